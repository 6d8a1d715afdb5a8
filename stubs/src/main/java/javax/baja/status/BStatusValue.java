// Stand-in for the host framework: a value with a status.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue
  extends BStruct
  implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public boolean isNull() { return getStatus().isNull(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValue.class);
}
