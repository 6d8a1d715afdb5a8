/*
 * Singleton full-size JavaScript widget for string point details. getJsInfo ignores the context
 * and returns the same JsInfo each time, pairing the widget script with the JciStringPointDetails
 * build.
 */
package com.rennovio.jcistringpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciStringPointDetailsWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  /**
   * Private, so INSTANCE is the only object of this class.
   */
  private BJciStringPointDetailsWidget() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciStringPointDetailsWidget INSTANCE = new BJciStringPointDetailsWidget();
  public static final Type TYPE = Sys.loadType(BJciStringPointDetailsWidget.class);
  
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }
  
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciViews/rc/JciStringPointDetailsWidget.js"), BJciStringPointDetailsJsBuild.TYPE);
}
