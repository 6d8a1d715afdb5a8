// Stand-in for the host framework: the BACnet engineering units (the standard's numbering) of the host's units.
package javax.baja.bacnet.enums;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;

public final class BBacnetEngineeringUnits
  extends BFrozenEnum
{
  private static final Map<String, BBacnetEngineeringUnits> byUnitName = new HashMap<>();

  /**
   * Only these of the standard's engineering units are defined here, while the standard and the
   * public enumeration hold many more, so make gives noUnits, and toUnit gives BUnit.NULL, for any
   * unit or code left out of this list.
   */
  public static final BBacnetEngineeringUnits amperes = new BBacnetEngineeringUnits(3, "ampere");
  public static final BBacnetEngineeringUnits volts = new BBacnetEngineeringUnits(5, "volt");
  public static final BBacnetEngineeringUnits joules = new BBacnetEngineeringUnits(16, "joule");
  public static final BBacnetEngineeringUnits wattHours = new BBacnetEngineeringUnits(18, "watt hour");
  public static final BBacnetEngineeringUnits kilowattHours = new BBacnetEngineeringUnits(19, "kilowatt hour");
  public static final BBacnetEngineeringUnits btus = new BBacnetEngineeringUnits(20, "btu");
  public static final BBacnetEngineeringUnits hertz = new BBacnetEngineeringUnits(27, "hertz");
  public static final BBacnetEngineeringUnits meters = new BBacnetEngineeringUnits(31, "meter");
  public static final BBacnetEngineeringUnits feet = new BBacnetEngineeringUnits(33, "foot");
  public static final BBacnetEngineeringUnits watts = new BBacnetEngineeringUnits(47, "watt");
  public static final BBacnetEngineeringUnits kilowatts = new BBacnetEngineeringUnits(48, "kilowatt");
  public static final BBacnetEngineeringUnits pascals = new BBacnetEngineeringUnits(53, "pascal");
  public static final BBacnetEngineeringUnits kilopascals = new BBacnetEngineeringUnits(54, "kilopascal");
  public static final BBacnetEngineeringUnits bars = new BBacnetEngineeringUnits(55, "bar");
  public static final BBacnetEngineeringUnits poundsForcePerSquareInch = new BBacnetEngineeringUnits(56, "pounds per square inch");
  public static final BBacnetEngineeringUnits degreesCelsius = new BBacnetEngineeringUnits(62, "celsius");
  public static final BBacnetEngineeringUnits degreesKelvin = new BBacnetEngineeringUnits(63, "kelvin");
  public static final BBacnetEngineeringUnits degreesFahrenheit = new BBacnetEngineeringUnits(64, "fahrenheit");
  public static final BBacnetEngineeringUnits degreeDaysCelsius = new BBacnetEngineeringUnits(65, "degree days celsius");
  public static final BBacnetEngineeringUnits degreeDaysFahrenheit = new BBacnetEngineeringUnits(66, "degree days fahrenheit");
  public static final BBacnetEngineeringUnits days = new BBacnetEngineeringUnits(70, "day");
  public static final BBacnetEngineeringUnits hours = new BBacnetEngineeringUnits(71, "hour");
  public static final BBacnetEngineeringUnits minutes = new BBacnetEngineeringUnits(72, "minute");
  public static final BBacnetEngineeringUnits seconds = new BBacnetEngineeringUnits(73, "second");
  public static final BBacnetEngineeringUnits cubicMeters = new BBacnetEngineeringUnits(80, "cubic meter");
  public static final BBacnetEngineeringUnits liters = new BBacnetEngineeringUnits(82, "liter");
  public static final BBacnetEngineeringUnits cubicFeetPerMinute = new BBacnetEngineeringUnits(84, "cubic feet per minute");
  public static final BBacnetEngineeringUnits cubicMetersPerSecond = new BBacnetEngineeringUnits(85, "cubic meters per second");
  public static final BBacnetEngineeringUnits litersPerSecond = new BBacnetEngineeringUnits(87, "liters per second");
  public static final BBacnetEngineeringUnits noUnits = new BBacnetEngineeringUnits(95, null);
  public static final BBacnetEngineeringUnits partsPerMillion = new BBacnetEngineeringUnits(96, "parts per million");
  public static final BBacnetEngineeringUnits percent = new BBacnetEngineeringUnits(98, "percent");
  public static final BBacnetEngineeringUnits perMinute = new BBacnetEngineeringUnits(100, "per minute");
  public static final BBacnetEngineeringUnits perSecond = new BBacnetEngineeringUnits(101, "per second");
  public static final BBacnetEngineeringUnits milliseconds = new BBacnetEngineeringUnits(159, "millisecond");

  /** The BACnet units of a host unit; noUnits for none or one BACnet has no code for here. */
  public static BBacnetEngineeringUnits make(BUnit unit)
  {
    BBacnetEngineeringUnits u = unit == null ? null : byUnitName.get(unit.getUnitName());
    return u == null ? noUnits : u;
  }

  /** The host unit of a BACnet units code; BUnit.NULL for none or one with no unit here. */
  public static BUnit toUnit(int code)
  {
    for (Map.Entry<String, BBacnetEngineeringUnits> e : byUnitName.entrySet())
      if (e.getValue().getOrdinal() == code && UnitDatabase.lookup(e.getKey()) != null) return UnitDatabase.lookup(e.getKey());
    return BUnit.NULL;
  }

  private BBacnetEngineeringUnits(int ordinal, String unitName)
  {
    super(ordinal);
    if (unitName != null) byUnitName.put(unitName, this);
  }


  public static final BBacnetEngineeringUnits DEFAULT = noUnits;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEngineeringUnits.class);
}
