// Stand-in for the host framework: a fox login that failed or was cancelled, with the scheme it
// used.
package com.tridium.fox.session;

import javax.baja.security.AuthenticationException;

public class FoxAuthenticationException
  extends AuthenticationException
{
  public FoxAuthenticationException(String msg, String scheme, Throwable cause, FoxSession session)
  {
    super(msg, cause);
    this.scheme = scheme;
    this.session = session;
  }

  public String getScheme() { return scheme; }
  public FoxSession getSession() { return session; }

  private final String scheme;
  private final FoxSession session;
}
