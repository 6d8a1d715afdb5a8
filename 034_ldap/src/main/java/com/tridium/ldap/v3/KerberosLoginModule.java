package com.tridium.ldap.v3;

import java.util.Map;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.security.BUsernameCredential;
import javax.baja.security.kerberos.BKerberosCredentials;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSException;

import com.tridium.ldap.StationUserLoginModule;

/**
 * KerberosLoginModule is the JAAS login module of BKerberosAuthenticationScheme.
 * It logs the station's service principal in from its keytab, asks the callback
 * handler for the client's credentials with a KerberosCallback (the handler
 * accepts the client's Kerberos token as the service), then has the scheme's
 * BKerberosConfig (option "config") look the user up in the directory.
 */
public class KerberosLoginModule
  extends StationUserLoginModule
{
  @Override
  public void initialize(Subject subject, CallbackHandler handler,
                         Map<String, ?> sharedState, Map<String, ?> options)
  {
    super.initialize(subject, handler, sharedState, options);
    // The "config" option must hold a BKerberosConfig whose parent is the authentication scheme.
    // Otherwise initialize throws a ClassCastException or a NullPointerException.
    this.config = (BKerberosConfig)options.get("config");
    config.setScheme((BAuthenticationScheme)config.getParent());
  }

  @Override
  public boolean login()
    throws LoginException
  {
    LoginContext service = null;
    try
    {
      // The service logs in first, so a missing or wrong keytab fails before the client is asked
      // for anything.
      service = config.loginService();
      KerberosCallback callback = new KerberosCallback(service.getSubject(),
        config.getServicePrincipal(), config.getRealm(), config.getKdc());
      handler.handle(new Callback[] { callback });
      if (callback.getCredentials() == null)
        throw new FailedLoginException("No Kerberos credentials");
      user = config.authenticate(userCredentials(callback.getCredentials()));
      return true;
    }
    catch (LoginException e)
    {
      // Login exceptions pass through unwrapped. Everything else goes through loginException.
      throw e;
    }
    catch (Exception e)
    {
      // a refused licence, credentials the handler could not get
      throw loginException(e);
    }
    finally
    {
      // The service subject is needed only while the handler accepts the token, so it is logged
      // out on every path. A failed logout is ignored so that it does not replace the login's own
      // result or exception.
      if (service != null)
        try { service.logout(); } catch (LoginException ignored) { }
    }
  }

  /**
   * The station user of the credentials: the client principal without its realm;
   * a username and password stay as they are, for the directory to check.
   */
  static BIUserCredentials userCredentials(BICredentials credentials)
    throws GSSException
  {
    // A username and password go on unchanged so that the directory binds with the password.
    if (credentials instanceof BUsernameAndPassword)
      return (BUsernameAndPassword)credentials;
    String name = credentials instanceof BKerberosCredentials ?
      ((BKerberosCredentials)credentials).getCredential().getName().toString() :
      ((BIUserCredentials)credentials).getUsername();
    int at = name.lastIndexOf('@');
    return new BUsernameCredential(at < 0 ? name : name.substring(0, at));
  }

  private BKerberosConfig config;
}
