// Stand-in for the host framework: a failed or refused authentication.
package javax.baja.security;

import javax.baja.sys.BajaRuntimeException;

import com.tridium.authn.LoginFailureCause;

public class AuthenticationException
  extends BajaRuntimeException
{
  public AuthenticationException() {}
  public AuthenticationException(String msg) { super(msg); }
  public AuthenticationException(String msg, Throwable cause) { super(msg, cause); }

  public AuthenticationException(AuthenticationRealm realm, Throwable cause)
  {
    super(cause == null ? null : cause.getMessage(), cause);
    this.realm = realm;
  }

  public AuthenticationException(AuthenticationRealm realm, LoginFailureCause cause)
  {
    super(cause == null ? null : cause.getDefaultFailureMessage());
    this.realm = realm;
    this.loginFailureCause = cause;
  }

  public AuthenticationRealm getAuthenticationRealm() { return realm; }

  /** Why the login failed, or null when no cause was given. */
  public LoginFailureCause getLoginFailureCause()
  {
    if (loginFailureCause == null && getCause() instanceof AuthenticationException)
      return ((AuthenticationException)getCause()).getLoginFailureCause();
    return loginFailureCause;
  }

  protected void setLoginFailureCause(LoginFailureCause cause) { loginFailureCause = cause; }

  private AuthenticationRealm realm;
  private LoginFailureCause loginFailureCause;
}
