// Stand-in for the host framework: the service that holds the station's users and tells of their
// changes through its userEvent topic.
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BUserService
  extends BAbstractService
{
  public static final Property userPrototypes = newProperty(0, new BUserPrototypes(), null);
  public static final Topic userEvent = newTopic(0, BUserEvent.TYPE, null);

  public BUserPrototypes getUserPrototypes() { return (BUserPrototypes)get(userPrototypes); }

  public BUser getUser(String name)
  {
    for (BUser u : getChildren(BUser.class)) if (u.getName().equals(name)) return u;
    return null;
  }

  /** True when the user is enabled, not expired and has an authenticator. */
  public boolean canLogin(BUser user)
  {
    return user != null && user.getEnabled() && !user.isExpired() && user.getAuthenticator() != null;
  }

  public void removed(Property p, BValue old, Context cx)
  {
    if (old instanceof BUser) fireUserEvent(BUserEvent.REMOVED, p.getName());
  }

  void fireUserEvent(int id, String name) { fire(userEvent, new BUserEvent(id, name), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserService.class);
}
