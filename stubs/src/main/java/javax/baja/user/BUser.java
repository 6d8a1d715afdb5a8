// Stand-in for the host framework: a user of the station, with its authenticator (password), the
// authentication scheme it logs in with and its roles (comma separated names in the role service).
package javax.baja.user;

import java.security.AccessController;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.naming.BOrd;
import javax.baja.role.BIRoleService;
import javax.baja.role.BRole;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPermissionsMap;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.Subject;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.BDigestAuthenticationScheme;
import com.tridium.session.SessionManager;

public class BUser
  extends BComponent
  implements Context
{
  public static final Property fullName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property expiration = newProperty(0, BAbsTime.NULL, null);
  public static final Property email = newProperty(0, "", null);
  public static final Property cellPhoneNumber = newProperty(0, "", null);
  public static final Property language = newProperty(0, "", null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property navFile = newProperty(0, BOrd.NULL, null);
  public static final Property roles = newProperty(0, "", null);
  public static final Property authenticationSchemeName = newProperty(0, BDigestAuthenticationScheme.SCHEME_NAME, null);
  public static final Property prototypeName = newProperty(0, "", null);
  public static final Property authenticator = newProperty(0, new BPasswordAuthenticator(), null);

  public String getFullName() { return getString(fullName); }
  public void setFullName(String v) { setString(fullName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BAbsTime getExpiration() { return (BAbsTime)get(expiration); }
  public void setExpiration(BAbsTime v) { set(expiration, v, null); }
  public String getEmail() { return getString(email); }
  public void setEmail(String v) { setString(email, v, null); }
  public String getCellPhoneNumber() { return getString(cellPhoneNumber); }
  public void setCellPhoneNumber(String v) { setString(cellPhoneNumber, v, null); }
  public String getLanguage() { return getString(language); }
  public void setLanguage(String v) { setString(language, v, null); }
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BOrd getNavFile() { return (BOrd)get(navFile); }
  public void setNavFile(BOrd v) { set(navFile, v, null); }
  public String getRoles() { return getString(roles); }
  public void setRoles(String v) { setString(roles, v, null); }
  public String getAuthenticationSchemeName() { return getString(authenticationSchemeName); }
  public void setAuthenticationSchemeName(String v) { setString(authenticationSchemeName, v, null); }
  public String getPrototypeName() { return getString(prototypeName); }
  public void setPrototypeName(String v) { setString(prototypeName, v, null); }
  public BAbstractAuthenticator getAuthenticator() { return (BAbstractAuthenticator)get(authenticator); }
  public void setAuthenticator(BAbstractAuthenticator v) { set(authenticator, v, null); }

  public String getUsername() { return getName(); }

  /** As a context, the user is the user of the operations it is given to. */
  public BUser getUser() { return this; }

  /** Disabled when the user is not enabled, else ok. */
  public BStatus getStatus() { return getEnabled() ? BStatus.ok : BStatus.disabled; }

  /** True when the user has an expiration that has passed. */
  boolean isExpired() { return !getExpiration().isNull() && getExpiration().isBefore(Clock.time()); }

  public String getDisplayName(Context cx) { return getFullName().isEmpty() ? super.getDisplayName(cx) : getFullName(); }

////////////////////////////////////////////////////////////////
// Roles and permissions
////////////////////////////////////////////////////////////////

  /** The names of the user's roles. */
  private List<String> roleNames()
  {
    List<String> list = new ArrayList<>();
    for (String r : getRoles().split(",")) if (!r.trim().isEmpty()) list.add(r.trim());
    return list;
  }

  public void addRole(String role, Context cx)
  {
    List<String> list = roleNames();
    if (list.contains(role)) return;
    list.add(role);
    setString(roles, String.join(",", list), cx);
  }

  /** Removes a role from the user; the role service is where the role is defined. */
  public void removeRole(BIRoleService service, String role, Context cx)
  {
    List<String> list = roleNames();
    if (list.remove(role)) setString(roles, String.join(",", list), cx);
  }

  /** The union of the permissions of the user's roles in the role service of its station. */
  public BPermissionsMap getPermissions()
  {
    BIRoleService service = BAuthenticationService.findService(this, BIRoleService.class);
    BPermissionsMap map = BPermissionsMap.DEFAULT;
    if (service == null) return map;
    for (String name : roleNames())
    {
      BRole role = service.getRole(name);
      if (role != null) map = map.or(role.getPermissions());
    }
    return map;
  }

////////////////////////////////////////////////////////////////
// Authentication
////////////////////////////////////////////////////////////////

  /** The scheme of the authentication service named by authenticationSchemeName, or null. */
  public BAuthenticationScheme getAuthenticationScheme()
  {
    BAuthenticationService service = BAuthenticationService.findService(this, BAuthenticationService.class);
    return service == null ? null : service.getAuthenticationScheme(getAuthenticationSchemeName());
  }

  /** The user the calling code runs as: the user of the authenticated Subject it runs under. */
  @SuppressWarnings("removal")
  public static BUser getCurrentAuthenticatedUser()
  {
    Subject subject = Subject.getSubject(AccessController.getContext());
    if (subject == null || !Sys.isStation()) return null;
    BUserService users = (BUserService)Sys.getService(BUserService.TYPE);
    for (Principal p : subject.getPrincipals(SessionManager.UserPrincipal.class)) return users.getUser(p.getName());
    return null;
  }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && getParent() instanceof BUserService)
      ((BUserService)getParent()).fireUserEvent(BUserEvent.ENABLED_CHANGED, getName());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
