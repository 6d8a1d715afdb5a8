// Stand-in for the host framework: the weather states of current conditions, forecasts and
// advisories.
package javax.baja.weather;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWeatherState
  extends BFrozenEnum
{
  public static final BWeatherState clear = new BWeatherState(0);
  public static final BWeatherState sunny = new BWeatherState(1);
  public static final BWeatherState mostlySunny = new BWeatherState(2);
  public static final BWeatherState partlySunny = new BWeatherState(3);
  public static final BWeatherState fair = new BWeatherState(4);
  public static final BWeatherState partlyCloudy = new BWeatherState(5);
  public static final BWeatherState fewClouds = new BWeatherState(6);
  public static final BWeatherState mostlyCloudy = new BWeatherState(7);
  public static final BWeatherState cloudy = new BWeatherState(8);
  public static final BWeatherState overcast = new BWeatherState(9);
  public static final BWeatherState rain = new BWeatherState(10);
  public static final BWeatherState showers = new BWeatherState(11);
  public static final BWeatherState drizzle = new BWeatherState(12);
  public static final BWeatherState thunderstorm = new BWeatherState(13);
  public static final BWeatherState freezingRain = new BWeatherState(14);
  public static final BWeatherState fog = new BWeatherState(15);
  public static final BWeatherState haze = new BWeatherState(16);
  public static final BWeatherState snow = new BWeatherState(17);
  public static final BWeatherState windy = new BWeatherState(18);
  public static final BWeatherState sleet = new BWeatherState(19);
  public static final BWeatherState dust = new BWeatherState(20);
  public static final BWeatherState unknown = new BWeatherState(21);
  public static final BWeatherState flood = new BWeatherState(22);
  public static final BWeatherState hurricane = new BWeatherState(23);
  public static final BWeatherState tsunami = new BWeatherState(24);
  public static final BWeatherState fire = new BWeatherState(25);
  public static final BWeatherState tropicalStorm = new BWeatherState(26);
  public static final BWeatherState earthquake = new BWeatherState(27);
  public static final BWeatherState volcano = new BWeatherState(28);

  public static BWeatherState make(int ordinal) { return (BWeatherState)unknown.getRange().get(ordinal, false); }

  private BWeatherState(int ordinal) { super(ordinal); }

  public static final BWeatherState DEFAULT = unknown;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherState.class);
}
