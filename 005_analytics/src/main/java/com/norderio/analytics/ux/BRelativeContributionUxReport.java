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
 * BRelativeContributionUxReport is a BIChartableHistoryAgent lens that supplies the
 * relative contribution report container javascript.
 */
@NiagaraType
@NiagaraSingleton
public class BRelativeContributionUxReport
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BRelativeContributionUxReport INSTANCE = new BRelativeContributionUxReport();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRelativeContributionUxReport.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  protected BRelativeContributionUxReport()
  {
  }

////////////////////////////////////////////////////////////////
// BIJavaScript
////////////////////////////////////////////////////////////////

  @Override
  public JsInfo getJsInfo( Context context )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/report/container/relcontrib/RelativeContributionReport.js"), BAnalyticsWebChartJsBuild.TYPE);
}
