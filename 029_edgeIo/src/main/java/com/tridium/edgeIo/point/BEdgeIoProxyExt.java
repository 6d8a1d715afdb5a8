package com.tridium.edgeIo.point;

import com.tridium.driver.util.DrUtil;
import com.tridium.edgeIo.BEdgeIoDevice;
import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.edgeIo.enums.BEdgeIoTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.UpdateAnalog;
import com.tridium.edgeIo.messages.UpdateCount;
import com.tridium.edgeIo.messages.UpdateDigital;
import com.tridium.json.JSONObject;

import java.util.logging.Logger;

import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty
                        (
                                name = "conversion",
                                type = "BProxyConversion",
                                defaultValue = "BDefaultProxyConversion.DEFAULT",
                                override = true,
                                facets =
                                        {
                                                @Facet(name = "BFacets.FIELD_EDITOR", value = "\"edgeIo:EdgeIoProxyConversionFE\""),
                                                @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "\"driver:ProxyConversionEditor\"")
                                        }
                        ),
                @NiagaraProperty
                        (
                                name = "pointLabel",
                                type = "String",
                                defaultValue = "U",
                                flags = Flags.READONLY
                        ),
                @NiagaraProperty
                        (
                                name = "pointId",
                                type = "int",
                                defaultValue = "UNDEFINED_POINTID",
                                flags = Flags.READONLY,
                                facets =
                                        {
                                                @Facet(name = "BFacets.RADIX", value = "BInteger.make(16)")
                                        }
                        ),
                @NiagaraProperty
                        (
                                name = "pointType",
                                type = "BEdgeIoTypeEnum",
                                defaultValue = "BEdgeIoTypeEnum.DEFAULT",
                                flags = Flags.READONLY
                        ),
                @NiagaraProperty
                        (
                                name = "pointMode",
                                type = "BDynamicEnum",
                                defaultValue = "BDynamicEnum.DEFAULT"
                        )

        })
public class BEdgeIoProxyExt
        extends BProxyExt
{

//region Properties

@Generated
public static final Property conversion = newProperty(0, BDefaultProxyConversion.DEFAULT,
        BFacets.make(BFacets.make("fieldEditor", "edgeIo:EdgeIoProxyConversionFE"),
        BFacets.make("uxFieldEditor", "driver:ProxyConversionEditor")));

@Generated
public static final Property pointLabel = newProperty(Flags.READONLY, "U", null);

@Generated
public String getPointLabel() { return getString(pointLabel); }

@Generated
public void setPointLabel(String v) { setString(pointLabel, v, null); }

@Generated
public static final Property pointId = newProperty(Flags.READONLY, BEdgeIoProxyExt.UNDEFINED_POINTID, BFacets.make("radix", BInteger.make(16)));

@Generated
public int getPointId() { return getInt(pointId); }

@Generated
public void setPointId(int v) { setInt(pointId, v, null); }

@Generated
public static final Property pointType = newProperty(Flags.READONLY, BEdgeIoTypeEnum.DEFAULT, null);

@Generated
public BEdgeIoTypeEnum getPointType() { return (BEdgeIoTypeEnum)get(pointType); }

@Generated
public void setPointType(BEdgeIoTypeEnum v) { set(pointType, v, null); }

@Generated
public static final Property pointMode = newProperty(0, BDynamicEnum.DEFAULT, null);

@Generated
public BDynamicEnum getPointMode() { return (BDynamicEnum)get(pointMode); }

@Generated
public void setPointMode(BDynamicEnum v) { set(pointMode, v, null); }

//endregion Properties


//region Read/Write Modes

public BReadWriteMode getMode() { return isWriteable() ? BReadWriteMode.writeonly : BReadWriteMode.readonly; }
public boolean isWriteable() { return getParentPoint().isWritablePoint(); }
public boolean isBoolean() { return (getParentPoint().getOutStatusValue() instanceof BStatusBoolean); }
public boolean isNumeric() { return ((getParentPoint().getOutStatusValue() instanceof BStatusNumeric) && !isPulseInput()); }
public boolean isPulseInput() {return false;}

//endregion Read/Write Modes




//region PtxProxyExt Methods

public void started()
    throws Exception
{
    super.started();

    if( !isDefined() )
    { fault("pointId is not defined"); return; }
  
    if( getEdgeIoDevice().getStatus().isFault() )
        return;
    
    setFaultCause("");
    
    //Call proxy-specific init
    initProxy();
    
    //Register for msg callbacks
    getEdgeIoDevice().registerPoint(this);
    
    //If we're already at steady-state, do the work immediately
    if( Sys.atSteadyState() )
        checkUpdates();
}

public void atSteadyState()
    throws Exception
{
    checkUpdates();
}

protected void initProxy()
    throws Exception
{
}

public void stopped()
    throws Exception
{
    super.stopped();

    if( getEdgeIoDevice().getStatus().isFault() )
        return;
    
    //Stop the point, unless another point holds its id (a duplicate)
    BEdgeIoProxyExt owner = getEdgeIoDevice().getPointExt(getPointId());
    if( owner == null || owner == this )
        sendStop();
    
    //Deregister receiver
    getEdgeIoDevice().unregisterPoint(this);
}

public void changed(Property p, Context cx)
{
    super.changed(p, cx);
    
    //Nothing to do if not running
    if( !isRunning() )
        return;
        
    //Check for mode changes
    if( p == pointMode )
        {if( updateInitialized ) { sendStop(); sendInit(); } }
    else
    if( p == status )
        checkUpdates();
}

//endregion PtxProxyExt Methods


//region ProxyExt Slot Overrides

private boolean isOkayToUpdate() { return !getStatus().isDisabled(); }

private void checkUpdates()
{
    try
    {
        if( isOkayToUpdate() )
        {   
            sendInit();
            write(null);
            updateInitialized = true;
        }
        else
        {
            if( updateInitialized )
                { sendStop(); updateInitialized = false; }
        }   
    }
    catch(Exception e) { log.severe(e.getMessage()); }
}

boolean updateInitialized = false;

//endregion ProxyExt Slot Overrides


//region Faulting

private void fault(String cause)
{
    setFaultCause(cause);
    setStatus(BStatus.fault);
}

private void clearFault()
{
    setFaultCause("");
    setStatus(BStatus.stale);
}

//endregion Faulting


//region Legal Slots
protected LinkCheck doCheckParentLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
{
    if( (getFallbackSlot() != null) && (targetSlot.equals(getFallbackSlot())) )
        return LinkCheck.makeInvalid("Can not link fallback on EdgeIo proxies");
    
    if( (getSetSlot() != null) && (targetSlot.equals(getSetSlot())) )
        return LinkCheck.makeInvalid("Can not link set on EdgeIo proxies");
    
    return super.doCheckParentLink(source, sourceSlot, targetSlot, cx);
}

protected Slot getFallbackSlot() { return null; }
protected Slot getSetSlot() { return null; }

//endregion Legal Slot


//region EdgeIoProxyExt Methods and Data

public final BEdgeIoNetwork getEdgeIoNetwork() { return (BEdgeIoNetwork)DrUtil.getParent(this, BEdgeIoNetwork.TYPE); }
public final BEdgeIoDevice getEdgeIoDevice() { return (BEdgeIoDevice)DrUtil.getParent(this, BEdgeIoDevice.TYPE); }

public void readSubscribed(Context cx) throws Exception {}
public void readUnsubscribed(Context cx) throws Exception {}
public boolean write(Context cx) throws Exception { return true; }


public Type getDeviceExtType() { return BEdgeIoPointDeviceExt.TYPE; }

protected void sendInit() {};
protected void sendStop() {};


public boolean isDefined() { return getPointId() > 0; }

//endregion PtxProxyExt Methods and Data


//region Write value
public static final int UNDEFINED_POINTID = -1;


protected void writeDigital(boolean v)
    throws Exception
{
    UpdateDigital update = new UpdateDigital(getPointId(), v);
    getEdgeIoNetwork().sendMessage(update);
}

protected void writeAnalog(float v)
    throws Exception
{
    UpdateAnalog update = new UpdateAnalog(getPointId(), v);
    getEdgeIoNetwork().sendMessage(update);
}

protected void writeCount(long v)
    throws Exception
{
    UpdateCount update = new UpdateCount(getPointId(), v);
    getEdgeIoNetwork().sendMessage(update);

}
//endregion Write value



//region Message

public void receiveUpdate(EdgeIoMessage msg) {}
//endregion Message


//region Default value update

protected boolean updateDefault(JSONObject jsonObj) { return false; }
//endregion Default value update


//region Logging

public static Logger log = Logger.getLogger("edgeIoProxyExt");
//endregion Logging


//region Type

@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BEdgeIoProxyExt.class);

//endregion Type


}
