/*
 * Holds the shared integer and string constants of the N2 import code: class ids, point-type
 * codes, controller-type and protocol codes, enumeration-set and attribute ids, unit indices with
 * their label table, and lowercase text-fragment tables. The lookup maps in this package are built
 * from these constants, so a code changed here must stay in step with their keys and values. Every
 * int group shares one type, so the compiler cannot stop a constant of one group being passed
 * where another is expected. Groups also reuse values: 104 is TC_MODE_ENUM_SET,
 * REVOLUTIONS_PER_MINUTE and UNIT_ENUM_BREAK_1 at once.
 */
package com.rennovio.jciN2Parser.imports;

public class N2ImpConst
{
    public static final int OBJECT_TYPE_ENUM_SET = 508;
    /**
     * N2 class ids run from 147 to 153 without gaps, and each one is a key in
     * ClassIdToBACObjectIdHashMap.
     */
    public static final int N2_AI_CLASS = 147;
    public static final int N2_BI_CLASS = 148;
    public static final int N2_AO_CLASS = 149;
    public static final int N2_BO_CLASS = 150;
    public static final int N2_MSI_CLASS = 151;
    public static final int N2_MSO_CLASS = 152;
    public static final int N2_PC_CLASS = 153;

    /**
     * A second class-id range, 163 to 169, kept apart from the N2 ids above. None of these is a
     * key in ClassIdToBACObjectIdHashMap.
     */
    public static final int AI_CLASS = 163;
    public static final int AO_CLASS = 164;
    public static final int AV_CLASS = 165;
    public static final int BI_CLASS = 166;
    public static final int BO_CLASS = 167;
    public static final int BV_CLASS = 168;
    public static final int MI_CLASS = 169;

    /**
     * Indexed by point-type code. Entry 1 ("AI ") matches NPT_AI, and so on through entry 7 ("BD
     * ") for NPT_BD, with a four-space entry at 0. Each label carries trailing padding. Codes 8 to
     * 12 (NPT_LRS to NPT_PMA) have no entry here, so using them as an index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] PRN_POINT_NAMES = { "    ", "AI ", "BI ", "AO ", "BO ", "ADF ", "ADI ", "BD " };
    public static final int NETWORK_POINT_TYPE_ENUM_SET = 23;
    /**
     * Point-type codes run from 1 to 12 without gaps. Each is a key in
     * NetPointTypeEnumToStrHashMap and NetPointTypeToNiagaraStrHashMap and a value in
     * NetPointTypeEnumSetHashMap, so adding a code means adding it to all three maps.
     */
    public static final int NPT_AI = 1;
    public static final int NPT_BI = 2;
    public static final int NPT_AO = 3;
    public static final int NPT_BO = 4;
    public static final int NPT_ADF = 5;
    public static final int NPT_ADI = 6;
    public static final int NPT_BD = 7;
    public static final int NPT_LRS = 8;
    public static final int NPT_PMK = 9;
    public static final int NPT_PMO = 10;
    public static final int NPT_PML = 11;
    public static final int NPT_PMA = 12;

    /**
     * Same text as the "MIG" key of N2ControllerHashMap.
     */
    public static final String MIG_CONTROLLER_NAME = "MIG";
    /**
     * Neither PHX name has a key in N2ControllerHashMap, so looking one up there returns null.
     */
    public static final String PHX_CONTROLLER_NAME_LONG = "Phoenix Fume Hood";
    public static final String PHX_CONTROLLER_NAME_SHORT = "PHX";

    public static final int CONTROLLER_TYPE_ENUM_SET = 40;
    /**
     * Controller-type codes run from 1 to 15 without gaps. They are the values of
     * N2ControllerHashMap and the keys of N2ControllerProtocolHashMap, and neither map covers
     * every code.
     */
    public static final int AHU_CNTL = 1;
    public static final int VAV_CNTL = 2;
    public static final int UNT_CNTL = 3;
    /**
     * Of the fifteen codes, PHX_CNTL (4) is the only one missing from both N2ControllerHashMap and
     * N2ControllerProtocolHashMap.
     */
    public static final int PHX_CNTL = 4;
    public static final int VND_CNTL = 5;
    public static final int MIG_CNTL = 6;
    public static final int VMA_CNTL = 7;
    public static final int DX_CNTL = 8;
    public static final int TC_CNTL = 9;
    public static final int XTM_CNTL = 10;
    public static final int LCP_CNTL = 11;
    public static final int ILC_CNTL = 12;
    public static final int IFC_CNTL = 13;
    public static final int MUI_CNTL = 14;
    /**
     * FX_CNTL (15) has a protocol entry but no name in N2ControllerHashMap, so no name lookup
     * there ever yields it.
     */
    public static final int FX_CNTL = 15;

    /**
     * These are the values of N2ControllerProtocolHashMap: open protocol for six types (AHU, VAV,
     * UNT, VND, MIG, FX), SYS91 for DX, TC and XTM, and N2-B for VMA only.
     */
    public static final int N2_OPEN_PROTOCOL = 1;
    public static final int SYS91_PROTOCOL = 2;
    public static final int N2_B_PROTOCOL = 3;

    public static final int ENG_VIEW_GROUP_ENUM_SET = 563;
    public static final int EVG_INPUTS_ENUM = 0;
    public static final int EVG_AI_ENUM = 1;
    public static final int EVG_BI_ENUM = 2;
    public static final int EVG_OUTPUTS_ENUM = 3;
    public static final int EVG_AO_ENUM = 4;
    public static final int EVG_BO_ENUM = 5;
    public static final int EVG_PARAMS_ENUM = 6;
    public static final int EVG_NET_INPUTS_ENUM = 7;
    public static final int EVG_NET_OUTPUTS_ENUM = 8;
    public static final int EVG_PMS_ENUM = 9;

    public static final int DISPLAY_PRECISION_ENUM_SET = 0;
    public static final int DISPLAY_PRECISION_PT_1 = 5;

    /**
     * UNIT_ENUM_BREAK_1 (104) equals REVOLUTIONS_PER_MINUTE, the last unit constant whose value is
     * also its index in sUnitStrings ("rpm").
     */
    public static final int UNIT_ENUM_BREAK_1 = 104;
    public static final int UNIT_ENUM_START_1 = 115;

    public static final int UNIT_ENUM_BREAK_2 = 144;
    public static final int UNIT_ENUM_START_2 = 256;

    /**
     * Same value as NO_UNITS (95), so both name the same position in sUnitStrings.
     */
    public static final int UNIT_NO_UNITS = 95;

    /**
     * Unit labels indexed from 0, holding 149 entries (indices 0 to 148). Entries 0 to 104 line up
     * with the unit constants below; for example, DEG_C (62) is "deg C" and PERCENT (98) is "%".
     * "Btu/lb" appears twice, at 24 and 107, so the label alone does not identify one index.
     */
    public static final String[] sUnitStrings =
    {
        "sq meter",      "sq ft",            "mA",                "A",                 "ohm",          "V",             "kV",
        "MV",            "VA",               "kVA",               "MVA",               "VAR",          "kVAR",          "MVAR",
        "deg phase",     "PF",               "J",                 "kJ",                "Wh",           "kWh",           "Btu",
        "thrm",          "ton hr",           "J/kg",              "Btu/lb",            "cph",          "cpm",           "Hz",
        "gram water/kg", "%RH",              "mm",                "m",                 "in",           "ft",            "W/sq ft",
        "W/sq meter",    "lm",               "lx",                "ft candles",        "kg",           "lbm",           "tons",
        "kg/s",          "kg/min",           "kg/h",              "lbm/min",           "lbm/h",        "W",             "kW",
        "MW",            "Btuh",             "hp",                "tons refr",         "Pa",           "kPa",           "bar",
        "psi",           "cm wc",            "in wc",             "mm HG",             "cm HG",        "in HG",         "deg C",
        "K",             "deg F",            "degree days C",     "degree days F",     "years",        "months",        "weeks",
        "days",          "hours",            "minutes",           "seconds",           "m/s",          "km/h",          "ft/s",
        "ft/min",        "mph",              "cu ft",             "cu meter",          "imp Gal",      "L",             "Gal",
        "cfm",           "cu meter/s",       "imp gpm",           "L/s",               "L/min",        "gpm",           "deg angular",
        "deg C/h",       "deg C/min",        "deg F/h",           "deg F/min",         "",             "ppm",           "ppb",
        "%",             "percent/sec",      "per min",           "per sec",           "psi/deg F",    "radian",        "rpm",
        "sq in",         "sq cm",            "Btu/lb",            "cm",                "lbs mass/sec", "delta deg F",   "delta deg K",
        "kohm",          "Mohm",             "mV",                "kJ/kg",             "MJ",           "J/K",           "J/kg K",
        "kHz",           "MHz",              "per hour",          "mW",                "hPa",          "mbar",          "cu meter/h",
        "L/h",           "kWh/sq meter",     "kWh/sq ft",         "MJ/sq meter",       "MJ/sq ft",     "W/sq meter K",  "cu ft/s",
        "% Obscuration/ft", "% Obscuration/m",  "bytes",  "ms", "counts", "people", "cfm/person", "L/person", "min/deg sq", "kW/min",
        "% open", "% closed", "flowC cfm", "flowC cu meters/h", "flowC L/s", "hundredths of sec"
    };

    /**
     * Each constant from here to REVOLUTIONS_PER_MINUTE is the index of its label in sUnitStrings.
     * A label inserted or removed above one of them shifts every later label out of step with its
     * constant. The list skips indices that have no named constant, such as 28 and 30.
     */
    public static final int SQUARE_METERS = 0;
    public static final int SQUARE_FEET = 1;
    public static final int MILLIAMPERES = 2;
    public static final int AMPERES = 3;
    public static final int OHMS = 4;
    public static final int VOLTS = 5;
    public static final int KILOVOLTS = 6;
    public static final int MEGAVOLTS = 7;
    public static final int VOLTAMPERES = 8;
    public static final int KILOVOLTAMPERES = 9;
    public static final int MEGAVOLTAMPERES = 10;
    public static final int VOLTAMPERESREACTIVE = 11;
    public static final int KILOVOLTAMPERESREACTIVE = 12;
    public static final int METAVOLTAMPERESREACTIVE = 13;
    public static final int DEGREES_PHASE = 14;
    public static final int POWER_FACTOR = 15;
    public static final int JOULES = 16;
    public static final int KILOJOULES = 17;
    public static final int WATT_HOURS = 18;
    public static final int KWATT_HOURS = 19;
    public static final int BTUS = 20;
    public static final int THERMS = 21;
    public static final int TON_HOURS = 22;
    public static final int JOULES_PER_KGRAM_DRY_AIR = 23;
    public static final int BTUS_PER_POUND_DRY_AIR = 24;
    public static final int CYCLES_PER_HOUR = 25;
    public static final int CYCLES_PER_MINUTE = 26;
    public static final int HERTZ = 27;
    public static final int PERCENT_RELATIVE_HUMIDITY = 29;
    public static final int FEET = 33;
    public static final int WATTS = 47;
    public static final int KILOWATTS = 48;
    public static final int MEGAWATTS = 49;
    public static final int BTUS_PER_HOUR = 50;
    public static final int HORSEPOWER = 51;
    public static final int BARS = 55;
    public static final int POUNDS_PER_SQ_INCH = 56;
    public static final int INCHES_OF_WATER = 58;
    public static final int DEG_C = 62;
    public static final int DEG_F = 64;
    public static final int HOUR = 71;
    public static final int MINUTE = 72;
    public static final int SECOND = 73;
    public static final int CUBIC_FT = 79;
    public static final int FT3_PER_MIN = 84;
    public static final int US_GALLONS_PER_MINUTE = 89;
    public static final int DEG_F_PER_MINUTE = 94;
    public static final int NO_UNITS = 95;
    public static final int PARTS_PER_MILLION = 96;
    public static final int PERCENT = 98;
    public static final int REVOLUTIONS_PER_MINUTE = 104;

    /**
     * These two are not indices into sUnitStrings, since 264 and 265 exceed its last index of 148.
     * The labels "% open" and "% closed" sit at indices 143 and 144.
     */
    public static final int PERCENT_OPEN = 264;
    public static final int PERCENT_CLOSED = 265;

    public static final int IMPERIAL_UNITS = 0;
    public static final int SI_CAN_UNITS = 1;
    public static final int SI_EUR_UNITS = 2;

    public static final int BACPOLARITY_ENUM_SET = 3;

    /**
     * Enumeration-set ids are not in numeric order, and some equal values elsewhere in this class;
     * for example, ONOFF_ENUM_SET (153) equals N2_PC_CLASS. Each one has meaning only where an
     * enum-set id is expected.
     */
    public static final int NIGHT_DAY_ENUM_SET = 66;
    public static final int ACTIVE_INACTIVE_ENUM_SET = 69;
    public static final int OFFON_ENUM_SET = 83;
    public static final int STOPSTART_ENUM_SET = 84;
    public static final int OPENCLOSE_ENUM_SET = 85;
    public static final int COOLHEAT_ENUM_SET = 86;
    public static final int AUTOMANUAL_ENUM_SET = 87;
    public static final int FALSETRUE_ENUM_SET = 90;
    public static final int DISEN_ABLE_ENUM_SET = 92;
    public static final int NOYES_ENUM_SET = 94;
    public static final int NORMAL_ALARM_ENUM_SET = 95;
    public static final int TC_MODE_ENUM_SET = 104;
    public static final int UNOCC_OCC_ENUM_SET = 106;
    public static final int ONOFF_ENUM_SET = 153;
    public static final int SUMMERWINTER_ENUM_SET = 154;
    public static final int LOCALREMOTE_ENUM_SET = 157;
    public static final int DAYNIGHT_ENUM_SET = 158;
    public static final int HEATCOOL_ENUM_SET = 159;
    public static final int OKFAULT_ENUM_SET = 161;
    public static final int LAGLEAD_ENUM_SET = 162;
    public static final int NARESET_ENUM_SET = 163;
    public static final int BAC_ACTION_ENUM_SET = 166;
    public static final int CLOSE_OPEN_ENUM_SET = 180;
    public static final int BASE_UNITS_ENUM_SET = 192;
    public static final int OCCUPANCY_ENUM_SET = 270;    
    public static final int UNIT_ENUM_SET = 507;

    /**
     * The ids 801, 802 and 810 sit apart from the rest, and STATE_0_STATE_1_ENUM_SET (305) is
     * listed among them out of numeric order.
     */
    public static final int TWOSTATE_ENUM_SET = 801;
    public static final int MULTISTATE_ENUM_SET = 802;
    public static final int CLEAN_DIRTY_ENUM_SET = 810;
    public static final int STATE_0_STATE_1_ENUM_SET = 305;

    public static final int ADD_FIELD_POINT = 0;
    public static final int ADD_FIELD_POINT_ATTR = 1;
    public static final int ADD_CATEGORY = 2;
    public static final int ADD_ADD_SUB_CATEGORY = 3;

    /**
     * Attribute ids, all distinct across both blocks, range from MODEL_NAME_ATTR (70) up to
     * CLASS_ID_ATTR (50012). UNITS_ATTR (117) has no tie to position 117 in sUnitStrings.
     */
    public static final int MODEL_NAME_ATTR = 70;
    public static final int OBJECT_NAME_ATTR = 77;
    public static final int UNITS_ATTR = 117;
    public static final int TRUNK_NUMBER_ATTR = 549;
    public static final int HIGH_ALARM_LIMIT_ATTR = 631;
    public static final int LOW_ALARM_LIMIT_ATTR  = 632;
    public static final int DIFFERENTIAL_ATTR = 637;
    public static final int DISPLAY_PRECISION_ATTR = 661;

    public static final int NET_N2_ADDRESS_ATTR = 806;
    public static final int NET_POINT_TYPE_ATTR = 807;
    public static final int NET_POINT_ADDR_ATTR = 808;
    public static final int FILE_NAME_ATTR = 902;
    public static final int STATES_TEXT_ATTR = 931;
    public static final int CONTROLLER_TYPE_ATTR = 1357;
    public static final int DEFAULT_BASE_UNITS_ATTR = 2206;
    public static final int USERNAME_ATTR = 2390;
    public static final int CLASS_ID_ATTR = 50012;

    public static final String BASE_N2_IMPORT_DIRECTORY_NAME = "N2Imports";
    public static final String CONTROLLER_NAME = "Controller";

    /**
     * OFF_LOW_MED_HI_ENUM_SET (101) is declared apart from the other enum-set ids but shares no
     * value with any of them.
     */
    public static final int OFF_LOW_MED_HI_ENUM_SET = 101;

    /**
     * Lowercase text fragments in a fixed order. Several repeat ("kw", "amps", "energy"), and some
     * keep a leading '(' or a trailing space, such as "(hour)" and "pf ", which count as part of
     * the text. Array positions count from 0, so inserting or removing an entry shifts the index
     * of every later one.
     */
    public static String[] VCT_UNIT_LOOKUP =
    {
        "nbr", "percent open", "percent closed", "%", "percent", "freq", "mvar", "kvar", "mva", "kva", "mv", "kv", "kw", "kilowatts", "kwh", "current demand", "real power demand", "wh", "mw", "kw", "amps", "volts", "voltage", "power factor", "pf ", "delta p", "pressure", "psi", "speed", "degc", "degf", "deg c", "deg f", "humidity", "cool setp", "heat setp", "setpoint (c", "setpoint (f", "temperature", "temp", "apparent power", "apparent energy", "reactive power", "reactive energy", "real power", "real energy", "capacity", "runtime", "hrs", "number of", "k-factor", "hours", "minute", "(hour)", "(min)", "off time", "on time", "second", "integral time", "derivative time", "motor current", "amps", "thd", "heat stage", "cool stage", "heating sp", "cooling sp", "heating setp", "cooling setp", "space setp", "space diff", "chwr", "chws", "water", "lube", "air flow", "airflow", "velocity", "cfm", "fpm", "height", "area", "volume", "position", "operating mode", "timer", "cost", "time", "mode", "code", "start", "stage", "setpoint", "deadband", "differential", "proportional band", "proportional", "fluid", "superheat", "setback", "ignition", "current", "motor load", "volt", "exhaust", "valve", "efficiency", "demand", "btu", "therms", "ppm", "rpm", "horsepower", "megawatts", "analog", "sensor", "bearing", "evaporator", "winding", "delay", "boiler #", "number", "status", "lead", "high limit", "low limit", "power", "energy", "energy", "fuel flow", "deg/min", "bar", "hp", ""
    };

    /**
     * Lowercase fragments, many with an opening '(' or a trailing space, such as "(off", "clear "
     * and "over ". "(opn" sits beside "(open" as a separate entry, and order sets each fragment's
     * index just as in VCT_UNIT_LOOKUP.
     */
    public static String[] VCT_ENUMSET_LOOKUP =
    {
        "(off", "(on", "(close", "(ok", "(n/a", "(stop", "(no", "(summer", "(dis", "(open", "(opn", "(lag", "(day", "(night", "(local", "(heat", "(cool", "alarm", "on/off", "start/stop", "open/close", "unc/occ", "heat/cool", "clear ", "reset ", "ok", "fault", "stage", "fail", "error", "too high", "too low", "over ", "under ", "low ", "high ", "overload", "overtemp", "overvoltage", "undervoltage", "overcurrent", "undercurrent", "unbalance", "loss ", "occupied", "filter", ""
    };

    /**
     * Every non-empty entry here also appears in VCT_UNIT_LOOKUP, but at a different index.
     */
    public static String[] VCT_ADI_UNIT_LOOKUP =
    {
        "%", "percent", "temperature", "voltage", "speed", "hours", "runtime", "horsepower", ""
    };
	
}
