// Stand-in for the host framework: the groups of TLS cipher suites a server offers: the recommended
// (strong) ones or every one the runtime supports.
package javax.baja.nre.security;

public enum TlsCipherSuiteGroup
{
  recommended,
  supported
}
