// Stand-in for the host framework: the client side of a login, which asks the user.
package com.tridium.authn;

import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.sys.BIObject;

public interface AuthenticationClient
{
  /** The user to log in as; null cancels. */
  BIUserCredentials requestUsername(AuthenticationRealm realm);

  /** The credentials a scheme asks for, for an attempt; null cancels. */
  BICredentials requestInformation(AuthenticationRealm realm, String scheme, int attemptCount, BIObject details);
}
