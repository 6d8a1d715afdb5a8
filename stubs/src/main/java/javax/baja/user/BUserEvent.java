// Stand-in for the host framework: the event the user service fires when a user changes.
package javax.baja.user;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserEvent
  extends BStruct
{
  /** A user was removed. */
  public static final int REMOVED = 1;
  /** A user was enabled or disabled. */
  public static final int ENABLED_CHANGED = 2;

  public static final Property id = newProperty(0, 0, null);
  public static final Property userName = newProperty(0, "", null);

  public int getId() { return getInt(id); }
  public String getUserName() { return getString(userName); }

  public BUserEvent() {}

  public BUserEvent(int id, String userName)
  {
    setInt(BUserEvent.id, id, null);
    setString(BUserEvent.userName, userName, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserEvent.class);
}
