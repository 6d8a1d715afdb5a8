// Stand-in for the host framework: the station's certificate manager service, which makes TLS
// server sockets with the certificates of its key store.
package javax.baja.security.crypto;

import javax.baja.nre.security.ServerTlsParameters;
import javax.net.ServerSocketFactory;

public interface ICryptoManager
{
  ServerSocketFactory getServerSocketFactory(ServerTlsParameters params) throws Exception;
}
