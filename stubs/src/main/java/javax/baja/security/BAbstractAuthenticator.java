// Stand-in for the host framework: the part of a user that holds what its credentials are checked
// against.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractAuthenticator
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractAuthenticator.class);
}
