/*
 * Defines the JavaScript build named JciPointsView, which contains only JciPointsView.js. The
 * points view widget links its script to this build through the TYPE field.
 */
package com.rennovio.jcipointsview;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciPointsViewJsBuild
  extends BJsBuild
{
  private BJciPointsViewJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciPointsViewJsBuild INSTANCE = new BJciPointsViewJsBuild(
  "JciPointsView", new BOrd[] { BOrd.make("module://jciViews/rc/JciPointsView.js") });
  public static final Type TYPE = Sys.loadType(BJciPointsViewJsBuild.class);
}
