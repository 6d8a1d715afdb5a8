package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

/**
 * Maps a net point type to the Niagara point class name used for it when the point is writable,
 * the twin of NetPointTypeToNiagaraStrHashMap: analog and numeric types give "NumericWritable",
 * binary types (BI, BO, BD, LRS, PML) give "BooleanWritable".
 */
public class WritablePointTypeToNiagaraStrHashMap extends HashMap<Integer, String>
{
    /**
     * Every listed type gets a writable class, AI and BI included, so this map alone does not make
     * a point writable. In the tests AI points still come out as NumericPoint. A type that is not
     * listed returns null.
     */
    public WritablePointTypeToNiagaraStrHashMap()
    {
        put(new Integer(N2ImpConst.NPT_AI), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_BI), new String("BooleanWritable"));
        put(new Integer(N2ImpConst.NPT_AO), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_BO), new String("BooleanWritable"));
        put(new Integer(N2ImpConst.NPT_ADF), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_ADI), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_BD), new String("BooleanWritable"));
        put(new Integer(N2ImpConst.NPT_LRS), new String("BooleanWritable"));
        put(new Integer(N2ImpConst.NPT_PMK), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_PMO), new String("NumericWritable"));
        put(new Integer(N2ImpConst.NPT_PML), new String("BooleanWritable"));
        put(new Integer(N2ImpConst.NPT_PMA), new String("NumericWritable"));
    }
}
