/*
 * Maps the text names of network point types, "AI" through "PMA", to their codes 1 to 12 in
 * N2ImpConst. It is the exact inverse of NetPointTypeEnumToStrHashMap, so the two must change
 * together. Keys must match exactly: "ai", or "AI " with the trailing space used in
 * PRN_POINT_NAMES, returns null.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class NetPointTypeEnumSetHashMap extends HashMap<String, Integer>
{
    public NetPointTypeEnumSetHashMap()
    {
        // new String yields a separate object, but HashMap compares keys with equals, so a lookup
        // with a literal "AI" still finds this entry.
        put
        (
            new String("AI"),
            new Integer(N2ImpConst.NPT_AI)
        );

        put
        (
            new String("BI"),
            new Integer(N2ImpConst.NPT_BI)
        );

        put
        (
            new String("AO"),
            new Integer(N2ImpConst.NPT_AO)
        );

        put
        (
            new String("BO"),
            new Integer(N2ImpConst.NPT_BO)
        );

        put
        (
            new String("ADF"),
            new Integer(N2ImpConst.NPT_ADF)
        );

        put
        (
            new String("ADI"),
            new Integer(N2ImpConst.NPT_ADI)
        );

        put
        (
            new String("BD"),
            new Integer(N2ImpConst.NPT_BD)
        );

        put
        (
            new String("LRS"),
            new Integer(N2ImpConst.NPT_LRS)
        );

        put
        (
            new String("PMK"),
            new Integer(N2ImpConst.NPT_PMK)
        );

        put
        (
            new String("PMO"),
            new Integer(N2ImpConst.NPT_PMO)
        );

        put
        (
            new String("PML"),
            new Integer(N2ImpConst.NPT_PML)
        );

        put
        (
            new String("PMA"),
            new Integer(N2ImpConst.NPT_PMA)
        );
    }
}
