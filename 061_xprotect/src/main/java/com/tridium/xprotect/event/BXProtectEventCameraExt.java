package com.tridium.xprotect.event;

import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.event.BVideoEventDeviceExt;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.datatypes.BXProtectEventTypesEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BXProtectEventCameraExt provides behaviour for a BVideoEventCamera component and
 * adds support for discovery and creating standard proxy points for a xprotect event camera.
 *
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "discoveryPreferences", type = "BNDiscoveryPreferences", defaultValue = "new BXProtectEventDiscoveryPreferences()", flags = Flags.HIDDEN, override = true),
        @NiagaraProperty(name = "discoveryFolder", type = "BFolder", defaultValue = "new BXProtectEventDiscoveryList()", flags = Flags.HIDDEN)
})
public class BXProtectEventCameraExt extends BVideoEventDeviceExt {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "discoveryPreferences"

    /**
     * Slot for the {@code discoveryPreferences} property.
     *
     * @see #getDiscoveryPreferences
     * @see #setDiscoveryPreferences
     */
    @Generated
    public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BXProtectEventDiscoveryPreferences(), null);

    //endregion

    //region Property "discoveryFolder"

    /**
     * Slot for the {@code discoveryFolder} property.
     *
     * @see #getDiscoveryFolder
     * @see #setDiscoveryFolder
     */
    @Generated
    public static final Property discoveryFolder = newProperty(Flags.HIDDEN, new BXProtectEventDiscoveryList(), null);

    /**
     * Get the {@code discoveryFolder} property.
     *
     * @see #discoveryFolder
     */
    @Generated
    public BFolder getDiscoveryFolder() {
        return (BFolder) get(discoveryFolder);
    }

    /**
     * Set the {@code discoveryFolder} property.
     *
     * @see #discoveryFolder
     */
    @Generated
    public void setDiscoveryFolder(BFolder v) {
        set(discoveryFolder, v, null);
    }

    //endregion

    //region Type

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectEventCameraExt.class);

    //endregion

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public Type getDeviceType() {
        return BXProtectCamera.TYPE;
    }

    @Override
    public Type getPointFolderType() {
        return BXProtectEventFolder.TYPE;
    }

    @Override
    public Type getProxyExtType() {
        return BXProtectEventProxyExt.TYPE;
    }

    @Override
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception {
        return new BINDiscoveryObject[] {
                new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.motionDetected),
                new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.cameraFail),
                new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.cameraRestored)
        };
    }
}
