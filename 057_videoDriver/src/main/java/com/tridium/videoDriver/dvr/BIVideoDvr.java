package com.tridium.videoDriver.dvr;

import com.tridium.videoDriver.BIVideoDeviceSystem;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIVideoDvr extends BIVideoDeviceSystem
{
  //region Type

  @Generated
  Type TYPE = Sys.loadType(BIVideoDvr.class);

  //endregion Type

  public String getDvrDescription();
  public boolean supportsMultistream();
}
