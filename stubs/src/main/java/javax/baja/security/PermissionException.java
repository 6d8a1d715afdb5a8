// Stand-in for the host framework: an operation refused for lack of permissions.
package javax.baja.security;

import javax.baja.sys.BajaRuntimeException;

public class PermissionException
  extends BajaRuntimeException
{
  public PermissionException() {}
  public PermissionException(String msg) { super(msg); }
}
