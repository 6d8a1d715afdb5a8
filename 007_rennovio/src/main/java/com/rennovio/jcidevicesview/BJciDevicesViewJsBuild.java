/*
 * Defines the JavaScript build named JciDevicesView, which holds the single file
 * JciDevicesView.js. The devices view widget refers to this build's TYPE to link its own script to
 * the build.
 */
package com.rennovio.jcidevicesview;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciDevicesViewJsBuild
  extends BJsBuild
{
  private BJciDevicesViewJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciDevicesViewJsBuild INSTANCE = new BJciDevicesViewJsBuild(
  "JciDevicesView", new BOrd[] { BOrd.make("module://jciViews/rc/JciDevicesView.js") });
  public static final Type TYPE = Sys.loadType(BJciDevicesViewJsBuild.class);
}
