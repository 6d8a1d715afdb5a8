/*
 * Defines the JavaScript build named JciNumericPointDetails, whose only file is
 * JciNumericPointDetails.js. The numeric point details widget refers to its TYPE, and INSTANCE is
 * created before TYPE is loaded.
 */
package com.rennovio.jcinumericpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciNumericPointDetailsJsBuild
  extends BJsBuild
{
  private BJciNumericPointDetailsJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciNumericPointDetailsJsBuild INSTANCE = new BJciNumericPointDetailsJsBuild(
  "JciNumericPointDetails", new BOrd[] { BOrd.make("module://jciViews/rc/JciNumericPointDetails.js") });
  public static final Type TYPE = Sys.loadType(BJciNumericPointDetailsJsBuild.class);
}
