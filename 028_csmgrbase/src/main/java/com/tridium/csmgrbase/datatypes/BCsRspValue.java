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
 * This BComponent defines a "ResponseValue" (Rsp) class value object.  The
 * request for this value object is defined by the "RequestCommand" (Req) class.
 * <br><br>
 * This response class defines a "responseCode" and a single child BComponent.
 * <br><br>
 * The specific responses that can be received are defined below with the 
 * 'public static final String RC_xxxx' response codes.
 */
@NiagaraType

/**
 * This property specifies the response code.
 */
@NiagaraProperty(
  name = "rspCode",
  type = "String",
  defaultValue = ""
)

/**
 * This property holds the response value.
 */
@NiagaraProperty(
  name = "rspComp",
  type = "BComponent",
  defaultValue = "new BComponent()"
)

public class BCsRspValue
    extends BComponent
    implements CsMgrConstants
{

    /**
     * This property specifies the response code.
     */
    @Generated
    public static final Property rspCode = newProperty(0, "", null);
    @Generated
    public String getRspCode()           { return getString(rspCode); }
    @Generated
    public void   setRspCode(String val) { setString(rspCode, val, null); }

    /**
     * This property holds the response value.
     */
    @Generated
    public static final Property rspComp = newProperty(0, new BComponent(), null);
    @Generated
    public BComponent getRspComp()                       { return (BComponent)get(rspComp); }
    @Generated
    public void       setRspComp(BComponent val) { set(rspComp, val, null); }

    /**
     * @return the Type for this class
     */
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BCsRspValue.class);

////////////////////////////////////////////////////////////////////////////////
// Response Codes
////////////////////////////////////////////////////////////////////////////////

    public static final String   RC_OK           =     "OK";
    public static final String   RC_OK_DR        =     "OK_DATA_RETURNED";
    public static final String   RC_NOK_DE       =     "NOT_OK_DATA_ERROR";

    
////////////////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////////////////

    /**
     * default Constructor
     */
    public BCsRspValue()
    {
    }


    /**
     * Constructor that takes a response code
     */
    public BCsRspValue(String rc)
    {
        setRspCode(rc);
    }
    
    
    /**
     * Constructor takes a response code and a response Component
     */
    public BCsRspValue(String rc, BComponent comp)
    {
        setRspCode(rc);
        setRspComp(comp);
    }

    
    /**
     * Constructor that takes a response code and an error string
     * and creates an error component
     */
    public BCsRspValue(String rc, String err)
    {
        setRspCode(rc);

        BComponent  nComp       = new BComponent();
        BString     dataError   = BString.make(err);
        
        nComp.add("error", dataError);
        setRspComp(nComp);
    }

    
    /**
     * method to return the first String child of the response
     * component as simple response data.
     */
    public String getSimpleResponseData()
    {
        BString[]   nString = getRspComp().getChildren(BString.class);
        
        // is the response good?
        if (nString == null || nString.length == 0)
        {
            return ("no response data received");
        }
        
        return (nString[0].getString());
    }
    

    /**
     * method to encode the response value into a string
     */
    public String encodeToString()
    {
        StringBuilder   nBuf = new StringBuilder();
        nBuf.append(getRspCode()).append(":").append(getRspComp());
        
        return (nBuf.toString());
    }

}
