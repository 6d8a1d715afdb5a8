// Stand-in for the host framework: the source of a weather report's data (the host's providers
// fetch it from a weather server; none is reached here).
package javax.baja.weather;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWeatherProvider
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherProvider.class);
}
