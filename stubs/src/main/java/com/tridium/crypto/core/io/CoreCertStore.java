// Stand-in for the host framework: a key, trust or exemption store kept as a PKCS#12 file.
package com.tridium.crypto.core.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.nre.security.IX509CertificateEntry;

import com.tridium.crypto.core.cert.NX509CertificateEntry;

public class CoreCertStore
  implements ICoreKeyStore, ICoreTrustStore, ICoreExemptionStore
{
  /** The store of a file, read when it exists. */
  public CoreCertStore(File file, char[] password) throws Exception
  {
    this.file = file;
    this.password = password;
    store = KeyStore.getInstance("PKCS12");
    if (file.isFile())
    {
      try (InputStream in = new FileInputStream(file)) { store.load(in, password); }
    }
    else store.load(null, password);
  }

  public synchronized IX509CertificateEntry[] getCertificateEntries() throws Exception
  {
    List<IX509CertificateEntry> list = new ArrayList<>();
    for (String alias : Collections.list(store.aliases()))
    {
      Certificate[] chain = store.isKeyEntry(alias) ? store.getCertificateChain(alias) : new Certificate[] { store.getCertificate(alias) };
      X509Certificate[] x = new X509Certificate[chain.length];
      for (int i = 0; i < chain.length; i++) x[i] = (X509Certificate)chain[i];
      list.add(NX509CertificateEntry.make(alias, x, null));
    }
    return list.toArray(new IX509CertificateEntry[0]);
  }

  public synchronized X509Certificate getCertificate(String alias) throws Exception { return (X509Certificate)store.getCertificate(alias); }

  public synchronized String getCertificateAlias(X509Certificate cert) throws Exception { return store.getCertificateAlias(cert); }

  public synchronized void setCertificateEntry(String alias, X509Certificate cert) throws Exception { store.setCertificateEntry(alias, cert); }

  public synchronized PrivateKey getPrivateKey(String alias, char[] password) throws Exception
  {
    Key k = store.getKey(alias, password == null ? this.password : password);
    return k instanceof PrivateKey ? (PrivateKey)k : null;
  }

  /** The key of an alias unlocked with its password; UnrecoverableKeyException for a wrong one. */
  public synchronized Key getKey(String alias, char[] password) throws Exception { return store.getKey(alias, password); }

  /** The certificate chain of a key entry (its own certificate first), or null. */
  public synchronized X509Certificate[] getCertificateChain(String alias) throws Exception
  {
    Certificate[] chain = store.getCertificateChain(alias);
    if (chain == null) return null;
    X509Certificate[] x = new X509Certificate[chain.length];
    for (int i = 0; i < chain.length; i++) x[i] = (X509Certificate)chain[i];
    return x;
  }

  public synchronized void setKeyEntry(String alias, PrivateKey key, char[] password, X509Certificate[] chain) throws Exception
  {
    store.setKeyEntry(alias, key, password == null ? this.password : password, chain);
  }

  public synchronized String[] getAliases() throws Exception { return Collections.list(store.aliases()).toArray(new String[0]); }

  public synchronized void deleteEntry(String alias) throws Exception { store.deleteEntry(alias); }

  public synchronized void save() throws Exception
  {
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) { store.store(out, password); }
  }

  private final File file;
  private final char[] password;
  private final KeyStore store;
}
