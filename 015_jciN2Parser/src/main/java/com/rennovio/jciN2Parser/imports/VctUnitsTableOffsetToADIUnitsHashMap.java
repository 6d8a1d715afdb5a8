package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

/**
 * Maps each offset into N2ImpConst.VCT_ADI_UNIT_LOOKUP to the unit (enum set 507) of the ADI points
 * whose names hold that text.
 */
public class VctUnitsTableOffsetToADIUnitsHashMap extends HashMap<Integer, Integer>
{
    public VctUnitsTableOffsetToADIUnitsHashMap()
    {
        // Keys 0 to 8 must stay one to one with VCT_ADI_UNIT_LOOKUP, and the test checks that
        // every offset of that table has an entry. Speed reads as percent, and both hours and
        // runtime read as HOUR.
        put(new Integer(0), new Integer(N2ImpConst.PERCENT));            // %
        put(new Integer(1), new Integer(N2ImpConst.PERCENT));            // percent
        put(new Integer(2), new Integer(N2ImpConst.DEG_F));              // temperature
        put(new Integer(3), new Integer(N2ImpConst.VOLTS));              // voltage
        put(new Integer(4), new Integer(N2ImpConst.PERCENT));            // speed
        put(new Integer(5), new Integer(N2ImpConst.HOUR));               // hours
        put(new Integer(6), new Integer(N2ImpConst.HOUR));               // runtime
        put(new Integer(7), new Integer(N2ImpConst.HORSEPOWER));         // horsepower
        put(new Integer(8), new Integer(N2ImpConst.NO_UNITS));           // anything else
    }
}
