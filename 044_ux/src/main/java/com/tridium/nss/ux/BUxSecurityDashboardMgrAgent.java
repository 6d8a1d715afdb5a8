package com.tridium.nss.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;
import javax.baja.webeditors.mgr.BIJavaScriptMgrAgent;

@NiagaraSingleton
@NiagaraType(agent=@AgentOn(types="nss:SecurityDashboardDeviceExt"))
public class BUxSecurityDashboardMgrAgent
  extends BSingleton
  implements BIJavaScriptMgrAgent, BIOffline
{
  @Generated
  public static final BUxSecurityDashboardMgrAgent INSTANCE = new BUxSecurityDashboardMgrAgent();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BUxSecurityDashboardMgrAgent.class);

  protected BUxSecurityDashboardMgrAgent() {}  
  public JsInfo getJsInfo(Context cx) { return JS_INFO; }
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://nss/rc/fe/securityDashboardMgrAgent.js"), BNssJsBuild.TYPE);
}
