package com.tridium.xprotect.server.management;

import com.tridium.nvideo.BVideoDeviceFolder;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder of XProtect management servers in the network.
 */
@NiagaraType
public class BXProtectManagementServerFolder
  extends BVideoDeviceFolder
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectManagementServerFolder.class);
}
