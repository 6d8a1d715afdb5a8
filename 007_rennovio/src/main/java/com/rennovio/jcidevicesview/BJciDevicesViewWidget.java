/*
 * Singleton full-size JavaScript widget for the devices view. getJsInfo ignores its context and
 * returns one shared JsInfo that links the widget script to the JciDevicesView build.
 */
package com.rennovio.jcidevicesview;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciDevicesViewWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  private BJciDevicesViewWidget() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciDevicesViewWidget INSTANCE = new BJciDevicesViewWidget();
  public static final Type TYPE = Sys.loadType(BJciDevicesViewWidget.class);
  
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }
  
  /**
   * Reading the build's TYPE here forces that class to initialize first.
   */
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciViews/rc/JciDevicesViewWidget.js"), BJciDevicesViewJsBuild.TYPE);
}
