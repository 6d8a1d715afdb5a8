// Stand-in for the host framework: a way users authenticate. Its JAAS login configuration checks
// the callbacks that a handler (an agent on the scheme: fox, web, tunnel...) answers.
package javax.baja.authn;

import java.util.Optional;

import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.login.Configuration;

import com.tridium.sys.registry.ModuleIncludes;

public abstract class BAuthenticationScheme
  extends BComponent
{
  /** The name the scheme is known by in the logins. */
  public String getSchemeName() { return getType().getTypeName(); }

  /** The JAAS configuration whose login module checks a user's callbacks. */
  public abstract Configuration getLoginConfiguration();

  /** True when users not in the user service may log in and are then added. */
  public boolean supportsRemoteUsers() { return false; }

  /** The authenticator given to users of this scheme. */
  public BAbstractAuthenticator getDefaultAuthenticator() { return new BPasswordAuthenticator(); }

  public String getLoginRedirectURL() { return "/login"; }

  public Optional<String> getHelpHTML() { return Optional.empty(); }

  /** A new instance of the first agent on this scheme's type (or a super type) of the class. */
  public BObject getAgentOn(Class<?> agentClass)
  {
    for (Type t = getType(); t != null; t = t.getSuperType())
    {
      for (String spec : ModuleIncludes.agentsOn(t.toString()))
      {
        try
        {
          Type a = Sys.getType(spec);
          if (agentClass.isAssignableFrom(a.getTypeClass())) return a.getInstance();
        }
        catch (RuntimeException e)
        {
          // an agent whose class cannot be loaded is skipped
        }
      }
    }
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuthenticationScheme.class);
}
