// Stand-in for the host framework: the database of units and their conversions; it holds the units
// the parts name, found by name or symbol.
package javax.baja.units;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnitDatabase
{
  public static UnitDatabase getDefault() { return INSTANCE; }

  /** The unit of the name or symbol; UnitException if there is none. */
  public static BUnit getUnit(String name)
  {
    BUnit u = lookup(name);
    if (u == null) throw new UnitException("Unknown unit: " + name);
    return u;
  }

  /** The unit of the name or symbol, or null. */
  public static BUnit lookup(String name)
  {
    if (name == null) return null;
    BUnit u = INSTANCE.byName.get(name.trim().toLowerCase());
    return u != null ? u : INSTANCE.bySymbol.get(name.trim());
  }

  /** Every unit, in the order they were added. */
  public BUnit[] getUnits() { return byName.values().toArray(new BUnit[0]); }

  private void add(String name, String symbol, BDimension dim, double scale, double offset)
  {
    BUnit u = BUnit.make(name, symbol, dim, scale, offset);
    byName.put(name, u);
    bySymbol.putIfAbsent(symbol, u);
  }

  /**
   * This stub holds only the units added below, while the framework's unit database holds many
   * more, so a name that resolves in a station can throw UnitException here.
   */
  private UnitDatabase()
  {
    BDimension none = BDimension.DEFAULT, time = BDimension.make(0, 0, 1, 0, 0, 0, 0);
    BDimension temp = BDimension.make(0, 0, 0, 0, 1, 0, 0), energy = BDimension.make(2, 1, -2, 0, 0, 0, 0);
    BDimension power = BDimension.make(2, 1, -3, 0, 0, 0, 0), pressure = BDimension.make(-1, 1, -2, 0, 0, 0, 0);
    BDimension volume = BDimension.make(3, 0, 0, 0, 0, 0, 0), flow = BDimension.make(3, 0, -1, 0, 0, 0, 0);
    add("second", "s", time, 1, 0);
    add("millisecond", "ms", time, 0.001, 0);
    add("minute", "min", time, 60, 0);
    add("hour", "h", time, 3600, 0);
    add("day", "d", time, 86400, 0);
    add("per second", "/s", BDimension.make(0, 0, -1, 0, 0, 0, 0), 1, 0);
    add("per minute", "/min", BDimension.make(0, 0, -1, 0, 0, 0, 0), 1 / 60.0, 0);
    add("hertz", "Hz", BDimension.make(0, 0, -1, 0, 0, 0, 0), 1, 0);
    add("percent", "%", none, 0.01, 0);
    add("parts per million", "ppm", none, 1e-6, 0);
    add("kelvin", "K", temp, 1, 0);
    add("celsius", "\u00b0C", temp, 1, 273.15);
    add("fahrenheit", "\u00b0F", temp, 5 / 9.0, 273.15 - 32 * 5 / 9.0);
    add("degree days celsius", "\u00b0C\u00b7d", BDimension.make(0, 0, 1, 0, 1, 0, 0), 86400, 0);
    add("degree days fahrenheit", "\u00b0F\u00b7d", BDimension.make(0, 0, 1, 0, 1, 0, 0), 86400 * 5 / 9.0, 0);
    add("joule", "J", energy, 1, 0);
    add("btu", "BTU", energy, 1055.05585, 0);
    add("watt hour", "Wh", energy, 3600, 0);
    add("kilowatt hour", "kWh", energy, 3.6e6, 0);
    add("watt", "W", power, 1, 0);
    add("kilowatt", "kW", power, 1000, 0);
    add("pascal", "Pa", pressure, 1, 0);
    add("kilopascal", "kPa", pressure, 1000, 0);
    add("bar", "bar", pressure, 1e5, 0);
    add("pounds per square inch", "psi", pressure, 6894.757293, 0);
    add("cubic meter", "m\u00b3", volume, 1, 0);
    add("liter", "L", volume, 0.001, 0);
    add("cubic meters per second", "m\u00b3/s", flow, 1, 0);
    add("cubic feet per minute", "cfm", flow, 0.000471947443, 0);
    add("liters per second", "L/s", flow, 0.001, 0);
    add("volt", "V", BDimension.make(2, 1, -3, -1, 0, 0, 0), 1, 0);
    add("ampere", "A", BDimension.make(0, 0, 0, 1, 0, 0, 0), 1, 0);
    add("meter", "m", BDimension.make(1, 0, 0, 0, 0, 0, 0), 1, 0);
    add("foot", "ft", BDimension.make(1, 0, 0, 0, 0, 0, 0), 0.3048, 0);
    // the units of the N2 import (jciN2Parser)
    BDimension volt = BDimension.make(2, 1, -3, -1, 0, 0, 0), perTime = BDimension.make(0, 0, -1, 0, 0, 0, 0);
    add("square foot", "ft\u00b2", BDimension.make(2, 0, 0, 0, 0, 0, 0), 0.09290304, 0);
    add("cubic foot", "ft\u00b3", volume, 0.028316846592, 0);
    add("feet per minute", "fpm", BDimension.make(1, 0, -1, 0, 0, 0, 0), 0.00508, 0);
    add("gallons per minute", "gpm", flow, 0.0000630901964, 0);
    add("inches of water", "inH\u2082O", pressure, 249.08891, 0);
    add("kilovolt", "kV", volt, 1000, 0);
    add("megavolt", "MV", volt, 1e6, 0);
    add("kilovolt ampere", "kVA", power, 1000, 0);
    add("megavolt ampere", "MVA", power, 1e6, 0);
    add("kilovolt ampere reactive", "kVAR", power, 1000, 0);
    add("megavolt ampere reactive", "MVAR", power, 1e6, 0);
    add("megawatt", "MW", power, 1e6, 0);
    add("horsepower", "hp", power, 745.699872, 0);
    add("therm", "thm", energy, 105505585.262, 0);
    add("power factor", "pf", none, 1, 0);
    add("percent relative humidity", "%RH", none, 0.01, 0);
    add("fahrenheit per minute", "\u00b0F/min", BDimension.make(0, 0, -1, 0, 1, 0, 0), 5 / 9.0 / 60, 0);
    add("revolutions per minute", "rpm", perTime, 1 / 60.0, 0);
  }

  private static final UnitDatabase INSTANCE = new UnitDatabase();
  private final Map<String, BUnit> byName = new LinkedHashMap<>();
  private final Map<String, BUnit> bySymbol = new LinkedHashMap<>();
}
