package com.norderio.analytics.report.ux.configuration;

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
import javax.baja.webeditors.menu.BIJavaScriptMenuAgent;

/**
 * JavaScript menu agent on analytics:IAnalyticNode; analytic node groups
 * move it to the top of their agent list.
 */
@NiagaraType(
        agent = @AgentOn(
                types = {"analytics:IAnalyticNode"}
        ))
@NiagaraSingleton
public class BAnalyticGroupMenuAgent
        extends BSingleton
        implements BIJavaScriptMenuAgent, BIOffline
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Singleton - BAnalyticGroupMenuAgent
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public static final BAnalyticGroupMenuAgent INSTANCE = new BAnalyticGroupMenuAgent();

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticGroupMenuAgent.class);

  protected BAnalyticGroupMenuAgent()
  {
  }  
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public JsInfo getJsInfo(Context context)
  {
    return JS_INFO;
  }
  
  private static final JsInfo JS_INFO = JsInfo.make(
          BOrd.make("module://analytics/rc/report/util/analyticGroupMenuAgent.js")
          );
  
}
