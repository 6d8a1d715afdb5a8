// Stand-in for the host framework: the station's certificate manager service.
package com.tridium.platcrypto.core;

import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.baja.nre.security.ServerTlsParameters;
import javax.baja.security.crypto.ICryptoManager;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import com.tridium.crypto.core.io.CoreCertStore;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.nre.security.ISecurityInfoProvider;
import com.tridium.nre.security.SecurityInitializer;

/**
 * The host's key and trust stores (those of the security folder), and TLS server sockets made with
 * a certificate of its key store.
 */
public class BCertManagerService
  extends BAbstractService
  implements ICryptoManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertManagerService.class);

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** The stores are read from their files when first used; nothing is cached here to refresh. */
  public void poll() {}

  public ICoreCryptoManager getCoreCryptoManager() { return manager(); }

  public ICoreTrustStore getUserTrustStore() throws Exception { return manager().getUserTrustStore(); }

  /** TLS server sockets with the certificate and key of the parameters' alias, from its lowest protocol up. */
  public ServerSocketFactory getServerSocketFactory(ServerTlsParameters params) throws Exception
  {
    CoreCertStore ks = manager().getKeyStore();
    X509Certificate cert = ks.getCertificate(params.getCertAlias());
    PrivateKey key = ks.getPrivateKey(params.getCertAlias(), params.getKeyPassphrase());
    if (cert == null || key == null) throw new IllegalStateException("No certificate and key for " + params.getCertAlias());
    char[] pw = "tls".toCharArray();
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, pw);
    store.setKeyEntry("server", key, pw, new X509Certificate[] { cert });
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(store, pw);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    SSLServerSocketFactory f = ctx.getServerSocketFactory();
    String[] protocols = params.getProtocols();
    return new ServerSocketFactory()
    {
      public java.net.ServerSocket createServerSocket() throws java.io.IOException { return wrap(f.createServerSocket()); }
      public java.net.ServerSocket createServerSocket(int port) throws java.io.IOException { return wrap(f.createServerSocket(port)); }
      public java.net.ServerSocket createServerSocket(int port, int backlog) throws java.io.IOException { return wrap(f.createServerSocket(port, backlog)); }
      public java.net.ServerSocket createServerSocket(int port, int backlog, java.net.InetAddress a) throws java.io.IOException { return wrap(f.createServerSocket(port, backlog, a)); }
      private java.net.ServerSocket wrap(java.net.ServerSocket s)
      {
        ((SSLServerSocket)s).setEnabledProtocols(protocols);
        return s;
      }
    };
  }

  /**
   * The stores of the host: those of the security folder beside the station file when the station
   * has one (a station of this process standing for another host), else the user home's.
   */
  private CoreCryptoManager manager()
  {
    ISecurityInfoProvider host = SecurityInitializer.getInstance().getSecurityInfoProvider();
    File own = getRootComponent() instanceof BStation ? new File(((BStation)getRootComponent()).getHome(), "security") : null;
    if (own == null || !own.isDirectory()) return CoreCryptoManager.get(host);
    return CoreCryptoManager.get(new ISecurityInfoProvider()
    {
      public File getSecurityDirectory() { return own; }
      public char[] getKeyStorePassword() { return host.getKeyStorePassword(); }
    });
  }
}
