// Stand-in for the absent jciCoreParser module: the shared lookup maps of the parsers: JCI unit
// text (set 507) to its value, JCI unit text to the Niagara unit name, and enum set name to the
// Niagara enum type. Only the entries the N2 parsers look up are held.
package com.rennovio.jciCoreParser.imports;

import java.util.HashMap;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class CoreMaps
{
  /** Lower-case JCI unit text to its value in the units enum set 507. */
  public static final HashMap<String, Integer> UNITS_ENUM_SET_HASH_MAP = new HashMap<>();
  /** Lower-case JCI unit text to the name of the Niagara unit. */
  public static final HashMap<String, String> JCI_TO_NIAGARA_UNITS_HASH_MAP = new HashMap<>();
  /** Lower-case enum set name to the Niagara enum type of its states. */
  public static final HashMap<String, Type> FX_NIAGARA_ENUM_HASH_MAP = new HashMap<>();

  private static void unit(String text, int value, String niagaraUnit)
  {
    UNITS_ENUM_SET_HASH_MAP.put(text, value);
    JCI_TO_NIAGARA_UNITS_HASH_MAP.put(text, niagaraUnit);
  }

  /** The enum type of a spec, when its module is loaded. */
  private static void enumType(String name, String spec)
  {
    try
    {
      FX_NIAGARA_ENUM_HASH_MAP.put(name, Sys.getType(spec));
    }
    catch (RuntimeException e)
    {
      // the module of the type is not installed: the set has no Niagara enum
    }
  }

  static
  {
    unit("sq ft", 1, "square foot");
    unit("a", 3, "ampere");
    unit("v", 5, "volt");
    unit("kv", 6, "kilovolt");
    unit("mv", 7, "megavolt");
    unit("kva", 9, "kilovolt ampere");
    unit("mva", 10, "megavolt ampere");
    unit("kvar", 12, "kilovolt ampere reactive");
    unit("mvar", 13, "megavolt ampere reactive");
    unit("pf", 15, "power factor");
    unit("wh", 18, "watt hour");
    unit("kwh", 19, "kilowatt hour");
    unit("btu", 20, "btu");
    unit("thrm", 21, "therm");
    unit("hz", 27, "hertz");
    unit("%rh", 29, "percent relative humidity");
    unit("ft", 33, "foot");
    unit("kw", 48, "kilowatt");
    unit("mw", 49, "megawatt");
    unit("hp", 51, "horsepower");
    unit("bar", 55, "bar");
    unit("psi", 56, "pounds per square inch");
    unit("in wc", 58, "inches of water");
    unit("deg c", 62, "celsius");
    unit("deg f", 64, "fahrenheit");
    unit("hours", 71, "hour");
    unit("minutes", 72, "minute");
    unit("seconds", 73, "second");
    unit("ft/min", 77, "feet per minute");
    unit("cu ft", 79, "cubic foot");
    unit("cfm", 84, "cubic feet per minute");
    unit("gpm", 89, "gallons per minute");
    unit("deg f/min", 94, "fahrenheit per minute");
    unit("ppm", 96, "parts per million");
    unit("%", 98, "percent");
    unit("rpm", 104, "revolutions per minute");

    enumType("tecmode", "jcin2:JciN2TecModeEnum");
    enumType("tecfan", "jcin2:JciN2TecFanEnum");
    enumType("tecseq", "jcin2:JciN2TecSeqEnum");
    enumType("uocctime", "jcin2:JciN2TecUnOccTimeEnum");
    enumType("occeff", "jcin2:JciN2TecOccEffEnum");
    enumType("spdband", "jcin2:JciN2TecSetPtDeadBandEnum");
    enumType("sbytime", "jcin2:JciN2TecStandByTimeEnum");
    enumType("tcmode", "jcin2:JciN2TcModeEnum");
    enumType("vmacccupancymodeenum", "jcin2:JciVmaOccupancyModeEnum");
    enumType("vmacccmode4states", "jcin2:JciVmaOccMode4StatesEnum");
    enumType("boxmode", "jcin2:JciN2BoxModeEnum");
    enumType("vmaheating", "jcin2:JciN2VmaHeatingEnum");
  }
}
