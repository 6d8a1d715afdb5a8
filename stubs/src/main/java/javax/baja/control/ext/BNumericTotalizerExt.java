// Stand-in for the host framework: totalizes a numeric point's value over time (value times hours).
package javax.baja.control.ext;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericTotalizerExt
  extends BPointExtension
{
  public static final Property totalization = newProperty(Flags.READONLY, new BStatusNumeric(), null);
  public static final Property timeOfTotalReset = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Action resetTotal = newAction(Flags.OPERATOR, null);

  public BStatusNumeric getTotalization() { return (BStatusNumeric)get(totalization); }

  public void doResetTotal()
  {
    set(totalization, new BStatusNumeric());
    set(timeOfTotalReset, Clock.time());
  }

  /** Adds the value times the hours since the last execute. */
  public void onExecute(BStatusValue out, Context cx)
  {
    long now = Clock.millis();
    if (last != 0 && lastValue != null && lastValue.getStatus().isValid())
    {
      double total = getTotalization().getValue() + lastValue.getValue() * (now - last) / 3_600_000d;
      set(totalization, new BStatusNumeric(total));
    }
    last = now;
    lastValue = out instanceof BStatusNumeric ? (BStatusNumeric)out.newCopy(true) : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericTotalizerExt.class);

  private long last;
  private BStatusNumeric lastValue;
}
