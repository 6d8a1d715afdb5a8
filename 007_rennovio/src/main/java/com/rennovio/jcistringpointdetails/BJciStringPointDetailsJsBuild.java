/*
 * Defines the JavaScript build named JciStringPointDetails with the single file
 * JciStringPointDetails.js. The string point details widget refers to this build's TYPE in its
 * JsInfo.
 */
package com.rennovio.jcistringpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciStringPointDetailsJsBuild
  extends BJsBuild
{
  private BJciStringPointDetailsJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciStringPointDetailsJsBuild INSTANCE = new BJciStringPointDetailsJsBuild(
  "JciStringPointDetails", new BOrd[] { BOrd.make("module://jciViews/rc/JciStringPointDetails.js") });
  public static final Type TYPE = Sys.loadType(BJciStringPointDetailsJsBuild.class);
}
