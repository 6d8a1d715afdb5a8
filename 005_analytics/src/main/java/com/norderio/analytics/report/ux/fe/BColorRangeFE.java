package com.norderio.analytics.report.ux.fe;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(
  agent = @AgentOn(types = "analytics:ColorRange")
)
@NiagaraSingleton
public class BColorRangeFE
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{
  @Generated
  public static final BColorRangeFE INSTANCE = new BColorRangeFE();

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BColorRangeFE.class);

  protected BColorRangeFE()
  {
  }

  public JsInfo getJsInfo(Context cx)
  {
    return JsInfo.make(BOrd.make("module://analytics/rc/report/fe/ColorRangeEditor.js"));
  }
}
