/*
 * Maps controller model names, as text, to the controller-type codes in N2ImpConst. Thirteen names
 * are listed. A name with no entry, such as "PHX", makes get return null.
 */
package com.rennovio.jciN2Parser.imports;

import java.util.HashMap;

public class N2ControllerHashMap extends HashMap<String, Integer>
{
    public N2ControllerHashMap()
    {
        put(new String("AHU"), new Integer( N2ImpConst.AHU_CNTL ) );
        put(new String("VAV"), new Integer( N2ImpConst.VAV_CNTL ) );
        put(new String("UNT"), new Integer( N2ImpConst.UNT_CNTL ) );
        put(new String("VND"), new Integer( N2ImpConst.VND_CNTL ) );
        // This key is the same text as N2ImpConst.MIG_CONTROLLER_NAME, so a lookup with that
        // constant finds MIG_CNTL (6).
        put(new String("MIG"), new Integer( N2ImpConst.MIG_CNTL ) );
        put(new String("VMA"), new Integer( N2ImpConst.VMA_CNTL ) );
        // These two keys carry the model number, so a bare "DX" or "TC" finds nothing.
        put(new String("DX-9100"), new Integer( N2ImpConst.DX_CNTL ) );
        put(new String("TC-9100"), new Integer( N2ImpConst.TC_CNTL ) );
        put(new String("XTM"), new Integer( N2ImpConst.XTM_CNTL ) );
        put(new String("LCP"), new Integer( N2ImpConst.LCP_CNTL ) );
        put(new String("ILC"), new Integer( N2ImpConst.ILC_CNTL ) );
        put(new String("IFC"), new Integer( N2ImpConst.IFC_CNTL ) );
        put(new String("MUI"), new Integer( N2ImpConst.MUI_CNTL ) );
    }    
}
