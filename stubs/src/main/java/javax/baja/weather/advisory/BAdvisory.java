// Stand-in for the host framework: a weather advisory (a warning of the weather service).
package javax.baja.weather.advisory;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.weather.BWeatherState;

public class BAdvisory
  extends BComponent
{
  public static final Property weatherSummary = newProperty(0, new BStatusString(""), null);
  public static final Property state = newProperty(0, new BStatusEnum(BWeatherState.unknown), null);

  public BStatusString getWeatherSummary() { return (BStatusString)get(weatherSummary); }
  public BStatusEnum getState() { return (BStatusEnum)get(state); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAdvisory.class);
}
