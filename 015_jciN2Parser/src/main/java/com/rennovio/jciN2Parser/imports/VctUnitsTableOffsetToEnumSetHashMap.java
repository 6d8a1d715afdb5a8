package com.rennovio.jciN2Parser.imports;

import static com.rennovio.jciN2Parser.imports.N2ImpConst.*;

import java.util.HashMap;

/**
 * Maps each offset into N2ImpConst.VCT_ENUMSET_LOOKUP to the two-state enum set of the binary
 * points whose names hold that text; alarm and fault texts give the normal/alarm set.
 */
public class VctUnitsTableOffsetToEnumSetHashMap extends HashMap<Integer, Integer>
{
    /**
     * Keys are the offsets 0 to SETS.length - 1, so an offset past the table returns null.
     */
    public VctUnitsTableOffsetToEnumSetHashMap()
    {
        // Offset i gets SETS[i]. Adding or removing a text in VCT_ENUMSET_LOOKUP without the same
        // change in SETS shifts every later set by one. The test only checks that each offset has
        // an entry, not that it is the right one.
        for (int i = 0; i < SETS.length; i++)
            put(new Integer(i), new Integer(SETS[i]));
    }

    /** In the order of VCT_ENUMSET_LOOKUP, one entry per offset. */
    private static final int[] SETS =
    {
        OFFON_ENUM_SET, ONOFF_ENUM_SET, CLOSE_OPEN_ENUM_SET, OKFAULT_ENUM_SET, NARESET_ENUM_SET,      // (off .. (n/a
        STOPSTART_ENUM_SET, NOYES_ENUM_SET, SUMMERWINTER_ENUM_SET, DISEN_ABLE_ENUM_SET,             // (stop .. (dis
        OPENCLOSE_ENUM_SET, OPENCLOSE_ENUM_SET, LAGLEAD_ENUM_SET, DAYNIGHT_ENUM_SET,                // (open .. (day
        NIGHT_DAY_ENUM_SET, LOCALREMOTE_ENUM_SET, HEATCOOL_ENUM_SET, COOLHEAT_ENUM_SET,             // (night .. (cool
        NORMAL_ALARM_ENUM_SET, ONOFF_ENUM_SET, STOPSTART_ENUM_SET, OPENCLOSE_ENUM_SET,              // alarm .. open/close
        UNOCC_OCC_ENUM_SET, HEATCOOL_ENUM_SET, NORMAL_ALARM_ENUM_SET, NARESET_ENUM_SET,             // unc/occ .. reset
        OKFAULT_ENUM_SET, OKFAULT_ENUM_SET, OFFON_ENUM_SET, OKFAULT_ENUM_SET,                       // ok .. fail
        NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET,                        // error .. too low
        NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, // over .. high
        NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, // overload .. undervoltage
        NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, NORMAL_ALARM_ENUM_SET, // overcurrent .. loss
        UNOCC_OCC_ENUM_SET, CLEAN_DIRTY_ENUM_SET, FALSETRUE_ENUM_SET                                // occupied, filter, ""
    };
}
