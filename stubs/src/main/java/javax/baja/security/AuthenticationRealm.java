// Stand-in for the host framework: the realm a user authenticates in (a remote station, a host).
package javax.baja.security;

public interface AuthenticationRealm
{
  /** The name the realm is known by, for saved credentials and prompts. */
  String getAuthenticationRealmName();
}
