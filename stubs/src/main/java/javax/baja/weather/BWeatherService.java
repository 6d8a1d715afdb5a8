// Stand-in for the host framework: the weather service, holding weather reports.
package javax.baja.weather;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWeatherService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherService.class);
}
