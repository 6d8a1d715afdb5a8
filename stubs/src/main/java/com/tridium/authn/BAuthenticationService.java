// Stand-in for the host framework: the service that holds the authentication schemes and logs users
// in: the scheme's login module checks the callbacks its handler answers, then the user must be
// able to log in, and the session is recorded as authenticated.
package com.tridium.authn;

import java.security.Principal;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.AuditEvent;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import com.tridium.history.audit.BAuditHistoryService;
import com.tridium.session.NiagaraSession;
import com.tridium.session.SessionManager;

public class BAuthenticationService
  extends BAbstractService
{
  public static final Property authenticationSchemes = newProperty(0, new BAuthenticationSchemeFolder(), null);

  public BAuthenticationSchemeFolder getAuthenticationSchemes() { return (BAuthenticationSchemeFolder)get(authenticationSchemes); }

  public static BAuthenticationService getService() { return (BAuthenticationService)Sys.getService(TYPE); }

  /** The scheme with a name, or null. */
  public BAuthenticationScheme getAuthenticationScheme(String name)
  {
    return name == null ? null : (BAuthenticationScheme)getAuthenticationSchemes().get(name);
  }

  /**
   * Logs a user in with a scheme through a handler of its callbacks. The user may be null when the
   * login names it. Returns the authenticated user, which is then recorded on the session.
   */
  public BUser authenticate(NiagaraSession session, BUser user, CallbackHandler handler, BAuthenticationScheme scheme)
  {
    BUserService users = findService(this, BUserService.class);
    if (users == null) throw new AuthenticationException("No user service");
    Subject subject = new Subject();
    try
    {
      LoginContext lc = new LoginContext(scheme.getSchemeName(), subject, handler, scheme.getLoginConfiguration());
      lc.login();
    }
    catch (LoginException e)
    {
      audit("Login Failure", user == null ? "" : user.getName(), e.getMessage());
      throw new AuthenticationException(e.getMessage(), e);
    }
    String name = null;
    for (Principal p : subject.getPrincipals()) if (name == null || p instanceof SessionManager.UserPrincipal) name = p.getName();
    BUser loggedIn = name == null ? null : users.getUser(name);
    if (loggedIn == null || (user != null && loggedIn != user))
    {
      audit("Login Failure", name, "Unknown user");
      throw new AuthenticationException(null, LoginFailureCause.INVALID_CREDENTIALS);
    }
    if (!users.canLogin(loggedIn))
    {
      audit("Login Failure", name, "User cannot log in");
      throw new AuthenticationException(null, LoginFailureCause.USER_CANNOT_LOGIN);
    }
    if (session != null) SessionManager.setAuthenticated(session, loggedIn, subject);
    audit("Login", name, session == null ? "" : session.getAuditTarget());
    return loggedIn;
  }

  /** The service of a class in the station of a component; in the running station for one outside any. */
  public static <T> T findService(BComponent inStation, Class<T> cls)
  {
    BComponent root = inStation.getRootComponent();
    if (root instanceof BStation)
    {
      Deque<BComponent> todo = new ArrayDeque<>();
      todo.add(root);
      while (!todo.isEmpty())
      {
        BComponent c = todo.poll();
        if (cls.isInstance(c)) return cls.cast(c);
        for (BComponent k : c.getChildComponents()) todo.add(k);
      }
      return null;
    }
    for (Object s : Sys.getServices(Sys.loadType(cls))) return cls.cast(s);
    return null;
  }

  /** Records a login in the station's audit trail, when it has one. */
  private void audit(String operation, String user, String description)
  {
    BAuditHistoryService trail = findService(this, BAuditHistoryService.class);
    if (trail != null) trail.audit(new AuditEvent(operation, user, toPathString(), getType().toString(), "", description));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuthenticationService.class);
}
