/*
 * Turns a network point-type code from N2ImpConst back into its short name, the reverse of
 * NetPointTypeEnumSetHashMap. For example, 6 (NPT_ADI) gives "ADI", which maps back to 6 there.
 * Codes outside 1 to 12 return null.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class NetPointTypeEnumToStrHashMap extends HashMap<Integer, String>
{
    public NetPointTypeEnumToStrHashMap()
    {
        // Names here have no padding, unlike PRN_POINT_NAMES, where the same type at index 1 reads
        // "AI " with a trailing space.
        put
        (
            new Integer(N2ImpConst.NPT_AI),
            new String("AI")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BI),
            new String("BI")
        );

        put
        (
            new Integer(N2ImpConst.NPT_AO),
            new String("AO")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BO),
            new String("BO")
        );

        put
        (
            new Integer(N2ImpConst.NPT_ADF),
            new String("ADF")
        );

        put
        (
            new Integer(N2ImpConst.NPT_ADI),
            new String("ADI")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BD),
            new String("BD")
        );

        // Codes 8 to 12 appear only in the maps and have no entry in PRN_POINT_NAMES.
        put
        (
            new Integer(N2ImpConst.NPT_LRS),
            new String("LRS")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMK),
            new String("PMK")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMO),
            new String("PMO")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PML),
            new String("PML")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMA),
            new String("PMA")
        );

    }
}
