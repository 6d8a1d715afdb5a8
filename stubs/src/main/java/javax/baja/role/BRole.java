// Stand-in for the host framework: a role, the permissions on each category that its users have.
package javax.baja.role;

import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRole
  extends BComponent
{
  public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);

  public BPermissionsMap getPermissions() { return (BPermissionsMap)get(permissions); }
  public void setPermissions(BPermissionsMap v) { set(permissions, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRole.class);
}
