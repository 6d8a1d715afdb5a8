/*
 * Defines the JavaScript build named JciGroupsView with the single file JciGroupsView.js. The
 * groups view widget names this build's TYPE in its JsInfo.
 */
package com.rennovio.jcigroupsview;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciGroupsViewJsBuild
  extends BJsBuild
{
  private BJciGroupsViewJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciGroupsViewJsBuild INSTANCE = new BJciGroupsViewJsBuild(
  "JciGroupsView", new BOrd[] { BOrd.make("module://jciViews/rc/JciGroupsView.js") });
  public static final Type TYPE = Sys.loadType(BJciGroupsViewJsBuild.class);
}
