// Stand-in for the host framework: a weather report of a weather service.
package javax.baja.weather;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWeatherReport
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherReport.class);
}
