package com.rennovio.jciN2Parser.imports;

import static com.rennovio.jciN2Parser.imports.N2ImpConst.*;

import java.util.HashMap;

/**
 * Maps each offset into N2ImpConst.VCT_UNIT_LOOKUP to the unit (enum set 507) of the points whose
 * names hold that text; temperatures are in deg F.
 */
public class VctUnitsTableOffsetToUnitsHashMap extends HashMap<Integer, Integer>
{
    /**
     * Keys are the offsets 0 to UNITS.length - 1. The scan order of VCT_UNIT_LOOKUP matters: the
     * test expects "Chiller KWH" to give kW, because the first entry the name holds wins.
     */
    public VctUnitsTableOffsetToUnitsHashMap()
    {
        // Offset i gets UNITS[i], so a text added to VCT_UNIT_LOOKUP needs its unit at the same
        // position. The test expects "Damper Percent Open" to give PERCENT_OPEN, an id with no
        // unit text.
        for (int i = 0; i < UNITS.length; i++)
            put(new Integer(i), new Integer(UNITS[i]));
    }

    /** sUnitStrings entry 77. */
    private static final int FT_PER_MIN = 77;

    /** In the order of VCT_UNIT_LOOKUP, one entry per offset. */
    private static final int[] UNITS =
    {
        NO_UNITS, PERCENT_OPEN, PERCENT_CLOSED, PERCENT, PERCENT, HERTZ,                              // nbr .. freq
        METAVOLTAMPERESREACTIVE, KILOVOLTAMPERESREACTIVE, MEGAVOLTAMPERES, KILOVOLTAMPERES,         // mvar .. kva
        MEGAVOLTS, KILOVOLTS, KILOWATTS, KILOWATTS, KWATT_HOURS, AMPERES, KILOWATTS, WATT_HOURS,    // mv .. wh
        MEGAWATTS, KILOWATTS, AMPERES, VOLTS, VOLTS, POWER_FACTOR, POWER_FACTOR,                    // mw .. pf
        INCHES_OF_WATER, POUNDS_PER_SQ_INCH, POUNDS_PER_SQ_INCH, PERCENT,                           // delta p .. speed
        DEG_C, DEG_F, DEG_C, DEG_F, PERCENT_RELATIVE_HUMIDITY, DEG_F, DEG_F, DEG_C, DEG_F,          // degc .. setpoint (f
        DEG_F, DEG_F, KILOVOLTAMPERES, NO_UNITS, KILOVOLTAMPERESREACTIVE, NO_UNITS,                 // temperature .. reactive energy
        KILOWATTS, KWATT_HOURS, PERCENT, HOUR, HOUR, NO_UNITS, NO_UNITS, HOUR, MINUTE, HOUR,        // real power .. (hour)
        MINUTE, MINUTE, MINUTE, SECOND, SECOND, SECOND, AMPERES, AMPERES, PERCENT,                  // (min) .. thd
        NO_UNITS, NO_UNITS, DEG_F, DEG_F, DEG_F, DEG_F, DEG_F, DEG_F, DEG_F, DEG_F, DEG_F,          // heat stage .. water
        NO_UNITS, FT3_PER_MIN, FT3_PER_MIN, FT_PER_MIN, FT3_PER_MIN, FT_PER_MIN,                    // lube .. fpm
        FEET, SQUARE_FEET, CUBIC_FT, PERCENT, NO_UNITS, MINUTE, NO_UNITS, MINUTE, NO_UNITS,         // height .. mode
        NO_UNITS, NO_UNITS, NO_UNITS, DEG_F, DEG_F, DEG_F, DEG_F, PERCENT, DEG_F, DEG_F, DEG_F,     // code .. setback
        NO_UNITS, AMPERES, PERCENT, VOLTS, DEG_F, PERCENT, PERCENT, KILOWATTS, BTUS, THERMS,        // ignition .. therms
        PARTS_PER_MILLION, REVOLUTIONS_PER_MINUTE, HORSEPOWER, MEGAWATTS, NO_UNITS, NO_UNITS,       // ppm .. sensor
        DEG_F, DEG_F, DEG_F, SECOND, NO_UNITS, NO_UNITS, NO_UNITS, NO_UNITS, DEG_F, DEG_F,          // bearing .. low limit
        KILOWATTS, KWATT_HOURS, KWATT_HOURS, US_GALLONS_PER_MINUTE, DEG_F_PER_MINUTE, BARS,         // power .. bar
        HORSEPOWER, NO_UNITS                                                                        // hp, ""
    };
}
