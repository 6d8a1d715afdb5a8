package com.tridium.mbus.history;

import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public final class BMbusHistoryDeviceExt
        extends BHistoryDeviceExt
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusHistoryDeviceExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Type getImportDescriptorType() { return BMbusHistoryImport.TYPE; }

}
