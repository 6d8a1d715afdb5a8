package com.tridium.edgeIo.point;

import com.tridium.edgeIo.BEdgeIoDevice;
import com.tridium.edgeIo.BEdgeIoNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BEdgeIoPointFolder
        extends BPointFolder
{
    //region Convenience
    public final BEdgeIoNetwork getEdgeIoNetwork() { return (BEdgeIoNetwork)getNetwork(); }
    public final BEdgeIoDevice getEdgeIoDevice() { return (BEdgeIoDevice)getDevice(); }
    //endregion

    //region Legal Parents
    public boolean isParentLegal(BComponent parent)
    {
        return (parent.getType().is(BEdgeIoPointDeviceExt.TYPE)) ||
               (parent.getType().is(TYPE));
    }
    //endregion

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BEdgeIoPointFolder.class);

    //endregion Type


}
