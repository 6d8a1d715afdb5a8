package com.norderio.analytics.chart.ux;

import javax.baja.naming.BOrd;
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

@NiagaraType
@NiagaraSingleton
public class BAnalyticDataEditor
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  protected BAnalyticDataEditor() { }
  
  @Generated
  public static final BAnalyticDataEditor INSTANCE = new BAnalyticDataEditor();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticDataEditor.class);
  
  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }
  
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://analytics/rc/chart/fe/AnalyticDataEditorFE.js"));

}
