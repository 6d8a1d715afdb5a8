// Stand-in for the host framework: the alarm extension of a control point: each value the point
// executes with is tested by the fault and offnormal algorithms, and a change of state raises an
// alarm of the alarm class through the alarm service (if the transition is enabled) or returns the
// open alarms to normal.
package javax.baja.alarm.ext;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmInstructions;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.BSourceState;
import javax.baja.control.BPointExtension;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BAlarmSourceExt
  extends BPointExtension
  implements BIAlarmSource
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property alarmState = newProperty(Flags.READONLY, BSourceState.normal, null);
  public static final Property alarmEnable = newProperty(0, BAlarmTransitionBits.ALL, null);
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toFaultText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toNormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property hyperlinkOrd = newProperty(0, BOrd.NULL, null);
  public static final Property alarmInstructions = newProperty(0, BAlarmInstructions.NULL, null);
  public static final Property metaData = newProperty(0, BFacets.NULL, null);
  public static final Property faultAlgorithm = newProperty(0, new BFaultAlgorithm(), null);
  public static final Property offnormalAlgorithm = newProperty(0, new BOffnormalAlgorithm(), null);

  public static final Action ackAlarm = newAction(Flags.HIDDEN, new BAlarmRecord(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public BSourceState getAlarmState() { return (BSourceState)get(alarmState); }
  public BAlarmTransitionBits getAlarmEnable() { return (BAlarmTransitionBits)get(alarmEnable); }
  public void setAlarmEnable(BAlarmTransitionBits v) { set(alarmEnable, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat v) { set(sourceName, v, null); }
  public BFormat getToFaultText() { return (BFormat)get(toFaultText); }
  public void setToFaultText(BFormat v) { set(toFaultText, v, null); }
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }
  public BOrd getHyperlinkOrd() { return (BOrd)get(hyperlinkOrd); }
  public void setHyperlinkOrd(BOrd v) { set(hyperlinkOrd, v, null); }
  public BAlarmInstructions getAlarmInstructions() { return (BAlarmInstructions)get(alarmInstructions); }
  public void setAlarmInstructions(BAlarmInstructions v) { set(alarmInstructions, v, null); }
  public BFacets getMetaData() { return (BFacets)get(metaData); }
  public void setMetaData(BFacets v) { set(metaData, v, null); }
  public BFaultAlgorithm getFaultAlgorithm() { return (BFaultAlgorithm)get(faultAlgorithm); }
  public void setFaultAlgorithm(BFaultAlgorithm v) { set(faultAlgorithm, v, null); }
  public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm)get(offnormalAlgorithm); }
  public void setOffnormalAlgorithm(BOffnormalAlgorithm v) { set(offnormalAlgorithm, v, null); }

  public BBoolean ackAlarm(BAlarmRecord ackRequest) { return (BBoolean)invoke(ackAlarm, ackRequest, null); }

  public BBoolean doAckAlarm(BAlarmRecord ackRequest) { return BBoolean.make(support.ackAlarm(ackRequest)); }

  /** Tests the point's value and raises or clears alarms on a change of state. */
  public void onExecute(BStatusValue out, Context cx)
  {
    BSourceState next = getFaultAlgorithm().isFault(out) ? BSourceState.fault
      : getOffnormalAlgorithm().isOffnormal(out) ? BSourceState.offnormal : BSourceState.normal;
    if (next == getAlarmState()) return;
    set(alarmState, next, cx);
    if (next == BSourceState.normal) support.toNormal(cx);
    else if (getAlarmEnable().includes(next))
    {
      if (next == BSourceState.fault) support.newFaultAlarm(null);
      else support.newOffnormalAlarm(null);
    }
  }

  /** The alarm source info of this extension's properties. */
  private BAlarmSourceInfo info()
  {
    BAlarmSourceInfo i = new BAlarmSourceInfo();
    i.setAlarmClass(getAlarmClass());
    i.setSourceName(getSourceName());
    i.setToFaultText(getToFaultText());
    i.setToOffnormalText(getToOffnormalText());
    i.setToNormalText(getToNormalText());
    i.setHyperlinkOrd(getHyperlinkOrd());
    i.setAlarmInstructions(getAlarmInstructions());
    i.setMetaData(getMetaData());
    return i;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);

  private final AlarmSupport support = new AlarmSupport(this, this::info);
}
