package com.tridium.ccn.ux.wb.mgr;

import com.tridium.ccn.ux.baja.BCcnJSBuild;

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

@NiagaraType(
  agent = @AgentOn(
    types = {"ccn:CcnPocTable", "ccn:CcnDataTableManager"},
    requiredPermissions = "r"
  )
)
@NiagaraSingleton
public final class BCcnDataTableUxManager
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{

//region BIJavaScript implementation

  @Override
  public JsInfo getJsInfo(Context cx) { return jsinfo; }

  private static final JsInfo jsinfo = JsInfo.make(
    BOrd.make("module://ccn/rc/wb/mgr/CcnDataTableUxManager.js"),
    BCcnJSBuild.TYPE);

//endregion BIJavaScript implementation
  
//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCcnDataTableUxManager.class);

//endregion Type

//region Constructor

  private BCcnDataTableUxManager() { }
//endregion Constructor

//region Singleton

  @Generated
  public static final BCcnDataTableUxManager INSTANCE = new BCcnDataTableUxManager();

//endregion Singleton
}
