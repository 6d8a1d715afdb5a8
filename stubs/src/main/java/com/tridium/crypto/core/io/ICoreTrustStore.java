// Stand-in for the host framework: a store of trusted certificates by alias.
package com.tridium.crypto.core.io;

import java.security.cert.X509Certificate;

import javax.baja.nre.security.IX509CertificateEntry;

public interface ICoreTrustStore
{
  IX509CertificateEntry[] getCertificateEntries() throws Exception;

  /** The certificate of an alias, or null. */
  X509Certificate getCertificate(String alias) throws Exception;

  /** The alias the certificate is kept under, or null. */
  String getCertificateAlias(X509Certificate cert) throws Exception;

  void setCertificateEntry(String alias, X509Certificate cert) throws Exception;

  /** Writes the store to its file. */
  void save() throws Exception;
}
