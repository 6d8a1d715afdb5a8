package com.rennovio.jciN2Parser.imports;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciN2Parser.N2Point;

import java.util.HashMap;

/**
 * Maps the reference of a TC-9100 parameter in a PRN report to the N2 point it is read through:
 * setpoints are analog outputs past the outputs (no override status), modes the two-bit BD
 * items. A reference with no entry returns null and is not imported.
 */
public class TcParameterHashMap extends HashMap<String, N2Point>
{
    public TcParameterHashMap()
    {
        // Setpoints are analog outputs 13 to 15 with deg F units. The test expects WSP to be a
        // NumericWritable at network point address 13.
        put(new String("WSP"), new N2Point(N2ImpConst.NPT_AO, 13, N2ImpConst.N2_AO_CLASS, units(N2ImpConst.UNIT_ENUM_SET, "deg F")));
        put(new String("OCCSP"), new N2Point(N2ImpConst.NPT_AO, 14, N2ImpConst.N2_AO_CLASS, units(N2ImpConst.UNIT_ENUM_SET, "deg F")));
        put(new String("UNOCCSP"), new N2Point(N2ImpConst.NPT_AO, 15, N2ImpConst.N2_AO_CLASS, units(N2ImpConst.UNIT_ENUM_SET, "deg F")));
        // The two mode items are BD 0 and 1 with the TC mode set. The import turns them into an
        // EnumWritable over BJciN2TcModeEnum rather than a BooleanWritable.
        put(new String("OPERSTAT"), new N2Point(N2ImpConst.NPT_BD, 0, N2ImpConst.N2_BO_CLASS, units(N2ImpConst.TC_MODE_ENUM_SET, "tcmode")));
        put(new String("SUPVREQ"), new N2Point(N2ImpConst.NPT_BD, 1, N2ImpConst.N2_BO_CLASS, units(N2ImpConst.TC_MODE_ENUM_SET, "tcmode")));
    }

    private static DataTypeEnum units(int set, String text)
    {
        DataTypeEnum units = new DataTypeEnum();
        units.enumSet = set;
        units.sEnum = text;
        return units;
    }
}
