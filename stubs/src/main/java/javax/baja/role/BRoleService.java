// Stand-in for the host framework: the station's roles; "admin" is always there and is a super user.
package javax.baja.role;

import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRoleService
  extends BAbstractService
  implements BIRoleService
{
  public static final Property admin = newProperty(0, adminRole(), null);

  public BRole getRole(String name)
  {
    BValue v = get(name);
    return v instanceof BRole ? (BRole)v : null;
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE, BIRoleService.TYPE }; }

  private static BRole adminRole()
  {
    BRole r = new BRole();
    r.setPermissions(BPermissionsMap.SUPER_USER);
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRoleService.class);
}
