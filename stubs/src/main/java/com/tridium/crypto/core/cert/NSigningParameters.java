// Stand-in for the host framework: how a CA signs a certification request: the validity of the
// certificate and the extensions it gets.
package com.tridium.crypto.core.cert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.baja.nre.security.IX509Extension;

public class NSigningParameters
{
  public static NSigningParameters make(Date notBefore, Date notAfter) { return new NSigningParameters(notBefore, notAfter); }

  private NSigningParameters(Date notBefore, Date notAfter)
  {
    this.notBefore = notBefore;
    this.notAfter = notAfter;
  }

  public void addExtension(IX509Extension ext) { extensions.add(ext); }

  public Date getNotBefore() { return notBefore; }
  public Date getNotAfter() { return notAfter; }
  public IX509Extension[] getExtensions() { return extensions.toArray(new IX509Extension[0]); }

  private final Date notBefore, notAfter;
  private final List<IX509Extension> extensions = new ArrayList<>();
}
