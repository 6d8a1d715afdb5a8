// Stand-in for the host framework: the current conditions of a weather report. Readings start
// null until the report is given them.
package javax.baja.weather;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;
import javax.baja.weather.advisory.BAdvisoryContainer;

public class BCurrentConditions
  extends BComponent
{
  static final BFacets TEMP = BFacets.makeNumeric(UnitDatabase.lookup("celsius"), 0);
  static final BFacets OZONE = BFacets.makeNumeric(UnitDatabase.lookup("parts per million"), 3);
  static final BFacets PM = BFacets.make(BFacets.PRECISION, javax.baja.sys.BInteger.make(1));

  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property temp = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), TEMP);
  public static final Property state = newProperty(0, new BStatusEnum(BWeatherState.unknown, BStatus.nullStatus), null);
  public static final Property weatherSummary = newProperty(0, new BStatusString("", BStatus.nullStatus), null);
  public static final Property sunDown = newProperty(0, new BStatusBoolean(false), null);
  public static final Property sunrise = newProperty(0, BTime.make(6, 0, 0), null);
  public static final Property sunset = newProperty(0, BTime.make(18, 0, 0), null);
  /** Ozone, ppm (8-hour average). */
  public static final Property ozone = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), OZONE);
  /** Fine particulate matter (PM2.5), micrograms per cubic metre. */
  public static final Property particulateMatter = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), PM);
  public static final Property advisories = newProperty(0, new BAdvisoryContainer(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public BStatusNumeric getTemp() { return (BStatusNumeric)get(temp); }
  public BStatusEnum getState() { return (BStatusEnum)get(state); }
  public BStatusString getWeatherSummary() { return (BStatusString)get(weatherSummary); }
  public BStatusBoolean getSunDown() { return (BStatusBoolean)get(sunDown); }
  public BTime getSunrise() { return (BTime)get(sunrise); }
  public BTime getSunset() { return (BTime)get(sunset); }
  public BStatusNumeric getOzone() { return (BStatusNumeric)get(ozone); }
  public BStatusNumeric getParticulateMatter() { return (BStatusNumeric)get(particulateMatter); }
  public BAdvisoryContainer getAdvisories() { return (BAdvisoryContainer)get(advisories); }

  /** The state and the temperature ("-" for a null reading). */
  public String toString(Context cx)
  {
    return (getState().getStatus().isNull() ? "-" : getState().valueToString(cx)) + " " + (getTemp().getStatus().isNull() ? "-" : getTemp().valueToString(getSlotFacets(temp)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCurrentConditions.class);
}
