// Stand-in for the host framework: the base of schedules. This stand-in keeps no time events: the
// output is the value that is set on it, at every time.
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

  /** The output at a time; with no time events, the current output. */
  public BStatusValue getOutput(BAbsTime at) { return getOut(); }

  /** The next time the output changes after the given time; null, as no events are kept. */
  public BAbsTime nextEvent(BAbsTime after) { return null; }

  public boolean isEffective(BAbsTime at) { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
