// Stand-in for the host framework: a PKCS#10 certification request (CSR): made from a key pair and a
// subject DN, or read from its DER or PEM form.
package com.tridium.crypto.core.cert;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.security.IX509Extension;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class NPKCS10CertificationRequest
{
  /** A request for the subject DN, signed with the key pair's private key. */
  public static NPKCS10CertificationRequest make(String subjectDN, KeyPair keys, IX509Extension[] extensions) throws Exception
  {
    ASN1EncodableVector attrs = new ASN1EncodableVector();
    if (extensions != null && extensions.length > 0)
    {
      List<Extension> list = new ArrayList<>();
      for (IX509Extension e : extensions) list.add(CertUtils.toExtension(e));
      attrs.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, new DERSet(new Extensions(list.toArray(new Extension[0])))));
    }
    CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(new X500Principal(subjectDN).getName()),
      SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()), new DERSet(attrs));
    CertUtils.Signer signer = CertUtils.signer(keys.getPrivate());
    byte[] sig = signer.sign(info.getEncoded(ASN1Encoding.DER));
    return new NPKCS10CertificationRequest(new CertificationRequest(info, signer.algorithm, new DERBitString(sig)));
  }

  /** A request from its DER form, or its PEM form as bytes. */
  public static NPKCS10CertificationRequest make(byte[] encoded)
  {
    return new NPKCS10CertificationRequest(CertificationRequest.getInstance(CertUtils.fromPem(encoded)));
  }

  private NPKCS10CertificationRequest(CertificationRequest csr) { this.csr = csr; }

  /** The common name of the subject, or the whole DN when it has none. */
  public String getSubject()
  {
    X500Name name = csr.getCertificationRequestInfo().getSubject();
    RDN[] cn = name.getRDNs(BCStyle.CN);
    return cn.length == 0 ? name.toString() : IETFUtils.valueToString(cn[0].getFirst().getValue());
  }

  public X500Principal getSubjectDN() throws Exception { return new X500Principal(csr.getCertificationRequestInfo().getSubject().getEncoded()); }

  public PublicKey getPublicKey() throws Exception
  {
    SubjectPublicKeyInfo info = csr.getCertificationRequestInfo().getSubjectPublicKeyInfo();
    String alg = info.getAlgorithm().getAlgorithm().equals(PKCSObjectIdentifiers.rsaEncryption) ? "RSA" : "EC";
    return KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(info.getEncoded()));
  }

  public String getKeyAlgorithm() throws Exception { return getPublicKey().getAlgorithm(); }

  public int getKeySize() throws Exception
  {
    PublicKey k = getPublicKey();
    if (k instanceof RSAPublicKey) return ((RSAPublicKey)k).getModulus().bitLength();
    if (k instanceof ECPublicKey) return ((ECPublicKey)k).getParams().getCurve().getField().getFieldSize();
    return 0;
  }

  public String getSignatureAlgorithm() { return CertUtils.signatureName(csr.getSignatureAlgorithm().getAlgorithm()); }

  /** The size of the signature in bits. */
  public int getSignatureSize() { return csr.getSignature().getOctets().length * 8; }

  /** True when the request's signature verifies with its own public key. */
  public boolean verify()
  {
    try
    {
      Signature s = Signature.getInstance(getSignatureAlgorithm());
      s.initVerify(getPublicKey());
      s.update(csr.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER));
      return s.verify(csr.getSignature().getOctets());
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The extensions the request asks for. */
  public IX509Extension[] getExtensions()
  {
    List<IX509Extension> list = new ArrayList<>();
    ASN1Set attrs = csr.getCertificationRequestInfo().getAttributes();
    for (int i = 0; attrs != null && i < attrs.size(); i++)
    {
      Attribute a = Attribute.getInstance(attrs.getObjectAt(i));
      if (!a.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest)) continue;
      for (ASN1Encodable v : a.getAttrValues())
      {
        Extensions exts = Extensions.getInstance(v);
        for (ASN1ObjectIdentifier oid : exts.getExtensionOIDs()) list.add(new NX509Extension(exts.getExtension(oid)));
      }
    }
    return list.toArray(new IX509Extension[0]);
  }

  public byte[] getEncoded() throws Exception { return csr.getEncoded(ASN1Encoding.DER); }

  /** The PEM form ("-----BEGIN CERTIFICATE REQUEST-----" ...). */
  public String encodeToString() throws Exception { return CertUtils.toPem("CERTIFICATE REQUEST", getEncoded()); }

  CertificationRequest getRequest() { return csr; }

  private final CertificationRequest csr;
}
