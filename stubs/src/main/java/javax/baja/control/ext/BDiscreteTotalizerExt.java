// Stand-in for the host framework: counts the changes to active of a boolean or enum point, and its active time.
package javax.baja.control.ext;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDiscreteTotalizerExt
  extends BPointExtension
{
  public static final Property changeOfStateCount = newProperty(Flags.READONLY, 0, null);
  public static final Property elapsedActiveTime = newProperty(Flags.READONLY, BRelTime.DEFAULT, null);
  public static final Action resetChangeOfStateCount = newAction(Flags.OPERATOR, null);
  public static final Action resetElapsedActiveTime = newAction(Flags.OPERATOR, null);

  public int getChangeOfStateCount() { return getInt(changeOfStateCount); }
  public BRelTime getElapsedActiveTime() { return (BRelTime)get(elapsedActiveTime); }

  public void doResetChangeOfStateCount() { setInt(changeOfStateCount, 0); }
  public void doResetElapsedActiveTime() { set(elapsedActiveTime, BRelTime.DEFAULT); }

  /** Counts each change to active and adds the time spent active since the last execute. */
  public void onExecute(BStatusValue out, Context cx)
  {
    long now = Clock.millis();
    BValue v = out.getValueValue();
    boolean active = v instanceof BBoolean ? ((BBoolean)v).getBoolean() : v instanceof BEnum && ((BEnum)v).isActive();
    active &= out.getStatus().isValid();
    if (wasActive && last != 0) set(elapsedActiveTime, BRelTime.make(getElapsedActiveTime().getMillis() + now - last));
    if (active && !wasActive && last != 0) setInt(changeOfStateCount, getChangeOfStateCount() + 1);
    wasActive = active;
    last = now;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscreteTotalizerExt.class);

  private long last;
  private boolean wasActive;
}
