/*
 * Maps the seven N2 point class ids, 147 to 153, to small integer codes. A get with an int
 * autoboxes, so get(147) returns 0, and a class id that is not listed, such as 163, returns null.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class ClassIdToBACObjectIdHashMap extends HashMap<Integer, Integer>
{
    public ClassIdToBACObjectIdHashMap()
    {
        put( new Integer(N2ImpConst.N2_AI_CLASS), new Integer(0) );
        put( new Integer(N2ImpConst.N2_BI_CLASS), new Integer(3) );
        put( new Integer(N2ImpConst.N2_AO_CLASS), new Integer(1) );
        put( new Integer(N2ImpConst.N2_BO_CLASS), new Integer(4) );
        put( new Integer(N2ImpConst.N2_MSI_CLASS), new Integer(13) );
        put( new Integer(N2ImpConst.N2_MSO_CLASS), new Integer(14) );
        // The PC class is the only one mapped to its own id, so get(153) returns 153 rather than a
        // small code.
        put( new Integer(N2ImpConst.N2_PC_CLASS), new Integer(N2ImpConst.N2_PC_CLASS) );
    }
}
