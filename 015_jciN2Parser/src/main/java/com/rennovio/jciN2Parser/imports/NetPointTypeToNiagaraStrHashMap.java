/*
 * Classifies each of the twelve network point-type codes as "NumericPoint" or "BooleanPoint".
 * Seven codes (AI, AO, ADF, ADI, PMK, PMO, PMA) give the numeric name and five (BI, BO, BD, LRS,
 * PML) give the boolean one. A code outside 1 to 12 returns null.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class NetPointTypeToNiagaraStrHashMap extends HashMap<Integer, String>
{
    public NetPointTypeToNiagaraStrHashMap()
    {
        // Input and output of the same kind share a name: NPT_AI (1) and NPT_AO (3) both give
        // "NumericPoint".
        put
        (
            new Integer(N2ImpConst.NPT_AI),
            new String("NumericPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BI),
            new String("BooleanPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_AO),
            new String("NumericPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BO),
            new String("BooleanPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_ADF),
            new String("NumericPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_ADI),
            new String("NumericPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_BD),
            new String("BooleanPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_LRS),
            new String("BooleanPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMK),
            new String("NumericPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMO),
            new String("NumericPoint")
        );

        // PML is the only PM-prefixed type mapped to "BooleanPoint"; PMK, PMO and PMA all give
        // "NumericPoint".
        put
        (
            new Integer(N2ImpConst.NPT_PML),
            new String("BooleanPoint")
        );

        put
        (
            new Integer(N2ImpConst.NPT_PMA),
            new String("NumericPoint")
        );

    }
}
