// Stand-in for the host framework: the browser widget that shows nothing, for types with no widget.
package com.tridium.bajaui.ux;

import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

public final class BUxNullWidget
  extends BSingleton
  implements BIJavaScriptWidget
{
  public static final BUxNullWidget INSTANCE = new BUxNullWidget();

  private BUxNullWidget() {}

  public JsInfo getJsInfo(Context cx) { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUxNullWidget.class);
}
