// Stand-in for the host framework: makes the certificate that certificate parameters describe: the
// subject and issuer DNs, validity, the key usages of the purpose (or the given ones), the extended
// key usage of the purpose and the alternative names.
package com.tridium.crypto.core.cert;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;

public class NX509CertificateBuilder
{
  public NX509CertificateBuilder(NCertificateParameters params) { this.params = params; }

  public NCertificateParameters getParameters() { return params; }

  /** A certificate of the key pair, self-signed when the issuer is the subject. */
  public X509Certificate build(KeyPair keys) throws Exception { return build(keys, keys.getPrivate()); }

  /** A certificate of the key pair signed with the issuer's key. */
  public X509Certificate build(KeyPair keys, PrivateKey issuerKey) throws Exception
  {
    KeyPurpose purpose = params.getPurpose() == null ? KeyPurpose.SERVER_CERT : params.getPurpose();
    List<Extension> exts = new ArrayList<>();
    exts.add(new Extension(Extension.basicConstraints, true, new BasicConstraints(purpose == KeyPurpose.CA_CERT).getEncoded()));
    int usage = params.getKeyUsage();
    if (usage == 0)
    {
      switch (purpose)
      {
        case CA_CERT: usage = KeyUsage.keyCertSign | KeyUsage.cRLSign | KeyUsage.digitalSignature; break;
        case CODE_SIGNING_CERT: usage = KeyUsage.digitalSignature; break;
        default: usage = KeyUsage.digitalSignature | KeyUsage.keyEncipherment;
      }
    }
    exts.add(new Extension(Extension.keyUsage, true, new KeyUsage(usage).getEncoded()));
    KeyPurposeId eku = purpose == KeyPurpose.SERVER_CERT ? KeyPurposeId.id_kp_serverAuth
      : purpose == KeyPurpose.CLIENT_CERT ? KeyPurposeId.id_kp_clientAuth
      : purpose == KeyPurpose.CODE_SIGNING_CERT ? KeyPurposeId.id_kp_codeSigning : null;
    if (eku != null) exts.add(new Extension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(eku).getEncoded()));
    List<GeneralName> names = new ArrayList<>();
    if (params.getAlternateServerName() != null) names.add(new GeneralName(GeneralName.dNSName, params.getAlternateServerName()));
    if (params.getAlternateServerUri() != null) names.add(new GeneralName(GeneralName.uniformResourceIdentifier, params.getAlternateServerUri()));
    if (params.getEmailAddress() != null) names.add(new GeneralName(GeneralName.rfc822Name, params.getEmailAddress()));
    if (!names.isEmpty()) exts.add(new Extension(Extension.subjectAlternativeName, false, new GeneralNames(names.toArray(new GeneralName[0])).getEncoded()));
    exts.add(new Extension(Extension.subjectKeyIdentifier, false, CertUtils.keyIdentifier(keys.getPublic()).getEncoded()));
    String issuer = params.getIssuerDN() == null ? params.getSubjectDN() : params.getIssuerDN();
    return CertUtils.makeCertificate(new X500Principal(issuer), new X500Principal(params.getSubjectDN()),
      params.getNotBefore(), params.getNotAfter(), keys.getPublic(), issuerKey, exts);
  }

  private final NCertificateParameters params;
}
