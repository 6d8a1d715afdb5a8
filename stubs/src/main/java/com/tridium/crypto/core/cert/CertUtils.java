// Stand-in for the host framework: certificate helpers: DNs, PEM, signing certification requests
// with a CA and making certificates (the DER structures come from BouncyCastle's ASN.1 classes, the
// signatures from the JDK).
package com.tridium.crypto.core.cert;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.baja.nre.security.IX509Extension;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.crypto.core.io.ICoreTrustStore;

public final class CertUtils
{
  /** "CN=..,OU=..,O=..,L=..,ST=..,C=.." of the given parts; null parts are left out. */
  public static String assembleDN(String cn, String ou, String o, String l, String st, String c)
  {
    String[] keys = { "CN", "OU", "O", "L", "ST", "C" };
    String[] values = { cn, ou, o, l, st, c };
    List<String> parts = new ArrayList<>();
    for (int i = 0; i < keys.length; i++)
      if (values[i] != null) parts.add(keys[i] + "=" + values[i].replace("\\", "\\\\").replace(",", "\\,").replace("+", "\\+").replace("=", "\\="));
    return String.join(",", parts);
  }

  public static boolean checkDnEquality(X500Principal a, X500Principal b)
  {
    return a != null && b != null && a.getName(X500Principal.CANONICAL).equals(b.getName(X500Principal.CANONICAL));
  }

  public static NX509CertificateBuilder createCertBuilderFromParameters(NCertificateParameters params)
  {
    return new NX509CertificateBuilder(params);
  }

  /** The certificate a CA issues for a request: the request's subject and key, the CA as issuer. */
  public static NX509Certificate signCertificate(NPKCS10CertificationRequest request, NX509CertificateEntry ca, NSigningParameters params)
    throws Exception
  {
    if (!request.verify()) throw new IllegalArgumentException("The certification request does not verify");
    X509Certificate caCert = ca.getCertificate(0);
    List<Extension> exts = new ArrayList<>();
    for (IX509Extension e : params.getExtensions()) exts.add(toExtension(e));
    List<ASN1ObjectIdentifier> given = new ArrayList<>();
    for (Extension e : exts) given.add(e.getExtnId());
    if (!given.contains(Extension.subjectKeyIdentifier))
      exts.add(new Extension(Extension.subjectKeyIdentifier, false, keyIdentifier(request.getPublicKey()).getEncoded()));
    if (!given.contains(Extension.authorityKeyIdentifier))
      exts.add(new Extension(Extension.authorityKeyIdentifier, false, new AuthorityKeyIdentifier(keyIdentifier(caCert.getPublicKey()).getKeyIdentifier()).getEncoded()));
    X509Certificate cert = makeCertificate(caCert.getSubjectX500Principal(), request.getSubjectDN(), params.getNotBefore(), params.getNotAfter(),
      request.getPublicKey(), ca.getPrivateKey(), exts);
    return NX509Certificate.make(cert);
  }

  /** The alias itself, or with the lowest number appended that the trust store does not hold. */
  public static String getUniqueAlias(String alias, ICoreTrustStore store) throws Exception
  {
    String a = alias;
    for (int i = 1; store.getCertificate(a) != null; i++) a = alias + "-" + i;
    return a;
  }

  /** True when the alias's private key is protected by the key store's own password. */
  public static boolean isPrivateKeyGloballyEncrypted(String alias, ICoreKeyStore store)
  {
    try { return store.getPrivateKey(alias, null) != null; }
    catch (Exception e) { return false; }
  }

////////////////////////////////////////////////////////////////
// Making certificates
////////////////////////////////////////////////////////////////

  static X509Certificate makeCertificate(X500Principal issuer, X500Principal subject, Date notBefore, Date notAfter,
                                         PublicKey key, PrivateKey signingKey, List<Extension> extensions) throws Exception
  {
    Signer signer = signer(signingKey);
    V3TBSCertificateGenerator gen = new V3TBSCertificateGenerator();
    gen.setSerialNumber(new ASN1Integer(new BigInteger(64, RANDOM).abs().add(BigInteger.ONE)));
    gen.setIssuer(X500Name.getInstance(issuer.getEncoded()));
    gen.setSubject(X500Name.getInstance(subject.getEncoded()));
    gen.setStartDate(new Time(notBefore));
    gen.setEndDate(new Time(notAfter));
    gen.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
    gen.setSignature(signer.algorithm);
    if (!extensions.isEmpty()) gen.setExtensions(new Extensions(extensions.toArray(new Extension[0])));
    TBSCertificate tbs = gen.generateTBSCertificate();
    byte[] sig = signer.sign(tbs.getEncoded(ASN1Encoding.DER));
    byte[] der = new DERSequence(new ASN1Encodable[] { tbs, signer.algorithm, new DERBitString(sig) }).getEncoded(ASN1Encoding.DER);
    return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
  }

  static SubjectKeyIdentifier keyIdentifier(PublicKey key) throws Exception
  {
    SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(key.getEncoded());
    return new SubjectKeyIdentifier(MessageDigest.getInstance("SHA-1").digest(info.getPublicKeyData().getBytes()));
  }

  static Extension toExtension(IX509Extension e)
  {
    return e instanceof NX509Extension ? ((NX509Extension)e).getExtension() : new Extension(e.getOid(), e.isCritical(), e.getValue());
  }

  /** The SHA-256 signature of a key's algorithm, with its algorithm identifier. */
  static Signer signer(PrivateKey key)
  {
    boolean rsa = key.getAlgorithm().equals("RSA");
    return new Signer(rsa ? "SHA256withRSA" : "SHA256withECDSA",
      rsa ? new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE) : new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256),
      key);
  }

  static String signatureName(ASN1ObjectIdentifier oid)
  {
    if (oid.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption)) return "SHA256withRSA";
    if (oid.equals(PKCSObjectIdentifiers.sha384WithRSAEncryption)) return "SHA384withRSA";
    if (oid.equals(PKCSObjectIdentifiers.sha512WithRSAEncryption)) return "SHA512withRSA";
    if (oid.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption)) return "SHA1withRSA";
    if (oid.equals(X9ObjectIdentifiers.ecdsa_with_SHA256)) return "SHA256withECDSA";
    if (oid.equals(X9ObjectIdentifiers.ecdsa_with_SHA384)) return "SHA384withECDSA";
    return oid.getId();
  }

  static final class Signer
  {
    Signer(String name, AlgorithmIdentifier algorithm, PrivateKey key)
    {
      this.name = name;
      this.algorithm = algorithm;
      this.key = key;
    }

    byte[] sign(byte[] data) throws Exception
    {
      Signature s = Signature.getInstance(name);
      s.initSign(key);
      s.update(data);
      return s.sign();
    }

    final String name;
    final AlgorithmIdentifier algorithm;
    final PrivateKey key;
  }

////////////////////////////////////////////////////////////////
// PEM
////////////////////////////////////////////////////////////////

  /** The PEM form of DER data: the label's BEGIN and END lines around 64 column Base64 lines. */
  public static String toPem(String label, byte[] der)
  {
    return "-----BEGIN " + label + "-----\r\n"
      + Base64.getMimeEncoder(64, new byte[] { '\r', '\n' }).encodeToString(der)
      + "\r\n-----END " + label + "-----\r\n";
  }

  /** The DER data of PEM text, or the bytes themselves when they are not PEM. */
  public static byte[] fromPem(byte[] data)
  {
    String s = new String(data, StandardCharsets.US_ASCII);
    int begin = s.indexOf("-----BEGIN ");
    if (begin < 0) return data;
    int start = s.indexOf('\n', begin) + 1;
    int end = s.indexOf("-----END ", start);
    return Base64.getMimeDecoder().decode(s.substring(start, end));
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  private CertUtils() {}
}
