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
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(agent=@AgentOn(types={"nss:SecurityService", "nss:IStationSecurityDashboard", "nss:ISystemSecurityDashboard"}))
@NiagaraSingleton
public class BSecurityDashboardView 
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  @Generated
  public static final BSecurityDashboardView INSTANCE = new BSecurityDashboardView();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BSecurityDashboardView.class);

  protected BSecurityDashboardView() {}  
  public JsInfo getJsInfo(Context cx) { return jsInfo; }
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://nss/rc/fe/SecurityDashboard.js"), BNssJsBuild.TYPE);
}
