// Stand-in for the host framework: an X.509 certificate with its PEM form.
package com.tridium.crypto.core.cert;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class NX509Certificate
{
  public static NX509Certificate make(X509Certificate cert) { return new NX509Certificate(cert); }

  private NX509Certificate(X509Certificate cert) { this.cert = cert; }

  public X509Certificate getX509Certificate() { return cert; }

  /** True when the certificate is issued by its own subject and verifies with its own key. */
  public boolean isSelfSigned()
  {
    if (!CertUtils.checkDnEquality(cert.getIssuerX500Principal(), cert.getSubjectX500Principal())) return false;
    try
    {
      cert.verify(cert.getPublicKey());
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The PEM form ("-----BEGIN CERTIFICATE-----" ...). */
  public String encodeToString() throws CertificateEncodingException { return CertUtils.toPem("CERTIFICATE", cert.getEncoded()); }

  public String toString() { return cert.getSubjectX500Principal().getName(); }

  private final X509Certificate cert;
}
