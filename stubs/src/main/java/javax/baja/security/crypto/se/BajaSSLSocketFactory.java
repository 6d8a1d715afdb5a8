// Stand-in for the host framework: the TLS socket factory JNDI (LDAPS) uses: the JDK's default one,
// which trusts the JDK's trusted certificates.
package javax.baja.security.crypto.se;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class BajaSSLSocketFactory
  extends SSLSocketFactory
{
  /** JNDI makes its sockets through this. */
  public static SocketFactory getDefault() { return new BajaSSLSocketFactory(); }

  public String[] getDefaultCipherSuites() { return base.getDefaultCipherSuites(); }
  public String[] getSupportedCipherSuites() { return base.getSupportedCipherSuites(); }
  public Socket createSocket() throws IOException { return base.createSocket(); }
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException { return base.createSocket(s, host, port, autoClose); }
  public Socket createSocket(String host, int port) throws IOException { return base.createSocket(host, port); }
  public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException { return base.createSocket(host, port, local, localPort); }
  public Socket createSocket(InetAddress host, int port) throws IOException { return base.createSocket(host, port); }
  public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException { return base.createSocket(host, port, local, localPort); }

  private final SSLSocketFactory base = (SSLSocketFactory)SSLSocketFactory.getDefault();
}
