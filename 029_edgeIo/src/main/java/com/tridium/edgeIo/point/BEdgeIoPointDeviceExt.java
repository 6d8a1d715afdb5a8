package com.tridium.edgeIo.point;

import com.tridium.edgeIo.BEdgeIoDevice;
import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.edgeIo.discover.BEdgeIoPointDiscoverJob;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BUnrestrictedFolder;

@NiagaraType
@NiagaraTopic
(
        name = "discoveredPoints",
        eventType = "BUnrestrictedFolder"
)

@NiagaraAction
(
        name = "discover",
        flags = Flags.HIDDEN,
        returnType = "BOrd"
)

@NiagaraProperty
(
        name = "pointFolder",
        type = "BUnrestrictedFolder",
        defaultValue = "new BUnrestrictedFolder()",
        flags = Flags.HIDDEN
)
public class BEdgeIoPointDeviceExt
        extends BPointDeviceExt
{

//region Convenience
public final BEdgeIoNetwork getEdgeIoNetwork() { return (BEdgeIoNetwork)getNetwork(); }
public final BEdgeIoDevice getEdgeIoDevice() { return (BEdgeIoDevice)getDevice(); }
//endregion

//region Implementations
public Type getDeviceType() { return BEdgeIoDevice.TYPE; }
public Type getPointFolderType() { return BEdgeIoPointFolder.TYPE; }
public Type getProxyExtType() { return BEdgeIoProxyExt.TYPE; }
//endregion


//region Discover
public BOrd doDiscover()
{
    return new BEdgeIoPointDiscoverJob(getEdgeIoNetwork()).submit(null);
}
//endregion

//region Property "pointFolder"

/**
 * Slot for the {@code pointFolder} property.
 * @see #getPointFolder
 * @see #setPointFolder
 */
@Generated
public static final Property pointFolder = newProperty(Flags.HIDDEN, new BUnrestrictedFolder(), null);

/**
 * Get the {@code pointFolder} property.
 * @see #pointFolder
 */
@Generated
public BUnrestrictedFolder getPointFolder() { return (BUnrestrictedFolder)get(pointFolder); }

/**
 * Set the {@code pointFolder} property.
 * @see #pointFolder
 */
@Generated
public void setPointFolder(BUnrestrictedFolder v) { set(pointFolder, v, null); }

//endregion

//region Action "discover"

/**
 * Slot for the {@code discover} action.
 * @see #discover()
 */
@Generated
public static final Action discover = newAction(Flags.HIDDEN, null);

/**
 * Invoke the {@code discover} action.
 * @see #discover
 */
@Generated
public BOrd discover() { return (BOrd)invoke(discover, null, null); }

//endregion

//region Topic "discoveredPoints"

/**
 * Slot for the {@code discoveredPoints} topic.
 * @see #fireDiscoveredPoints
 */
@Generated
public static final Topic discoveredPoints = newTopic(0, null);

/**
 * Fire an event for the {@code discoveredPoints} topic.
 * @see #discoveredPoints
 */
@Generated
public void fireDiscoveredPoints(BUnrestrictedFolder event) { fire(discoveredPoints, event, null); }

//endregion

//region Type

@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BEdgeIoPointDeviceExt.class);

//endregion


}
