// Stand-in for the host framework: the proxy extension of a point, which brings in the point's value.
package javax.baja.control.ext;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractProxyExt
  extends BPointExtension
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);

  /**
   * Always true in this stub; the framework's proxy extension has a settable enabled property.
   */
  public boolean getEnabled() { return true; }

  /** Whether this is the proxy of a point that no driver reads. */
  public boolean isNull() { return false; }

  /** The status the proxy adds to its point's value. */
  public BStatus getStatus() { return BStatus.ok; }
}
