// Stand-in for the host framework: a single sign-on authentication scheme.
package javax.baja.authn;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSSOAuthenticationScheme
  extends BAuthenticationScheme
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSSOAuthenticationScheme.class);
}
