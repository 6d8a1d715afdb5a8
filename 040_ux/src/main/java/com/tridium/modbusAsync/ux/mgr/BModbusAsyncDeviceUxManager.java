package com.tridium.modbusAsync.ux.mgr;

import com.tridium.modbusAsync.ux.BModbusAsyncJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * JavaScript device manager view for the Modbus async network.
 */
@NiagaraType(agent = @AgentOn(
  types = { "modbusAsync:ModbusAsyncNetwork", "modbusAsync:ModbusAsyncDeviceManager", "modbusAsync:ModbusAsyncDeviceFolder" },
  requiredPermissions = { "r" }))
@NiagaraSingleton()
public final class BModbusAsyncDeviceUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {
  
  @Generated
  public static final BModbusAsyncDeviceUxManager INSTANCE = new BModbusAsyncDeviceUxManager();
  
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BModbusAsyncDeviceUxManager.class);
  
  private BModbusAsyncDeviceUxManager() {
  }
  
  @Override
  public JsInfo getJsInfo(Context cx) { return jsinfo; }
  
  private static final JsInfo jsinfo = JsInfo.make(
    BOrd.make("module://modbusAsync/rc/mgr/ModbusAsyncDeviceUxManager.js"),
    BModbusAsyncJsBuild.TYPE
  );
}
