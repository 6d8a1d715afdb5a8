/*
 * Registers a browser field editor as the agent for analytics:DeltaValues values. The framework
 * asks the singleton for its JsInfo, which names the JavaScript module to load and ties it to the
 * analytics web chart build. The mini form factor and offline interfaces mark it as a compact
 * field editor that is also available offline.
 */
package com.norderio.analytics.report.ux.configuration;

import com.norderio.analytics.ux.BAnalyticsWebChartJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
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

// Web field editor for analytics:DeltaValues
@NiagaraType
(
  agent = @AgentOn(types = { "analytics:DeltaValues" })
)
@NiagaraSingleton
public class BDeltaValuesEditor extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{
  // Not public, so callers use INSTANCE instead of constructing their own.
  protected BDeltaValuesEditor() {}

  public JsInfo getJsInfo(Context cx)
  {
    // The context is ignored, and every caller gets the same static JsInfo.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
          BOrd.make("module://analytics/rc/report/fe/DeltaValuesEditor.js"),
          BAnalyticsWebChartJsBuild.TYPE);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeltaValuesEditor.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BDeltaValuesEditor INSTANCE = new BDeltaValuesEditor();
}
