// Stand-in for the host framework: the TLS settings of a server socket: the lowest protocol (a
// BSslTlsEnum tag such as "tlsv1_2"), the key store alias of the certificate and its key password,
// and the cipher suite group.
package javax.baja.nre.security;

import java.util.Arrays;

public class ServerTlsParameters
{
  public ServerTlsParameters(String minProtocol, String certAlias, TlsCipherSuiteGroup cipherSuiteGroup)
  {
    this.minProtocol = minProtocol;
    this.certAlias = certAlias;
    this.cipherSuiteGroup = cipherSuiteGroup;
  }

  public String getMinProtocol() { return minProtocol; }

  /** The JSSE protocol names from the lowest one up ("TLSv1.2", "TLSv1.3"). */
  public String[] getProtocols()
  {
    String[] all = { "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3" };
    String min = minProtocol.replace("tlsv", "TLSv").replace('_', '.');
    int from = Arrays.asList(all).indexOf(min);
    return Arrays.copyOfRange(all, Math.max(from, 0), all.length);
  }

  public String getCertAlias() { return certAlias; }
  public TlsCipherSuiteGroup getCipherSuiteGroup() { return cipherSuiteGroup; }

  public char[] getKeyPassphrase() { return keyPassphrase; }
  public void setKeyPassphrase(char[] keyPassphrase) { this.keyPassphrase = keyPassphrase; }

  public String toString() { return "TLS " + minProtocol + "+ cert " + certAlias + " suites " + cipherSuiteGroup; }

  private final String minProtocol, certAlias;
  private final TlsCipherSuiteGroup cipherSuiteGroup;
  private char[] keyPassphrase;
}
