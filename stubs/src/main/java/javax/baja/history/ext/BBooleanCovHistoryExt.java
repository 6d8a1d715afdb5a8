// Stand-in for the host framework: the change of value history extension of boolean points.
package javax.baja.history.ext;

import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanCovHistoryExt
  extends BCovHistoryExt
{
  public BTrendRecord makeRecord() { return new BBooleanTrendRecord(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanCovHistoryExt.class);
}
