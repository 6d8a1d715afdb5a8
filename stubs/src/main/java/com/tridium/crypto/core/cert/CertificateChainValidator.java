// Stand-in for the host framework: checks certificate chains (PKIX, no revocation) against trust
// anchors.
package com.tridium.crypto.core.cert;

import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.baja.nre.security.IX509CertificateEntry;

import com.tridium.crypto.core.io.ICoreTrustStore;

public class CertificateChainValidator
{
  public CertificateChainValidator() {}

  public CertificateChainValidator(Set<TrustAnchor> anchors) { this.anchors.addAll(anchors); }

  /** Trusts every certificate of the trust store. */
  /** Throws BajaRuntimeException when the store cannot be read. */
  public void addTrustAnchors(ICoreTrustStore store)
  {
    try
    {
      for (IX509CertificateEntry e : store.getCertificateEntries()) anchors.add(new TrustAnchor(e.getCertificate(0), null));
    }
    catch (Exception e)
    {
      throw new javax.baja.sys.BajaRuntimeException("Cannot read the trust store: " + e, e);
    }
  }

  /** True when the chain (leaf first) leads to a trust anchor and each certificate is valid now. */
  public boolean isValid(X509Certificate[] chain)
  {
    if (anchors.isEmpty() || chain.length == 0) return false;
    try
    {
      PKIXParameters params = new PKIXParameters(anchors);
      params.setRevocationEnabled(false);
      CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(chain)), params);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  private final Set<TrustAnchor> anchors = new HashSet<>();
}
