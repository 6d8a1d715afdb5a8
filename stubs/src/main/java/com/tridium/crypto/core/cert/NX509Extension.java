// Stand-in for the host framework: one extension of a certificate or certification request.
package com.tridium.crypto.core.cert;

import javax.baja.nre.security.IX509Extension;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Extension;

public class NX509Extension
  implements IX509Extension
{
  public NX509Extension(Extension ext) { this.ext = ext; }

  public ASN1ObjectIdentifier getOid() { return ext.getExtnId(); }
  public boolean isCritical() { return ext.isCritical(); }
  public byte[] getValue() { return ext.getExtnValue().getOctets(); }

  Extension getExtension() { return ext; }

  public String toString() { return ext.getExtnId().getId(); }

  private final Extension ext;
}
