// Stand-in for the host framework: the prototype that remote users (LDAP, Kerberos) are made from
// and kept up to date with: it gives them its roles, enabled state and expiration.
package javax.baja.user;

import java.util.Map;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserPrototype
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property expiration = newProperty(0, new BUserPrototypeProperty(BAbsTime.NULL), null);
  public static final Property roles = newProperty(0, "", null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BUserPrototypeProperty getExpiration() { return (BUserPrototypeProperty)get(expiration); }
  public String getRoles() { return getString(roles); }
  public void setRoles(String v) { setString(roles, v, null); }

  /** Sets the given values on the user (by property name). */
  public void updateUserFromPrototype(BUser user, Map<String, BValue> values) { updateUserFromPrototype(user, values, false); }

  /** Sets the given values on the user; a full update also gives it the prototype's own values. */
  public void updateUserFromPrototype(BUser user, Map<String, BValue> values, boolean full)
  {
    if (full)
    {
      user.setEnabled(getEnabled());
      user.setRoles(getRoles());
      user.setExpiration((BAbsTime)getExpiration().getValue());
    }
    for (Map.Entry<String, BValue> e : values.entrySet())
      if (user.getProperty(e.getKey()) != null) user.set(e.getKey(), e.getValue().newCopy());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPrototype.class);
}
