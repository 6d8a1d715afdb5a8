// Stand-in for the host framework: a weather report of a weather service: its provider, status,
// current conditions and its forecasts (the BForecast children, today first). The host fills it in
// from its provider; here it holds what the station file or the user gives it.
package javax.baja.weather;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWeatherReport
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property provider = newProperty(0, new BWeatherProvider(), null);
  public static final Property current = newProperty(0, new BCurrentConditions(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public BWeatherProvider getProvider() { return (BWeatherProvider)get(provider); }
  public void setProvider(BWeatherProvider v) { set(provider, v, null); }
  public BCurrentConditions getCurrent() { return (BCurrentConditions)get(current); }

  /** The forecasts, one a day from today. */
  public BForecast[] getForecast() { return getChildren(BForecast.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherReport.class);
}
