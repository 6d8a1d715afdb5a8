package com.tridium.ldap;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * LdapLoginModule is the JAAS login module of BLdapAuthenticationScheme: it asks the
 * callback handler for the user's name and password and has the LDAP configuration
 * made by the scheme's BLdapTypeConfig (option "config") authenticate them.
 */
public class LdapLoginModule
  extends StationUserLoginModule
{
  @Override
  public void initialize(Subject subject, CallbackHandler handler,
                         Map<String, ?> sharedState, Map<String, ?> options)
  {
    super.initialize(subject, handler, sharedState, options);
    // options must hold the BLdapTypeConfig under "config". Without it, config.make() throws in
    // login and is reported as a LoginException.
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
      // getPassword returns a copy, so clearing the callback's array leaves p intact.
      char[] p = password.getPassword();
      password.clearPassword();
      // This is checked after the clear, so the callback never keeps the password, even on
      // failure.
      if (name.getName() == null || p == null)
        throw new FailedLoginException("No username or password");

      BConfigurableLdapConfig ldap = (BConfigurableLdapConfig)config.make();
      // user is set only when authenticate returns; a failure throws first and leaves commit
      // nothing to add.
      user = ldap.authenticate(name.getName(), new String(p));
      return true;
    }
    catch (LoginException e)
    {
      // LoginExceptions pass through unwrapped, so FailedLoginException keeps its type.
      throw e;
    }
    catch (Exception e)
    {
      // a refused licence, a callback the handler cannot answer
      throw loginException(e);
    }
  }

  private BLdapTypeConfig config;
}
