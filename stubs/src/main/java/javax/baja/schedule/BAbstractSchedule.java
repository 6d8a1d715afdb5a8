// Stand-in for the host framework: the base of schedules: an output that depends on the time.
package javax.baja.schedule;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractSchedule
  extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public abstract BStatusValue getOut();

  /** The output at a time; here the current output unless a schedule knows better. */
  public BStatusValue getOutput(BAbsTime at) { return getOut(); }

  /** The next time after the given one at which the output changes; null when it never does. */
  public BAbsTime nextEvent(BAbsTime after) { return null; }

  /** The next time the output changes; the null time when it does not. */
  public BAbsTime getNextTime()
  {
    BAbsTime t = nextEvent(BAbsTime.now());
    return t == null ? BAbsTime.NULL : t;
  }

  /** The output from the next change on (the current output when it does not change). */
  public BStatusValue getNextValue()
  {
    BAbsTime t = getNextTime();
    return t.isNull() ? getOut() : getOutput(t);
  }

  /** Whether the schedule is in effect at a time. */
  public boolean isEffective(BAbsTime at) { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
