package com.tridium.xprotect.server.recording;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder for XProtect recording servers.
 */
@NiagaraType
public class BXProtectRecordingServerFolder extends BDeviceFolder
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServerFolder.class);
}
