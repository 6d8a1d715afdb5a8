package com.tridium.csmgrbase.datatypes;

import com.tridium.csmgrbase.CsMgrConstants;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This BComponent defines a "RequestCommand" (Req) value object.  The response
 * for this request value object is defined by the "ResponseValue" (Rsp) class.
 * <br><br>
 * This request class defines a "requestCode" and a single child BComponent.
 * <br><br>
 * The specific commands that can be sent are defined below with the 
 * 'public static final String RC_xxxx' command codes.
 */
@NiagaraType

/**
 * This property specifies the command code for the request.
 */
@NiagaraProperty(
  name = "reqCode",
  type = "String",
  defaultValue = ""
)

/**
 * This property holds the component information which describes the request.
 */
@NiagaraProperty(
  name = "reqComp",
  type = "BComponent",
  defaultValue = "new BComponent()"
)

public class BCsReqCmd
    extends BComponent
    implements CsMgrConstants
{

    /**
     * This property specifies the command code for the request.
     */
    @Generated
    public static final Property reqCode = newProperty(0, "", null);
    @Generated
    public String getReqCode()           { return getString(reqCode); }
    @Generated
    public void   setReqCode(String val) { setString(reqCode, val, null); }

    /**
     * This property holds the component information which describes the request.
     */
    @Generated
    public static final Property reqComp = newProperty(0, new BComponent(), null);
    @Generated
    public BComponent getReqComp()                       { return (BComponent)get(reqComp); }
    @Generated
    public void       setReqComp(BComponent val) { set(reqComp, val, null); }

    /**
     * @return the Type for this class
     */
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BCsReqCmd.class);

////////////////////////////////////////////////////////////////////////////////
// Request Codes
////////////////////////////////////////////////////////////////////////////////

    public static final String   RC_CCCS         =     "CC_CONFIG_SELF_CMD";
    public static final String   RC_DLOR         =     "DOWNLOAD_OVEN_RECIPES";
    public static final String   RC_ORDLS        =     "OVEN_RECIPES_DL_STATUS";
    public static final String   RC_SOST         =     "SEND_OVEN_SHUTDOWN_TIME";
    public static final String   RC_TLSCS        =     "TLS_CONFIG_SELF_CMD";
    public static final String   RC_PAHS         =     "PRI_ALM_HIS_STATUS";
    public static final String   RC_BADS         =     "BIR_ADJ_DEL_STATUS";
    public static final String   RC_ITIS         =     "IN_TANK_INV_STATUS";
    public static final String   RC_ITSS         =     "IN_TANK_STA_STATUS";
    public static final String   RC_DLS          =     "DOWNLOAD_SCALES";
    public static final String   RC_SCS          =     "SCALES_CMD_STATUS";
    public static final String   RC_ULS          =     "UPLOAD_SCALES";
    public static final String   RC_SDX          =     "SCALE_DATA_XFER";
    

////////////////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////////////////

    /**
     * do nothing constructor
     */
    public BCsReqCmd()
    {
    }

    
    /**
     * Constructor that takes a request code
     */
    public BCsReqCmd(String rc)
    {
        setReqCode(rc);
    }
    
    /**
     * Constructor that takes a request code and a Component
     */
    public BCsReqCmd(String rc, BComponent comp)
    {
        setReqCode(rc);
        setReqComp(comp);
    }

    
    /**
     * Constructor that takes a request code and a String that is
     * wrapped into a Component
     */
    public BCsReqCmd(String rc, String compStr)
    {
        setReqCode(rc);
        
        BComponent nComp    = new BComponent();
        BString    nString  = BString.make(compStr);
        nComp.add("componentStr", nString);
        setReqComp(nComp);
    }

    /**
     * encode the commands into a string
     *
     */
    public String encodeToString()
    {
        StringBuilder   nBuf = new StringBuilder();
        nBuf.append(getReqCode()).append(":").append(getReqComp());
        
        return (nBuf.toString());
    }

}
