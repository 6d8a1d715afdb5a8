// Stand-in for the host framework: an object whose access is checked against the user's permissions.
package javax.baja.security;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIProtected
  extends BInterface
{
  /** The permissions the context's user has on this object. */
  BPermissions getPermissions(Context cx);

  Type TYPE = Sys.loadType(BIProtected.class);
}
