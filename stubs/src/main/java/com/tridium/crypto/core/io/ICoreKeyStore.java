// Stand-in for the host framework: a store of private keys with their certificate chains, by alias.
package com.tridium.crypto.core.io;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.baja.nre.security.IX509CertificateEntry;

public interface ICoreKeyStore
{
  IX509CertificateEntry[] getCertificateEntries() throws Exception;

  /** The certificate of an alias, or null. */
  X509Certificate getCertificate(String alias) throws Exception;

  /** The private key of an alias, unlocked with its password (null: the store's), or null. */
  default PrivateKey getPrivateKey(String alias, char[] password) throws Exception { throw new UnsupportedOperationException(); }

  /** Keeps a private key and its chain under an alias, locked with the password (null: the store's). */
  default void setKeyEntry(String alias, PrivateKey key, char[] password, X509Certificate[] chain) throws Exception { throw new UnsupportedOperationException(); }

  /** Writes the store to its file. */
  default void save() throws Exception { throw new UnsupportedOperationException(); }
}
