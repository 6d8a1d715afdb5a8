package com.norderio.analytics.ux;

import javax.baja.history.BIChartableHistoryAgent;
import javax.baja.naming.BOrd;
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
 * BSpectrumUxReport is a BIChartableHistoryAgent lens that supplies the
 * spectrum report container javascript.
 */
@NiagaraType
@NiagaraSingleton
public class BSpectrumUxReport
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BSpectrumUxReport INSTANCE = new BSpectrumUxReport();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSpectrumUxReport.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  protected BSpectrumUxReport()
  {
  }

////////////////////////////////////////////////////////////////
// BIJavaScript
////////////////////////////////////////////////////////////////

  @Override
  public JsInfo getJsInfo( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/report/container/spectrum/SpectrumReport.js"), BAnalyticsWebChartJsBuild.TYPE);
}
