// Stand-in for the host framework: a certificate chain with its private key, under an alias.
package com.tridium.crypto.core.cert;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.baja.nre.security.IX509CertificateEntry;

public class NX509CertificateEntry
  implements IX509CertificateEntry
{
  public static NX509CertificateEntry make(String alias, X509Certificate[] chain, PrivateKey key)
  {
    return new NX509CertificateEntry(alias, chain.clone(), key);
  }

  private NX509CertificateEntry(String alias, X509Certificate[] chain, PrivateKey key)
  {
    this.alias = alias;
    this.chain = chain;
    this.key = key;
  }

  public String getAlias() { return alias; }
  public X509Certificate[] getCertificates() { return chain.clone(); }
  /** The private key, or null for an entry of certificates only. */
  public PrivateKey getPrivateKey() { return key; }

  private final String alias;
  private final X509Certificate[] chain;
  private final PrivateKey key;
}
