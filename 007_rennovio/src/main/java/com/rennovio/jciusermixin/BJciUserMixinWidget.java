/*
 * Singleton JavaScript widget of the mini form factor, unlike the other widgets here, which are
 * all full-size. getJsInfo always returns one JsInfo joining the widget script to the JciUserMixin
 * build.
 */
package com.rennovio.jciusermixin;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciUserMixinWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini
{
  private BJciUserMixinWidget() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciUserMixinWidget INSTANCE = new BJciUserMixinWidget();
  public static final Type TYPE = Sys.loadType(BJciUserMixinWidget.class);
  
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }
  
  /**
   * Reading the build's TYPE here initializes that class first.
   */
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciViews/rc/JciUserMixinWidget.js"), BJciUserMixinJsBuild.TYPE);
}
