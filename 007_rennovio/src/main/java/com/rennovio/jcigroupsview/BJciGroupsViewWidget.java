/*
 * Singleton full-size JavaScript widget for the groups view. Every getJsInfo call, whatever its
 * context, returns the same JsInfo, which joins the widget script to the JciGroupsView build.
 */
package com.rennovio.jcigroupsview;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciGroupsViewWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  private BJciGroupsViewWidget() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciGroupsViewWidget INSTANCE = new BJciGroupsViewWidget();
  public static final Type TYPE = Sys.loadType(BJciGroupsViewWidget.class);
  
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }
  
  /**
   * Initialized once; the reference to the build's TYPE makes that class initialize before this
   * JsInfo is made.
   */
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciViews/rc/JciGroupsViewWidget.js"), BJciGroupsViewJsBuild.TYPE);
}
