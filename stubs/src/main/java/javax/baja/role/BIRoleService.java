// Stand-in for the host framework: the service that holds the roles.
package javax.baja.role;

import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRoleService
  extends BIService
{
  /** The role with a name, or null. */
  BRole getRole(String name);

  Type TYPE = Sys.loadType(BIRoleService.class);
}
