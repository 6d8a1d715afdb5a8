/*
 * Singleton full-size JavaScript widget for numeric point details. getJsInfo ignores its context
 * and returns one shared JsInfo, made at class initialization, which pairs the widget script with
 * the JciNumericPointDetails build.
 */
package com.rennovio.jcinumericpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciNumericPointDetailsWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  private BJciNumericPointDetailsWidget() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciNumericPointDetailsWidget INSTANCE = new BJciNumericPointDetailsWidget();
  /**
   * Loaded after INSTANCE exists, because static fields initialize in textual order.
   */
  public static final Type TYPE = Sys.loadType(BJciNumericPointDetailsWidget.class);
  
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }
  
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciViews/rc/JciNumericPointDetailsWidget.js"), BJciNumericPointDetailsJsBuild.TYPE);
}
