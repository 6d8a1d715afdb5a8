package com.tridium.ldap;

import com.tridium.session.SessionManager;

import java.util.Map;

import javax.baja.user.BUser;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * LdapLoginModule is the JAAS login module of BLdapAuthenticationScheme: it asks the
 * callback handler for the user's name and password and has the LDAP configuration
 * made by the scheme's BLdapTypeConfig (option "config") authenticate them.
 */
public class LdapLoginModule
  implements LoginModule
{
  @Override
  public void initialize(Subject subject, CallbackHandler handler,
                         Map<String, ?> sharedState, Map<String, ?> options)
  {
    this.subject = subject;
    this.handler = handler;
    this.config = (BLdapTypeConfig)options.get("config");
  }

  @Override
  public boolean login()
    throws LoginException
  {
    NameCallback name = new NameCallback("username");
    PasswordCallback password = new PasswordCallback("password", false);
    try
    {
      handler.handle(new Callback[] { name, password });
      char[] p = password.getPassword();
      password.clearPassword();
      if (name.getName() == null || p == null)
        throw new FailedLoginException("No username or password");

      BConfigurableLdapConfig ldap = (BConfigurableLdapConfig)config.make();
      user = ldap.authenticate(name.getName(), new String(p));
      return true;
    }
    catch (LoginException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // a refused licence, a callback the handler cannot answer
      LoginException le = new LoginException(e.toString());
      le.initCause(e);
      throw le;
    }
  }

  @Override
  public boolean commit()
  {
    if (user == null) return false;
    subject.getPrincipals().add(new SessionManager.UserPrincipal(user.getName()));
    return true;
  }

  @Override
  public boolean abort()
  {
    user = null;
    return true;
  }

  @Override
  public boolean logout()
  {
    subject.getPrincipals().removeIf(p -> p instanceof SessionManager.UserPrincipal);
    return true;
  }

  private Subject subject;
  private CallbackHandler handler;
  private BLdapTypeConfig config;
  private BUser user;
}
