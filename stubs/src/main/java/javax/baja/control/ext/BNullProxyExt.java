// Stand-in for the host framework: the proxy extension of a point that no driver reads.
package javax.baja.control.ext;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullProxyExt
  extends BAbstractProxyExt
{
  public boolean isNull() { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
}
