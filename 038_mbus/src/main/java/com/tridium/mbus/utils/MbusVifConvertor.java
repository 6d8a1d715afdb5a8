package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusDescription;
import com.tridium.mbus.enums.BMbusUnit;

/**
 * Maps M-Bus VIF codes to their description, unit and decimal exponent,
 * for both metric and US customary (non-metric) meters.
 */
public final class MbusVifConvertor
{

  /**
   * Private to discourage instantiation
   */
  private MbusVifConvertor()
  {
  }

  /**
   * Get the description as related to the VIF input Integer
   *
   * @param vifVal    the VIF value as an Integer
   * @param nonMetric true, if meter is english else false.
   * @return the VIF description
   */
  public static BMbusDescription getDescription(int vifVal, boolean nonMetric)
  {
    // Masking with 0x7F drops bit 7 (the extension bit), so a VIF that announces a following VIFE
    // still maps to the same table entry. The result is always 0..127, so it can never be
    // negative.
    int vif = vifVal & 0x7F; // keep the lower 7 bits
    // Non-metric meters use their own table, which ends at 0x78 rather than 0x7A.
    if (nonMetric)
    {
      // Without this check, codes 0x79..0x7F would index past the end of NON_METRIC_DESCRIPTIONS
      // and throw ArrayIndexOutOfBoundsException.
      if (vif > MAX_NON_METRIC_VIF)
      {
        // Codes out of range get a dedicated description rather than an exception, so callers do
        // not need to catch anything.
        return BMbusDescription.vifCodeValueOutOfRange;
      }
      // Entries that have no US customary meaning hold BMbusDescription.none rather than null.
      return NON_METRIC_DESCRIPTIONS[vif];
    }
    else
    {
      // MAX_VIF must equal DESCRIPTIONS.length - 1. Codes 0x7B..0x7F fall outside the table and
      // are rejected here.
      if (vif > MAX_VIF)
      {
        return BMbusDescription.vifCodeValueOutOfRange;
      }
      // For example, a VIF of 0x93 masks to 0x13, which is volume.
      return DESCRIPTIONS[vif];
    }
  }

  /**
   * Get the units string for the VIF integer input
   *
   * @param vifVal    The VIF value
   * @param nonMetric true, if the meter is english else false.
   * @return the units string
   */
  public static BMbusUnit getUnits(int vifVal, boolean nonMetric)
  {
    // This uses the same mask as getDescription, so a description and its unit always come from
    // the same table index.
    int vif = vifVal & 0x7F; // keep the lower 7 bits
    if (nonMetric)
    {
      // Out-of-range codes give BMbusUnit.none. A caller cannot tell this apart from an in-range
      // code whose unit is none.
      if (vif > MAX_NON_METRIC_VIF)
      {
        return BMbusUnit.none;
      }
      // Gaps in the US customary table also hold BMbusUnit.none, never null.
      return NON_METRIC_UNITS[vif];
    }
    else
    {
      // MAX_VIF must equal UNITS.length - 1 for this bound to protect the array access.
      if (vif > MAX_VIF)
      {
        return BMbusUnit.none;
      }
      // For example, 0x2B is watts. Together with EXPONENTS[0x2B] = 0, that means a raw value of
      // 1500 reads as 1500 W.
      return UNITS[vif];
    }
  }

  /**
   * Get the exponent value or 0
   *
   * @param vifVal the VIF value
   */
  public static int getValueExponent(int vifVal)
  {
    // The exponent has no metric flag, so non-metric meters are read against the metric EXPONENTS
    // table as well.
    int vif = vifVal & 0x7F; // keep the lower 7 bits
    // Out-of-range codes give exponent 0, so the raw value passes through unscaled.
    if (vif > MAX_VIF)
    {
      return 0;
    }
    // The reading is raw * 10^exponent. For example, VIF 0x13 gives -3, so a raw 1234 is 1.234 m³.
    // VIF 0x06 gives 3, so a raw 5 is 5000 Wh.
    return EXPONENTS[vif];
  }

  /**
   * This must stay equal to the last index of NON_METRIC_UNITS and NON_METRIC_DESCRIPTIONS, which
   * both hold 0x79 entries (0x00..0x78).
   */
  private final static int MAX_NON_METRIC_VIF = 0x78; // 120
  /**
   * This must stay equal to the last index of DESCRIPTIONS, UNITS and EXPONENTS, which each hold
   * 0x7B entries (0x00..0x7A). If you add a code, grow all three tables and this bound together.
   */
  private final static int MAX_VIF = 0x7A;

  //VIF uses lowest 7 bits (bit7 is 0)
  private final static BMbusDescription[] DESCRIPTIONS =
    { BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, // 0x00 to 0x03
      BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, // 0x04 to 0x07
      BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, // 0x08 to 0x0B
      BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, // 0x0C to 0x0F
      BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume, // 0x10 to 0x13
      BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume, // 0x14 to 0x17
      BMbusDescription.mass, BMbusDescription.mass, BMbusDescription.mass, BMbusDescription.mass,         // 0x18 to 0x1B
      BMbusDescription.mass, BMbusDescription.mass, BMbusDescription.mass, BMbusDescription.mass,         // 0x1C to 0x1F
      BMbusDescription.onTime, BMbusDescription.onTime, BMbusDescription.onTime, BMbusDescription.onTime, // 0x20 to 0x23
      BMbusDescription.operatingTime, BMbusDescription.operatingTime, BMbusDescription.operatingTime, BMbusDescription.operatingTime, // 0x24 to 0x27
      BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,     // 0x28 to 0x2B
      BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,     // 0x2C to 0x2F
      BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,     // 0x30 to 0x33
      BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,     // 0x34 to 0x37
      BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, // 0x38 to 0x3B
      BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, BMbusDescription.volumeFlow, // 0x3C to 0x3F
      BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt,  // 0x40 to 0x43
      BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt,  // 0x44 to 0x47
      BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt,  // 0x48 to 0x4B
      BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt, BMbusDescription.volumeFlowExt,  // 0x4C to 0x4F
      BMbusDescription.massFlow, BMbusDescription.massFlow, BMbusDescription.massFlow, BMbusDescription.massFlow,  // 0x50 to 0x53
      BMbusDescription.massFlow, BMbusDescription.massFlow, BMbusDescription.massFlow, BMbusDescription.massFlow,  // 0x54 to 0x57
      BMbusDescription.flowTemperature, BMbusDescription.flowTemperature, BMbusDescription.flowTemperature, BMbusDescription.flowTemperature,    // 0x58 to 0x5B
      BMbusDescription.returnTemperature, BMbusDescription.returnTemperature, BMbusDescription.returnTemperature, BMbusDescription.returnTemperature,    // 0x5C to 0x5F
      BMbusDescription.temperatureDifference, BMbusDescription.temperatureDifference, BMbusDescription.temperatureDifference, BMbusDescription.temperatureDifference,    // 0x60 to 0x63
      BMbusDescription.externalTemperature, BMbusDescription.externalTemperature, BMbusDescription.externalTemperature, BMbusDescription.externalTemperature,    // 0x64 to 0x67
      BMbusDescription.pressure, BMbusDescription.pressure, BMbusDescription.pressure, BMbusDescription.pressure, // 0x68 to 0x6B
      BMbusDescription.date,                              // 0x6C
      BMbusDescription.dateAndTime,                       // 0x6D
      BMbusDescription.hCAUnits,                          // 0x6E
      BMbusDescription.reserved,                          // 0x6F
      BMbusDescription.averagingDuration, BMbusDescription.averagingDuration, BMbusDescription.averagingDuration, BMbusDescription.averagingDuration,  // 0x70 to 0x73
      BMbusDescription.actualDuration, BMbusDescription.actualDuration, BMbusDescription.actualDuration, BMbusDescription.actualDuration, // 0x74 to 0x77
      BMbusDescription.fabricationNumber,     // 0x78 : EN 13757-3
      BMbusDescription.enhancedIdent,     // 0x79 : EN 13757-3
      BMbusDescription.busAddress         // 0x7A : EN 13757-3
    };

  // UserManual_for_MBus.pdf : Table 4 - Codes for Unit
  private final static BMbusUnit[] UNITS = {
    BMbusUnit.wattHours,       // 0x00
    BMbusUnit.wattHours,       // 0x01
    BMbusUnit.wattHours,       // 0x02
    BMbusUnit.wattHours,       // 0x03
    BMbusUnit.wattHours,       // 0x04
    BMbusUnit.wattHours,       // 0x05
    BMbusUnit.wattHours,       // 0x06
    BMbusUnit.wattHours,       // 0x07
    BMbusUnit.joules,          // 0x08
    BMbusUnit.joules,          // 0x09
    BMbusUnit.joules,          // 0x0A
    BMbusUnit.joules,          // 0x0B
    BMbusUnit.joules,          // 0x0C
    BMbusUnit.joules,          // 0x0D
    BMbusUnit.joules,          // 0x0E
    BMbusUnit.joules,          // 0x0F
    BMbusUnit.metresCubed,           // 0x10
    BMbusUnit.metresCubed,           // 0x11
    BMbusUnit.metresCubed,           // 0x12
    BMbusUnit.metresCubed,           // 0x13
    BMbusUnit.metresCubed,           // 0x14
    BMbusUnit.metresCubed,           // 0x15
    BMbusUnit.metresCubed,           // 0x16
    BMbusUnit.metresCubed,           // 0x17
    BMbusUnit.kilograms,               // 0x18
    BMbusUnit.kilograms,               // 0x19
    BMbusUnit.kilograms,               // 0x1A
    BMbusUnit.kilograms,               // 0x1B
    BMbusUnit.kilograms,               // 0x1C
    BMbusUnit.kilograms,               // 0x1D
    BMbusUnit.kilograms,               // 0x1E
    BMbusUnit.kilograms,               // 0x1F
    BMbusUnit.seconds,          // 0x20
    BMbusUnit.minutes,          // 0x21
    BMbusUnit.hours,            // 0x22
    BMbusUnit.days,             // 0x23
    BMbusUnit.seconds,          // 0x24
    BMbusUnit.minutes,          // 0x25
    BMbusUnit.hours,            // 0x26
    BMbusUnit.days,             // 0x27
    BMbusUnit.watts,               // 0x28
    BMbusUnit.watts,               // 0x29
    BMbusUnit.watts,               // 0x2A
    BMbusUnit.watts,               // 0x2B
    BMbusUnit.watts,               // 0x2C
    BMbusUnit.watts,               // 0x2D
    BMbusUnit.watts,               // 0x2E
    BMbusUnit.watts,               // 0x2F
    BMbusUnit.joulesPerHour,             // 0x30
    BMbusUnit.joulesPerHour,             // 0x31
    BMbusUnit.joulesPerHour,             // 0x32
    BMbusUnit.joulesPerHour,             // 0x33
    BMbusUnit.joulesPerHour,             // 0x34
    BMbusUnit.joulesPerHour,             // 0x35
    BMbusUnit.joulesPerHour,             // 0x36
    BMbusUnit.joulesPerHour,             // 0x37
    BMbusUnit.metresCubedPerHour,             // 0x38
    BMbusUnit.metresCubedPerHour,             // 0x39
    BMbusUnit.metresCubedPerHour,             // 0x3A
    BMbusUnit.metresCubedPerHour,             // 0x3B
    BMbusUnit.metresCubedPerHour,             // 0x3C
    BMbusUnit.metresCubedPerHour,             // 0x3D
    BMbusUnit.metresCubedPerHour,             // 0x3E
    BMbusUnit.metresCubedPerHour,             // 0x3F
    BMbusUnit.metresCubedPerMinute,           // 0x40
    BMbusUnit.metresCubedPerMinute,           // 0x41
    BMbusUnit.metresCubedPerMinute,           // 0x42
    BMbusUnit.metresCubedPerMinute,           // 0x43
    BMbusUnit.metresCubedPerMinute,           // 0x44
    BMbusUnit.metresCubedPerMinute,           // 0x45
    BMbusUnit.metresCubedPerMinute,           // 0x46
    BMbusUnit.metresCubedPerMinute,           // 0x47
    BMbusUnit.metresCubedPerSecond,           // 0x48
    BMbusUnit.metresCubedPerSecond,           // 0x49
    BMbusUnit.metresCubedPerSecond,           // 0x4A
    BMbusUnit.metresCubedPerSecond,           // 0x4B
    BMbusUnit.metresCubedPerSecond,           // 0x4C
    BMbusUnit.metresCubedPerSecond,           // 0x4D
    BMbusUnit.metresCubedPerSecond,           // 0x4E
    BMbusUnit.metresCubedPerSecond,           // 0x4F
    BMbusUnit.kilogramsPerHour,               // 0x50
    BMbusUnit.kilogramsPerHour,               // 0x51
    BMbusUnit.kilogramsPerHour,               // 0x52
    BMbusUnit.kilogramsPerHour,               // 0x53
    BMbusUnit.kilogramsPerHour,               // 0x54
    BMbusUnit.kilogramsPerHour,               // 0x55
    BMbusUnit.kilogramsPerHour,               // 0x56
    BMbusUnit.kilogramsPerHour,               // 0x57
    BMbusUnit.celsius,                 // 0x58 Temperature
    BMbusUnit.celsius,                 // 0x59 Temperature
    BMbusUnit.celsius,                 // 0x5A Temperature
    BMbusUnit.celsius,                 // 0x5B Temperature
    BMbusUnit.celsius,                 // 0x5C Temperature
    BMbusUnit.celsius,                 // 0x5D Temperature
    BMbusUnit.celsius,                 // 0x5E Temperature
    BMbusUnit.celsius,                 // 0x5F Temperature
    BMbusUnit.kelvin,                  // 0x60
    BMbusUnit.kelvin,                  // 0x61
    BMbusUnit.kelvin,                  // 0x62
    BMbusUnit.kelvin,                  // 0x63
    BMbusUnit.celsius,                 // 0x64
    BMbusUnit.celsius,                 // 0x65
    BMbusUnit.celsius,                 // 0x66
    BMbusUnit.celsius,                 // 0x67
    BMbusUnit.bar,                     // 0x68
    BMbusUnit.bar,                     // 0x69
    BMbusUnit.bar,                     // 0x6A
    BMbusUnit.bar,                     // 0x6B
    BMbusUnit.date,             // 0x6C
    BMbusUnit.dateAndTime,      // 0x6D
    BMbusUnit.none,                // 0x6E
    BMbusUnit.none,                // 0x6F
    BMbusUnit.seconds,          // 0x70
    BMbusUnit.minutes,          // 0x71
    BMbusUnit.hours,            // 0x72
    BMbusUnit.days,             // 0x73
    BMbusUnit.seconds,          // 0x74
    BMbusUnit.minutes,          // 0x75
    BMbusUnit.hours,            // 0x76
    BMbusUnit.days,             // 0x77
    BMbusUnit.none,                // 0x78 : EN 13757-3
    BMbusUnit.none,                // 0x79 : EN 13757-3
    BMbusUnit.none                // 0x7A : EN 13757-3
  };

  // UserManual_for_MBus.pdf : Table 4 - Codes for Unit
  private static final int[] EXPONENTS = {
    -3,       // 0x00
    -2,       // 0x01
    -1,       // 0x02
     0,       // 0x03
     1,       // 0x04
     2,       // 0x05
     3,       // 0x06
     4,       // 0x07

     0,       // 0x08
     1,       // 0x09
     2,       // 0x0A
     3,       // 0x0B
     4,       // 0x0C
     5,       // 0x0D
     6,       // 0x0E
     7,       // 0x0F
    -6,       // 0x10
    -5,       // 0x11
    -4,       // 0x12
    -3,       // 0x13
    -2,       // 0x14
    -1,       // 0x15
     0,       // 0x16
     1,       // 0x17

    -3,       // 0x18
    -2,       // 0x19
    -1,       // 0x1A
     0,       // 0x1B
     1,       // 0x1C
     2,       // 0x1D
     3,       // 0x1E
     4,       // 0x1F

     0,       // 0x20
     0,       // 0x21  Minutes
     0,       // 0x22  Hours
     0,       // 0x23  Days
     0,       // 0x24
     0,       // 0x25
     0,       // 0x26
     0,       // 0x27

    -3,       // 0x28
    -2,       // 0x29
    -1,       // 0x2A
     0,       // 0x2B
     1,       // 0x2C
     2,       // 0x2D
     3,       // 0x2E
     4,       // 0x2F

     0,       // 0x30
     1,       // 0x31
     2,       // 0x32
     3,       // 0x33
     4,       // 0x34
     5,       // 0x35
     6,       // 0x36
     7,       // 0x37

    -6,       // 0x38
    -5,       // 0x39
    -4,       // 0x3A
    -3,       // 0x3B
    -2,       // 0x3C
    -1,       // 0x3D
     0,       // 0x3E
     1,       // 0x3F

    -7,       // 0x40
    -6,       // 0x41
    -5,       // 0x42
    -4,       // 0x43
    -3,       // 0x44
    -2,       // 0x45
    -1,       // 0x46
     0,       // 0x47

    -9,       // 0x48
    -8,       // 0x49
    -7,       // 0x4A
    -6,       // 0x4B
    -5,       // 0x4C
    -4,       // 0x4D
    -3,       // 0x4E
    -2,       // 0x4F

    -3,       // 0x50
    -2,       // 0x51
    -1,       // 0x52
     0,       // 0x53
     1,       // 0x54
     2,       // 0x55
     3,       // 0x56
     4,       // 0x57

    -3,       // 0x58
    -2,       // 0x59
    -1,       // 0x5A
     0,       // 0x5B

    -3,       // 0x5C
    -2,       // 0x5D
    -1,       // 0x5E
     0,       // 0x5F

    -3,       // 0x60
    -2,       // 0x61
    -1,       // 0x62
     0,       // 0x63

    -3,       // 0x64
    -2,       // 0x65
    -1,       // 0x66
     0,       // 0x67

    -3,       // 0x68
    -2,       // 0x69
    -1,       // 0x6A
     0,       // 0x6B

     0,       // 0x6C
     0,       // 0x6D
     0,       // 0x6E
     0,       // 0x6F

     0,       // 0x70
     0,       // 0x71  Minutes
     0,       // 0x72  Hours
     0,       // 0x73  Days
     0,       // 0x74
     0,       // 0x75
     0,       // 0x76
     0,       // 0x77

     0,       // 0x78
     0,       // 0x79
     0,       // 0x7A
  };

  // UserManual_for_MBus.pdf : Table 5 - Codes for Units in US customary measure
  private final static BMbusUnit[] NON_METRIC_UNITS = {
    BMbusUnit.kBTU,                      // 0x00
    BMbusUnit.kBTU,                      // 0x01
    BMbusUnit.kBTU,                      // 0x02
    BMbusUnit.kBTU,                      // 0x03
    BMbusUnit.kBTU,                      // 0x04
    BMbusUnit.kBTU,                      // 0x05
    BMbusUnit.kBTU,                      // 0x06
    BMbusUnit.kBTU,                      // 0x07
    BMbusUnit.none,                         // 0x08
    BMbusUnit.none,                         // 0x09
    BMbusUnit.none,                         // 0x0A
    BMbusUnit.none,                         // 0x0B
    BMbusUnit.none,                         // 0x0C
    BMbusUnit.none,                         // 0x0D
    BMbusUnit.none,                         // 0x0E
    BMbusUnit.none,                         // 0x0F
    BMbusUnit.usGallons,                     // 0x10
    BMbusUnit.usGallons,                     // 0x11
    BMbusUnit.usGallons,                     // 0x12
    BMbusUnit.usGallons,                     // 0x13
    BMbusUnit.usGallons,                     // 0x14
    BMbusUnit.usGallons,                     // 0x15
    BMbusUnit.usGallons,                     // 0x16
    BMbusUnit.usGallons,                     // 0x17
    BMbusUnit.none,                         // 0x18
    BMbusUnit.none,                         // 0x19
    BMbusUnit.none,                         // 0x1A
    BMbusUnit.none,                         // 0x1B
    BMbusUnit.none,                         // 0x1C
    BMbusUnit.none,                         // 0x1D
    BMbusUnit.none,                         // 0x1E
    BMbusUnit.none,                         // 0x1F
    BMbusUnit.none,                         // 0x20
    BMbusUnit.none,                         // 0x21
    BMbusUnit.none,                         // 0x22
    BMbusUnit.none,                         // 0x23
    BMbusUnit.none,                         // 0x24
    BMbusUnit.none,                         // 0x25
    BMbusUnit.none,                         // 0x26
    BMbusUnit.none,                         // 0x27
    BMbusUnit.mBTU,                          // 0x28
    BMbusUnit.mBTU,                          // 0x29
    BMbusUnit.mBTU,                          // 0x2A
    BMbusUnit.mBTU,                          // 0x2B
    BMbusUnit.mBTU,                          // 0x2C
    BMbusUnit.mBTU,                          // 0x2D
    BMbusUnit.mBTU,                          // 0x2E
    BMbusUnit.mBTU,                          // 0x2F
    BMbusUnit.none,                         // 0x30
    BMbusUnit.none,                         // 0x31
    BMbusUnit.none,                         // 0x32
    BMbusUnit.none,                         // 0x33
    BMbusUnit.none,                         // 0x34
    BMbusUnit.none,                         // 0x35
    BMbusUnit.none,                         // 0x36
    BMbusUnit.none,                         // 0x37
    BMbusUnit.none,                         // 0x38
    BMbusUnit.none,                         // 0x39
    BMbusUnit.none,                         // 0x3A
    BMbusUnit.none,                         // 0x3B
    BMbusUnit.none,                         // 0x3C
    BMbusUnit.none,                         // 0x3D
    BMbusUnit.none,                         // 0x3E
    BMbusUnit.none,                         // 0x3F
    BMbusUnit.usGallonsPerMinute,             // 0x40
    BMbusUnit.usGallonsPerMinute,             // 0x41
    BMbusUnit.usGallonsPerMinute,             // 0x42
    BMbusUnit.usGallonsPerMinute,             // 0x43
    BMbusUnit.usGallonsPerMinute,             // 0x44
    BMbusUnit.usGallonsPerMinute,             // 0x45
    BMbusUnit.usGallonsPerMinute,             // 0x46
    BMbusUnit.usGallonsPerMinute,             // 0x47
    BMbusUnit.none,                         // 0x48
    BMbusUnit.none,                         // 0x49
    BMbusUnit.none,                         // 0x4A
    BMbusUnit.none,                         // 0x4B
    BMbusUnit.none,                         // 0x4C
    BMbusUnit.none,                         // 0x4D
    BMbusUnit.none,                         // 0x4E
    BMbusUnit.none,                         // 0x4F
    BMbusUnit.none,                         // 0x50
    BMbusUnit.none,                         // 0x51
    BMbusUnit.none,                         // 0x52
    BMbusUnit.none,                         // 0x53
    BMbusUnit.none,                         // 0x54
    BMbusUnit.none,                         // 0x55
    BMbusUnit.none,                         // 0x56
    BMbusUnit.none,                         // 0x57
    BMbusUnit.fahrenheit,                    // 0x58 Temperature
    BMbusUnit.fahrenheit,                    // 0x59 Temperature
    BMbusUnit.fahrenheit,                    // 0x5A Temperature
    BMbusUnit.fahrenheit,                    // 0x5B Temperature
    BMbusUnit.fahrenheit,                    // 0x5C Temperature
    BMbusUnit.fahrenheit,                    // 0x5D Temperature
    BMbusUnit.fahrenheit,                    // 0x5E Temperature
    BMbusUnit.fahrenheit,                    // 0x5F Temperature
    BMbusUnit.fahrenheit,                    // 0x60 Temperature
    BMbusUnit.fahrenheit,                    // 0x61 Temperature
    BMbusUnit.fahrenheit,                    // 0x62 Temperature
    BMbusUnit.fahrenheit,                    // 0x63 Temperature
    BMbusUnit.none,                         // 0x64
    BMbusUnit.none,                         // 0x65
    BMbusUnit.none,                         // 0x66
    BMbusUnit.none,                         // 0x67
    BMbusUnit.none,                         // 0x68
    BMbusUnit.none,                         // 0x69
    BMbusUnit.none,                         // 0x6A
    BMbusUnit.none,                         // 0x6B
    BMbusUnit.none,                         // 0x6C
    BMbusUnit.none,                         // 0x6D
    BMbusUnit.none,                         // 0x6E
    BMbusUnit.none,                         // 0x6F
    BMbusUnit.none,                         // 0x70
    BMbusUnit.none,                         // 0x71
    BMbusUnit.none,                         // 0x72
    BMbusUnit.none,                         // 0x73
    BMbusUnit.fahrenheit,                    // 0x74
    BMbusUnit.fahrenheit,                    // 0x75
    BMbusUnit.fahrenheit,                    // 0x76
    BMbusUnit.fahrenheit,                    // 0x77
    BMbusUnit.fahrenheit,                    // 0x78
  };

/**
 * Each position is a masked VIF value. The table must keep exactly one entry per code from 0x00 to
 * 0x78, in order, so that it lines up index for index with NON_METRIC_UNITS. Rows that pack eight
 * entries still span eight codes, so a miscount shifts every later code.
 */
private final static BMbusDescription[] NON_METRIC_DESCRIPTIONS =
{ BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy,  // 0x00 to 0x03
  BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy, BMbusDescription.energy,  // 0x04 to 0x07
  BMbusDescription.none, BMbusDescription.none, BMbusDescription.none, BMbusDescription.none,                 // 0x08 to 0x0B
  BMbusDescription.none, BMbusDescription.none, BMbusDescription.none, BMbusDescription.none,                 // 0x0C to 0x0F
  BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume, BMbusDescription.volume,         // 0x10 to 0x13
  BMbusDescription.volume, BMbusDescription.volume,BMbusDescription.volume,  BMbusDescription.volume,         // 0x14 to 0x17
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x18 to 0x1F
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x20 to 0x27
  BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,       // 0x28 to 0x2B same power
  BMbusDescription.power, BMbusDescription.power, BMbusDescription.power, BMbusDescription.power,       // 0x2C to 0x2F same power
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x30 to 0x37
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x38 to 0x3F
  BMbusDescription.flowExt,  BMbusDescription.flowExt,  BMbusDescription.flowExt,  BMbusDescription.flowExt,       // 0x40 to 0x43
  BMbusDescription.flowExt,  BMbusDescription.flowExt,  BMbusDescription.flowExt,  BMbusDescription.flowExt,       // 0x44 to 0x47
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x48 to 0x4F
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x50 to 0x57
  BMbusDescription.tempForward,  BMbusDescription.tempForward,  BMbusDescription.tempForward,  BMbusDescription.tempForward,       // 0x58 to 0x5B
  BMbusDescription.tempReturn,   BMbusDescription.tempReturn,   BMbusDescription.tempReturn,  BMbusDescription.tempReturn,       // 0x5C to 0x5F
  BMbusDescription.tempDifference,   BMbusDescription.tempDifference,   BMbusDescription.tempDifference,  BMbusDescription.tempDifference,       // 0x60 to 0x63
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x64 to 0x6B
  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,  BMbusDescription.none,       // 0x6C to 0x73
  BMbusDescription.tempLimit,   BMbusDescription.tempLimit,   BMbusDescription.tempLimit,  BMbusDescription.tempLimit, BMbusDescription.tempLimit,       // 0x74 to 0x78
};
}
