// Stand-in for the host framework: an X.509 certificate (a wrapped one) with its PEM form.
package com.tridium.crypto.core.cert;

import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public class NX509Certificate
  extends X509Certificate
{
  public static NX509Certificate make(X509Certificate cert) { return cert instanceof NX509Certificate ? (NX509Certificate)cert : new NX509Certificate(cert); }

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

  /** The subject's DN. */
  public String getSubject() { return cert.getSubjectX500Principal().getName(); }

  // X509Certificate: the wrapped certificate's
  public void checkValidity() throws java.security.cert.CertificateExpiredException, java.security.cert.CertificateNotYetValidException { cert.checkValidity(); }
  public void checkValidity(Date date) throws java.security.cert.CertificateExpiredException, java.security.cert.CertificateNotYetValidException { cert.checkValidity(date); }
  public int getVersion() { return cert.getVersion(); }
  public BigInteger getSerialNumber() { return cert.getSerialNumber(); }
  @SuppressWarnings("deprecation") public Principal getIssuerDN() { return cert.getIssuerDN(); }
  @SuppressWarnings("deprecation") public Principal getSubjectDN() { return cert.getSubjectDN(); }
  public X500Principal getIssuerX500Principal() { return cert.getIssuerX500Principal(); }
  public X500Principal getSubjectX500Principal() { return cert.getSubjectX500Principal(); }
  public Date getNotBefore() { return cert.getNotBefore(); }
  public Date getNotAfter() { return cert.getNotAfter(); }
  public byte[] getTBSCertificate() throws CertificateEncodingException { return cert.getTBSCertificate(); }
  public byte[] getSignature() { return cert.getSignature(); }
  public String getSigAlgName() { return cert.getSigAlgName(); }
  public String getSigAlgOID() { return cert.getSigAlgOID(); }
  public byte[] getSigAlgParams() { return cert.getSigAlgParams(); }
  public boolean[] getIssuerUniqueID() { return cert.getIssuerUniqueID(); }
  public boolean[] getSubjectUniqueID() { return cert.getSubjectUniqueID(); }
  public boolean[] getKeyUsage() { return cert.getKeyUsage(); }
  public int getBasicConstraints() { return cert.getBasicConstraints(); }
  public byte[] getEncoded() throws CertificateEncodingException { return cert.getEncoded(); }
  public void verify(PublicKey key) throws java.security.cert.CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException { cert.verify(key); }
  public void verify(PublicKey key, String provider) throws java.security.cert.CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException { cert.verify(key, provider); }
  public PublicKey getPublicKey() { return cert.getPublicKey(); }
  public boolean hasUnsupportedCriticalExtension() { return cert.hasUnsupportedCriticalExtension(); }
  public Set<String> getCriticalExtensionOIDs() { return cert.getCriticalExtensionOIDs(); }
  public Set<String> getNonCriticalExtensionOIDs() { return cert.getNonCriticalExtensionOIDs(); }
  public byte[] getExtensionValue(String oid) { return cert.getExtensionValue(oid); }

  private final X509Certificate cert;
}
