// Stand-in for the host framework: a scheme checking a station user's own password, either as a
// finished SCRAM exchange (ScramServerCallback) or as a name and clear password (Name and Password
// callbacks), whichever the handler answers.
package javax.baja.authn;

import java.util.HashMap;
import java.util.Map;

import javax.baja.security.BPasswordCache;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BPasswordStrength;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.NiagaraLoginConfiguration;
import com.tridium.authn.ScramServerCallback;
import com.tridium.session.SessionManager;

public abstract class BPasswordAuthenticationScheme
  extends BAuthenticationScheme
{
  public static final Property passwordStrength = newProperty(0, new BPasswordStrength(), null);

  public BPasswordStrength getPasswordStrength() { return (BPasswordStrength)get(passwordStrength); }
  public void setPasswordStrength(BPasswordStrength v) { set(passwordStrength, v, null); }

  /** Throws when the password does not meet the scheme's password strength. */
  public void checkPassword(String password) throws Exception
  {
    StringBuilder why = new StringBuilder();
    if (!getPasswordStrength().isPasswordValid(password.toCharArray(), m -> why.append(m)))
      throw new IllegalArgumentException(why.toString());
  }

  public Configuration getLoginConfiguration()
  {
    Map<String, Object> options = new HashMap<>();
    options.put("scheme", this);
    return new NiagaraLoginConfiguration(PasswordLoginModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticationScheme.class);

  /** Checks the password of a user of the scheme's station. */
  public static final class PasswordLoginModule
    implements javax.security.auth.spi.LoginModule
  {
    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options)
    {
      this.subject = subject;
      this.handler = handler;
      this.scheme = (BComponent)options.get("scheme");
    }

    public boolean login() throws LoginException
    {
      BUserService users = BAuthenticationService.findService(scheme, BUserService.class);
      if (users == null) throw new LoginException("No user service");
      try
      {
        ScramServerCallback scram = new ScramServerCallback();
        try
        {
          handler.handle(new Callback[] { scram });
          if (scram.getServer() == null || !scram.getServer().isAuthenticated() || !scram.getUsername().equals(scram.getServer().getUsername()))
            throw new FailedLoginException("Invalid credentials for " + scram.getUsername());
          username = scram.getUsername();
        }
        catch (UnsupportedCallbackException e)
        {
          NameCallback name = new NameCallback("username");
          PasswordCallback pass = new PasswordCallback("password", false);
          handler.handle(new Callback[] { name, pass });
          BUser user = users.getUser(name.getName());
          char[] p = pass.getPassword();
          boolean ok = user != null && p != null && user.getAuthenticator() instanceof BPasswordCache &&
            ((BPasswordCache)user.getAuthenticator()).validate(new String(p));
          pass.clearPassword();
          if (!ok) throw new FailedLoginException("Invalid credentials for " + name.getName());
          username = name.getName();
        }
      }
      catch (LoginException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        LoginException le = new LoginException(e.toString());
        le.initCause(e);
        throw le;
      }
      return true;
    }

    public boolean commit()
    {
      if (username == null) return false;
      subject.getPrincipals().add(new SessionManager.UserPrincipal(username));
      return true;
    }

    public boolean abort() { username = null; return true; }

    public boolean logout()
    {
      subject.getPrincipals().removeIf(p -> p instanceof SessionManager.UserPrincipal);
      return true;
    }

    private Subject subject;
    private CallbackHandler handler;
    private BComponent scheme;
    private String username;
  }
}
