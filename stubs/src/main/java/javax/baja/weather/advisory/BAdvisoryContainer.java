// Stand-in for the host framework: the advisories of current conditions, the most urgent first.
package javax.baja.weather.advisory;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAdvisoryContainer
  extends BComponent
{
  /** The first advisory, or null when there is none. */
  public BAdvisory getMostUrgent()
  {
    BAdvisory[] a = getChildren(BAdvisory.class);
    return a.length == 0 ? null : a[0];
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAdvisoryContainer.class);
}
