// Stand-in for the host framework: the base of the providers of an archive of cleared alarms; none
// is here, so "alarm:archive" does not resolve.
package javax.baja.alarm;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BArchiveAlarmProvider
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BArchiveAlarmProvider.class);
}
