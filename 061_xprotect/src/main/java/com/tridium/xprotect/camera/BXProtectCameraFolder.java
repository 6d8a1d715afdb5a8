package com.tridium.xprotect.camera;

import com.tridium.nvideo.BVideoDeviceFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectCameraFolder
 * Container folder for XProtect camera devices
 *
 */
@NiagaraType
public class BXProtectCameraFolder extends BVideoDeviceFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  /**
   * Holds camera devices for this driver; it adds no behaviour to the base video device folder.
   */
  public static final Type TYPE = Sys.loadType(BXProtectCameraFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
