/*
 * Represents one discovered camera row, holding a read-only display name and a read-only
 * BXProtectCameraDeviceId filled in by BXProtectCameraDeviceExt.makeCamera. It offers only
 * BXProtectCamera as the database type to create. It treats an existing BXProtectCamera as a match
 * when the camera ids are equal. On update it copies the camera id, a copy of the server id, and
 * the description into the target camera's device id.
 */
package com.tridium.xprotect.camera;

import com.tridium.ndriver.discover.BINDiscoveryIcon;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.xprotect.server.recording.BXProtectRecordingServerId;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Both properties are flagged READONLY, so users see the discovered values but cannot edit them on
 * the leaf.
 */
@NiagaraType
@NiagaraProperties({
        // discoveryName also carries the SfUtil.incl() facet, unlike id.
        @NiagaraProperty(
                name = "discoveryName",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY, facets = {
                @Facet("SfUtil.incl()")
        }
        ),
        @NiagaraProperty(
                name = "id",
                type = "BXProtectCameraDeviceId",
                defaultValue = "new BXProtectCameraDeviceId()",
                flags = Flags.READONLY
        )
})
public class BXProtectCameraDiscoveryLeaf extends BNDiscoveryLeaf implements BINDiscoveryIcon {
  /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

////////////////////////////////////////////////////////////////
// Property "discoveryName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code discoveryName} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#getDiscoveryName
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#setDiscoveryName
   */
  public static final Property discoveryName = newProperty(Flags.READONLY, "", SfUtil.incl());
  
  /**
   * Get the {@code discoveryName} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#discoveryName
   */
  public String getDiscoveryName() { return getString(discoveryName); }
  
  /**
   * Set the {@code discoveryName} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#discoveryName
   */
  public void setDiscoveryName(String v) { setString(discoveryName, v, null); }

////////////////////////////////////////////////////////////////
// Property "id"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code id} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#getId
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#setId
   */
  public static final Property id = newProperty(Flags.READONLY, new BXProtectCameraDeviceId(), null);
  
  /**
   * Get the {@code id} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#id
   */
  public BXProtectCameraDeviceId getId() { return (BXProtectCameraDeviceId)get(id); }
  
  /**
   * Set the {@code id} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf#id
   */
  public void setId(BXProtectCameraDeviceId v) { set(id, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  // Registers the type; BXProtectCameraDiscoveryPreferences.getDiscoveryLeafType returns this
  // value.
  public static final Type TYPE = Sys.loadType(BXProtectCameraDiscoveryLeaf.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  public TypeInfo[] getValidDatabaseTypes()
  {
    // Every leaf returns the same single-entry array, so only a BXProtectCamera can be created
    // from a discovered row.
    return VALID_DB_TYPES;
  }

  // Every leaf shows the videoDriver camera icon, regardless of what the server reports.
  public BIcon getDiscoveryIcon()
  {
    return DISCOVERY_CAMERA_ICON;
  }

  // Matches on camera id alone; the server id is not compared. A non-camera target returns false,
  // but a camera whose device id is not a BXProtectCameraDeviceId would fail at the cast.
  public boolean isExisting(BComponent target)
  {
    if (!(target instanceof BXProtectCamera)) return false;
    BXProtectCameraDeviceId cid = (BXProtectCameraDeviceId)((BXProtectCamera)target).getVideoDeviceId();
    return cid.getCameraId().equals(getId().getCameraId());
  }

  // The target must be a BXProtectCamera whose video device id is a BXProtectCameraDeviceId;
  // otherwise the casts throw. Fields are set on the target's existing device id rather than
  // replacing it.
  public void updateTarget(BComponent target)
  {
    BXProtectCamera camera = (BXProtectCamera)target;
    BXProtectCameraDeviceId deviceId = (BXProtectCameraDeviceId)camera.getVideoDeviceId();
    deviceId.setCameraId(getId().getCameraId());
    // Sets a new copy of the server id, so the target does not share the instance that is a slot
    // of this leaf's id.
    deviceId.setServerId((BXProtectRecordingServerId)getId().getServerId().newCopy(true));
    deviceId.setDescription(getId().getDescription());
  }

  ///////////////////////////////////////////////////////////
  // Class constants
  ///////////////////////////////////////////////////////////

  public static final BIcon DISCOVERY_CAMERA_ICON =
      BIcon.make("module://videoDriver/icons/camera.png");
  // Built once from BXProtectCamera.TYPE when the class loads and shared by every leaf through
  // getValidDatabaseTypes.
  public static final TypeInfo[] VALID_DB_TYPES =
      new TypeInfo[]{BXProtectCamera.TYPE.getTypeInfo()};

}
