package com.tridium.modbusAsync.ux;

import com.tridium.modbusCore.ux.BModbusCoreJsBuild;

import javax.baja.driver.ux.BDriverJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * Build and dependencies for the modbusAsync module
 */
@NiagaraType()
@NiagaraSingleton()
public final class BModbusAsyncJsBuild extends BJsBuild {
  
  @Generated
  public static final BModbusAsyncJsBuild INSTANCE = new BModbusAsyncJsBuild();
  
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BModbusAsyncJsBuild.class);
  
  private BModbusAsyncJsBuild() {
    super("modbusAsync", BOrd.make("module://modbusAsync/rc/modbusAsync.built.min.js"),
          new Type[] { BDriverJsBuild.TYPE, BModbusCoreJsBuild.TYPE });
  }
}
