// Stand-in for the host framework: a user of the station.
package javax.baja.user;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUser
  extends BComponent
{
  public static final Property fullName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property email = newProperty(0, "", null);

  public String getFullName() { return getString(fullName); }
  public void setFullName(String v) { setString(fullName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getEmail() { return getString(email); }
  public void setEmail(String v) { setString(email, v, null); }

  /** Disabled when the user is not enabled, else ok. */
  public BStatus getStatus() { return getEnabled() ? BStatus.ok : BStatus.disabled; }

  public String getDisplayName(Context cx) { return getFullName().isEmpty() ? super.getDisplayName(cx) : getFullName(); }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && getParent() instanceof BUserService)
      ((BUserService)getParent()).fireUserEvent(BUserEvent.ENABLED_CHANGED, getName());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
