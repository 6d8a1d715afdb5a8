// Stand-in for the host framework: the host's own certificate manager: a key store, system and user
// trust stores and an exemption store, PKCS#12 files in the provider's security folder; it makes
// self-signed certificates and TLS server sockets with the key store's certificates.
package com.tridium.crypto.core.io;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.security.ServerTlsParameters;
import javax.baja.nre.security.TlsCipherSuiteGroup;
import javax.baja.security.crypto.ICryptoManager;
import javax.baja.util.Version;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.nre.security.ISecurityInfoProvider;
import com.tridium.nre.security.SecretChars;

public class CoreCryptoManager
  implements ICoreCryptoManager, ICryptoManager
{
  /** The alias of the certificate a server falls back to. */
  public static final String DEFAULT_ALIAS = "default";

  /** The manager of the stores of a provider's security folder. */
  public static CoreCryptoManager get(ISecurityInfoProvider provider)
  {
    return MANAGERS.computeIfAbsent(provider.getSecurityDirectory().getAbsoluteFile(), d -> new CoreCryptoManager(d, provider.getKeyStorePassword()));
  }

  private CoreCryptoManager(File dir, char[] password)
  {
    this.dir = dir;
    this.password = password;
  }

  public Version getCryptoManagerVersion() { return ADVANCED_CERT_GEN_VERSION; }

  public synchronized CoreCertStore getKeyStore() throws Exception
  {
    if (keyStore == null) keyStore = new CoreCertStore(new File(dir, "keystore.p12"), password);
    return keyStore;
  }

  /** Throws BajaRuntimeException when the store cannot be read. */
  public synchronized CoreCertStore getSystemTrustStore()
  {
    try
    {
      if (systemTrust == null) systemTrust = new CoreCertStore(new File(dir, "systemTrustStore.p12"), password);
    }
    catch (Exception e)
    {
      throw new javax.baja.sys.BajaRuntimeException("Cannot read the system trust store: " + e, e);
    }
    return systemTrust;
  }

  public synchronized CoreCertStore getUserTrustStore() throws Exception
  {
    if (userTrust == null) userTrust = new CoreCertStore(new File(dir, "userTrustStore.p12"), password);
    return userTrust;
  }

  public synchronized CoreCertStore getExemptionStore() throws Exception
  {
    if (exemptions == null) exemptions = new CoreCertStore(new File(dir, "exemptions.p12"), password);
    return exemptions;
  }

  /**
   * Checks the certificate of an alias for a server: it must be in the key store, with a key the
   * password unlocks, and be valid now. When it is not, the server falls back to the default
   * certificate, made (self-signed, for this host) when the key store has none.
   */
  public ServerCertificateHealth checkServerCertificateStatus(String alias, SecretChars keyPassword, Logger log)
  {
    String problem;
    try
    {
      CoreCertStore ks = getKeyStore();
      X509Certificate cert = ks.getCertificate(alias);
      if (cert == null) problem = "No certificate " + alias;
      else if (ks.getPrivateKey(alias, keyPassword == null ? null : keyPassword.get()) == null) problem = "No private key for " + alias;
      else
      {
        cert.checkValidity();
        return new ServerCertificateHealth(alias, alias, null);
      }
    }
    catch (Exception e)
    {
      problem = e.toString();
    }
    if (log != null) log.warning("Server certificate " + alias + ": " + problem + "; using " + DEFAULT_ALIAS);
    try
    {
      if (getKeyStore().getCertificate(DEFAULT_ALIAS) == null)
      {
        Date from = new Date();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.YEAR, 10);
        String dn = "CN=" + InetAddress.getLocalHost().getHostName();
        generate(new NX509CertificateBuilder(new NCertificateParameters(DEFAULT_ALIAS, dn, dn, from, to.getTime(), 2048,
          KeyPurpose.SERVER_CERT, null, null, null, null, 0)), new NRsaKeyPairGenerator(2048), null);
      }
    }
    catch (Exception e)
    {
      if (log != null) log.log(Level.SEVERE, "Cannot make the default certificate", e);
    }
    return new ServerCertificateHealth(alias, DEFAULT_ALIAS, problem);
  }

  public int generateSelfSignedCert(NCertificateParameters params) throws Exception
  {
    String pw = params.getPassword();
    return generateSelfSignedCert(new NX509CertificateBuilder(params), new NRsaKeyPairGenerator(params.getKeySize()),
      pw == null ? null : new SecretChars(pw.toCharArray()));
  }

  /** Makes the key pair and certificate and keeps them in the key store under the alias. */
  public int generateSelfSignedCert(NX509CertificateBuilder builder, NRsaKeyPairGenerator keys, SecretChars keyPassword) throws Exception
  {
    int id = ids.incrementAndGet();
    try
    {
      generate(builder, keys, keyPassword == null ? null : keyPassword.get());
      status.put(id, GENERATION_DONE);
    }
    catch (Exception e)
    {
      Logger.getLogger("crypto").log(Level.WARNING, "Certificate generation failed", e);
      status.put(id, GENERATION_FAILED);
    }
    return id;
  }

  public int getCertGenerationStatus(int requestId) { return status.getOrDefault(requestId, GENERATION_FAILED); }

  /**
   * TLS server sockets with the key store's certificate of the parameters' alias (its key unlocked
   * with their passphrase, else the store's password), the protocols from their lowest one up and
   * the cipher suites of their group (recommended: the forward secret AEAD ones).
   */
  public ServerSocketFactory getServerSocketFactory(ServerTlsParameters params) throws Exception
  {
    CoreCertStore ks = getKeyStore();
    String alias = params.getCertAlias();
    char[] keyPassword = params.getKeyPassphrase();
    PrivateKey key = ks.getPrivateKey(alias, keyPassword);
    if (key == null) throw new IllegalArgumentException("No private key for " + alias);
    KeyStore one = KeyStore.getInstance("PKCS12");
    one.load(null, password);
    one.setKeyEntry(alias, key, password, new X509Certificate[] { ks.getCertificate(alias) });
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(one, password);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    SSLServerSocketFactory base = ctx.getServerSocketFactory();
    List<String> suites = new ArrayList<>();
    for (String suite : base.getSupportedCipherSuites())
      if (params.getCipherSuiteGroup() != TlsCipherSuiteGroup.recommended || suite.startsWith("TLS_AES_") || suite.startsWith("TLS_CHACHA20_")
        || (suite.startsWith("TLS_ECDHE_") && (suite.contains("_GCM_") || suite.contains("CHACHA20")))) suites.add(suite);
    String[] protocols = params.getProtocols();
    return new ServerSocketFactory()
    {
      public ServerSocket createServerSocket() throws IOException { return setUp(base.createServerSocket()); }
      public ServerSocket createServerSocket(int port) throws IOException { return setUp(base.createServerSocket(port)); }
      public ServerSocket createServerSocket(int port, int backlog) throws IOException { return setUp(base.createServerSocket(port, backlog)); }
      public ServerSocket createServerSocket(int port, int backlog, InetAddress ifAddress) throws IOException { return setUp(base.createServerSocket(port, backlog, ifAddress)); }

      private ServerSocket setUp(ServerSocket s)
      {
        ((SSLServerSocket)s).setEnabledProtocols(protocols);
        ((SSLServerSocket)s).setEnabledCipherSuites(suites.toArray(new String[0]));
        return s;
      }
    };
  }

  private void generate(NX509CertificateBuilder builder, NRsaKeyPairGenerator keys, char[] keyPassword) throws Exception
  {
    KeyPair pair = keys.generateKeyPair();
    X509Certificate cert = builder.build(pair);
    CoreCertStore ks = getKeyStore();
    ks.setKeyEntry(builder.getParameters().getAlias(), pair.getPrivate(), keyPassword, new X509Certificate[] { cert });
    ks.save();
  }

  private static final Map<File, CoreCryptoManager> MANAGERS = new ConcurrentHashMap<>();
  private final File dir;
  private final char[] password;
  private final AtomicInteger ids = new AtomicInteger();
  private final Map<Integer, Integer> status = new ConcurrentHashMap<>();
  private CoreCertStore keyStore, systemTrust, userTrust, exemptions;
}
