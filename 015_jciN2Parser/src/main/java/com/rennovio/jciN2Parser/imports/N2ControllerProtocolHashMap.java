/*
 * Maps controller-type codes to one of three protocol codes, and ten types are listed. The LCP,
 * ILC, IFC, MUI and PHX types have no entry, so get returns null for them, and unboxing that null
 * into an int throws NullPointerException.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class N2ControllerProtocolHashMap extends HashMap<Integer, Integer>
{
    public N2ControllerProtocolHashMap()
    {
        put(new Integer(N2ImpConst.AHU_CNTL), new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
        put(new Integer(N2ImpConst.VAV_CNTL), new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
        put(new Integer(N2ImpConst.UNT_CNTL), new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
        put(new Integer(N2ImpConst.VND_CNTL), new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
        put(new Integer(N2ImpConst.MIG_CNTL), new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
        // VMA_CNTL (7) is the only type mapped to N2_B_PROTOCOL (3).
        put(new Integer(N2ImpConst.VMA_CNTL), new Integer( N2ImpConst.N2_B_PROTOCOL ) );
        put(new Integer(N2ImpConst.DX_CNTL),  new Integer( N2ImpConst.SYS91_PROTOCOL ) );
        put(new Integer(N2ImpConst.TC_CNTL),  new Integer( N2ImpConst.SYS91_PROTOCOL ) );
        put(new Integer(N2ImpConst.XTM_CNTL), new Integer( N2ImpConst.SYS91_PROTOCOL ) );
        put(new Integer(N2ImpConst.FX_CNTL),  new Integer( N2ImpConst.N2_OPEN_PROTOCOL ) );
    }
}
