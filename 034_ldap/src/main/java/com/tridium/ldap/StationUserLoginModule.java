package com.tridium.ldap;

import com.tridium.session.SessionManager;

import java.util.Map;

import javax.baja.user.BUser;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * StationUserLoginModule is the part the LDAP and Kerberos login modules share: login()
 * finds the station user, and commit puts the user's principal in the subject.
 */
public abstract class StationUserLoginModule
  implements LoginModule
{
  @Override
  public void initialize(Subject subject, CallbackHandler handler,
                         Map<String, ?> sharedState, Map<String, ?> options)
  {
    this.subject = subject;
    this.handler = handler;
  }

  @Override
  public boolean commit()
  {
    // With no user (login failed or aborted), nothing is added and commit returns false.
    if (user == null) return false;
    subject.getPrincipals().add(new SessionManager.UserPrincipal(user.getName()));
    return true;
  }

  @Override
  public boolean abort()
  {
    // Clears the user so a later commit adds no principal.
    user = null;
    return true;
  }

  @Override
  public boolean logout()
  {
    // Removes every UserPrincipal in the subject, including ones added by other modules.
    subject.getPrincipals().removeIf(p -> p instanceof SessionManager.UserPrincipal);
    return true;
  }

  /** A failure that is not a LoginException (a refused licence, a callback that failed) as one. */
  protected static LoginException loginException(Exception e)
  {
    // The message is e.toString(), and the cause is kept for its stack trace.
    LoginException le = new LoginException(e.toString());
    le.initCause(e);
    return le;
  }

  protected Subject subject;
  protected CallbackHandler handler;
  protected BUser user;
}
