// Stand-in for the host framework: an alarm class; it fires each of its alarms to the recipients
// linked to its alarm topic.
package javax.baja.alarm;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BAlarmClass
  extends BComponent
{
  public static final Topic alarm = newTopic(Flags.SUMMARY, BAlarmRecord.TYPE, null);
  /** The transitions whose alarms must be acknowledged. */
  public static final Property ackRequired = newProperty(0, BAlarmTransitionBits.ALL, null);

  public static final Property totalAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property openAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property inAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property unackedAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property timeOfLastAlarm = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);

  public BAlarmTransitionBits getAckRequired() { return (BAlarmTransitionBits)get(ackRequired); }
  public void setAckRequired(BAlarmTransitionBits v) { set(ackRequired, v, null); }
  public int getTotalAlarmCount() { return getInt(totalAlarmCount); }
  public void setTotalAlarmCount(int v) { setInt(totalAlarmCount, v, null); }
  public int getOpenAlarmCount() { return getInt(openAlarmCount); }
  public void setOpenAlarmCount(int v) { setInt(openAlarmCount, v, null); }
  public int getInAlarmCount() { return getInt(inAlarmCount); }
  public void setInAlarmCount(int v) { setInt(inAlarmCount, v, null); }
  public int getUnackedAlarmCount() { return getInt(unackedAlarmCount); }
  public void setUnackedAlarmCount(int v) { setInt(unackedAlarmCount, v, null); }
  public BAbsTime getTimeOfLastAlarm() { return (BAbsTime)get(timeOfLastAlarm); }
  public void setTimeOfLastAlarm(BAbsTime v) { set(timeOfLastAlarm, v, null); }

  /** Counts the records of this class: all, open, not normal and unacked; notes the newest. */
  public void updateCounts(Iterable<BAlarmRecord> records)
  {
    int total = 0, open = 0, in = 0, unacked = 0;
    BAbsTime last = BAbsTime.NULL;
    for (BAlarmRecord r : records)
    {
      if (!r.getAlarmClass().equals(getName())) continue;
      total++;
      if (r.isOpen()) open++;
      if (r.isAlarm()) in++;
      if (!r.isAcknowledged()) unacked++;
      if (r.getTimestamp().isAfter(last)) last = r.getTimestamp();
    }
    setTotalAlarmCount(total);
    setOpenAlarmCount(open);
    setInAlarmCount(in);
    setUnackedAlarmCount(unacked);
    setTimeOfLastAlarm(last);
  }

  public void routeAlarm(BAlarmRecord record) { fire(alarm, record, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);
}
