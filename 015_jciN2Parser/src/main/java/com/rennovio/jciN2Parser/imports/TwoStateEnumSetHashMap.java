package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

/**
 * Maps the state texts of a binary point, lower case, state 0 then state 1 with one space ("off
 * on"), to its two-state enum set; any other text returns null.
 */
public class TwoStateEnumSetHashMap extends HashMap<String, Integer>
{
    /**
     * Keys are matched exactly as written. A text that differs in case or spacing, or has more
     * than two words, finds no entry.
     */
    public TwoStateEnumSetHashMap()
    {
        put(new String("night day"), new Integer(N2ImpConst.NIGHT_DAY_ENUM_SET));
        put(new String("active inactive"), new Integer(N2ImpConst.ACTIVE_INACTIVE_ENUM_SET));
        put(new String("off on"), new Integer(N2ImpConst.OFFON_ENUM_SET));
        put(new String("stop start"), new Integer(N2ImpConst.STOPSTART_ENUM_SET));
        put(new String("open close"), new Integer(N2ImpConst.OPENCLOSE_ENUM_SET));
        put(new String("cool heat"), new Integer(N2ImpConst.COOLHEAT_ENUM_SET));
        put(new String("auto manual"), new Integer(N2ImpConst.AUTOMANUAL_ENUM_SET));
        put(new String("false true"), new Integer(N2ImpConst.FALSETRUE_ENUM_SET));
        put(new String("disable enable"), new Integer(N2ImpConst.DISEN_ABLE_ENUM_SET));
        put(new String("no yes"), new Integer(N2ImpConst.NOYES_ENUM_SET));
        put(new String("normal alarm"), new Integer(N2ImpConst.NORMAL_ALARM_ENUM_SET));
        put(new String("unocc occ"), new Integer(N2ImpConst.UNOCC_OCC_ENUM_SET));
        // This is a different set from "off on": the order of the two texts decides which one is
        // state 0. The same holds for "day night" and "night day", "heat cool" and "cool heat",
        // and "open close" and "close open".
        put(new String("on off"), new Integer(N2ImpConst.ONOFF_ENUM_SET));
        put(new String("summer winter"), new Integer(N2ImpConst.SUMMERWINTER_ENUM_SET));
        put(new String("local remote"), new Integer(N2ImpConst.LOCALREMOTE_ENUM_SET));
        put(new String("day night"), new Integer(N2ImpConst.DAYNIGHT_ENUM_SET));
        put(new String("heat cool"), new Integer(N2ImpConst.HEATCOOL_ENUM_SET));
        put(new String("ok fault"), new Integer(N2ImpConst.OKFAULT_ENUM_SET));
        put(new String("lag lead"), new Integer(N2ImpConst.LAGLEAD_ENUM_SET));
        put(new String("n/a reset"), new Integer(N2ImpConst.NARESET_ENUM_SET));
        put(new String("close open"), new Integer(N2ImpConst.CLOSE_OPEN_ENUM_SET));
        put(new String("state0 state1"), new Integer(N2ImpConst.STATE_0_STATE_1_ENUM_SET));
        put(new String("clean dirty"), new Integer(N2ImpConst.CLEAN_DIRTY_ENUM_SET));
    }
}
