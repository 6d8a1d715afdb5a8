package com.tridium.xprotect.camera;

import com.tridium.nvideo.datatypes.BVideoDeviceId;
import com.tridium.xprotect.server.recording.BXProtectRecordingServerId;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Identifies a camera by its object id plus the recording server that hosts it.
 */
@NiagaraType
@NiagaraProperties({
        // Copied from the FQID ObjectId of a discovered Item; discovery leaves match existing
        // cameras on this value alone.
        @NiagaraProperty(
                name = "cameraId",
                type = "String",
                defaultValue = ""
        ),
        @NiagaraProperty(
                name = "serverId",
                type = "BXProtectRecordingServerId",
                defaultValue = "new BXProtectRecordingServerId()"
        )
})
public class BXProtectCameraDeviceId extends BVideoDeviceId {
  /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

////////////////////////////////////////////////////////////////
// Property "cameraId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code cameraId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#getCameraId
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#setCameraId
   */
  public static final Property cameraId = newProperty(0, "", null);
  
  /**
   * Get the {@code cameraId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#cameraId
   */
  public String getCameraId() { return getString(cameraId); }
  
  /**
   * Set the {@code cameraId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#cameraId
   */
  public void setCameraId(String v) { setString(cameraId, v, null); }

////////////////////////////////////////////////////////////////
// Property "serverId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code serverId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#getServerId
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#setServerId
   */
  public static final Property serverId = newProperty(0, new BXProtectRecordingServerId(), null);
  
  /**
   * Get the {@code serverId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#serverId
   */
  public BXProtectRecordingServerId getServerId() { return (BXProtectRecordingServerId)get(serverId); }
  
  /**
   * Set the {@code serverId} property.
   * @see com.tridium.xprotect.camera.BXProtectCameraDeviceId#serverId
   */
  public void setServerId(BXProtectRecordingServerId v) { set(serverId, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BXProtectCameraDeviceId.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/


}
