package com.norderio.analytics.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorCompact;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * BUxCellValueEditor is a javascript editor lens for CellValue objects
 */
@NiagaraType(
  agent = @AgentOn( types = { "analytics:CellValue" } )
)
@NiagaraSingleton
public final class BUxCellValueEditor
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIFormFactorCompact, BIOffline
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BUxCellValueEditor INSTANCE = new BUxCellValueEditor();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUxCellValueEditor.class);

  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  private BUxCellValueEditor()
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

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/fe/CellValueEditor.js"), BAnalyticsWebChartJsBuild.TYPE);
}
