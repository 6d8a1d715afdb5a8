// Stand-in for the host framework: a component that raises alarms and is told when one is acked.
package javax.baja.alarm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIAlarmSource
  extends BInterface
{
  /** Acknowledges the alarm; true if the source took the ack. */
  BBoolean ackAlarm(BAlarmRecord ackRequest);

  Type TYPE = Sys.loadType(BIAlarmSource.class);
}
