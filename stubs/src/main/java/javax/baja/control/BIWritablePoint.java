// Stand-in for the host framework: a point whose out is the first valid of its inputs in1..in16, else its fallback.
package javax.baja.control;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWritablePoint
  extends BInterface
{
  Type TYPE = Sys.loadType(BIWritablePoint.class);
}
