// Stand-in for the host framework: the forecast of one day of a weather report. Readings start
// null until the report is given them.
package javax.baja.weather;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

public class BForecast
  extends BComponent
{
  public static final Property state = newProperty(0, new BStatusEnum(BWeatherState.unknown, BStatus.nullStatus), null);
  public static final Property high = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), BCurrentConditions.TEMP);
  public static final Property low = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), BCurrentConditions.TEMP);
  public static final Property precipChance = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), BFacets.makeNumeric(UnitDatabase.lookup("percent"), 0));
  public static final Property ozone = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), BCurrentConditions.OZONE);
  public static final Property particulateMatter = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), BCurrentConditions.PM);

  public BStatusEnum getState() { return (BStatusEnum)get(state); }
  public BStatusNumeric getHigh() { return (BStatusNumeric)get(high); }
  public BStatusNumeric getLow() { return (BStatusNumeric)get(low); }
  public BStatusNumeric getPrecipChance() { return (BStatusNumeric)get(precipChance); }
  public BStatusNumeric getOzone() { return (BStatusNumeric)get(ozone); }
  public BStatusNumeric getParticulateMatter() { return (BStatusNumeric)get(particulateMatter); }

  /** The state and the high/low ("-" for a null reading). */
  public String toString(Context cx)
  {
    return (getState().getStatus().isNull() ? "-" : getState().valueToString(cx)) + " " + text(getHigh(), high) + "/" + text(getLow(), low);
  }

  private String text(BStatusNumeric v, Property p) { return v.getStatus().isNull() ? "-" : v.valueToString(getSlotFacets(p)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BForecast.class);
}
