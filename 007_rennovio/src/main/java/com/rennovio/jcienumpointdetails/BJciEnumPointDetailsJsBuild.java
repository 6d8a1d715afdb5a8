/*
 * Defines the JavaScript build named JciEnumPointDetails, which holds only JciEnumPointDetails.js.
 * The enum point details widget uses this build's TYPE to link its own script to the build.
 */
package com.rennovio.jcienumpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciEnumPointDetailsJsBuild
  extends BJsBuild
{
  private BJciEnumPointDetailsJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciEnumPointDetailsJsBuild INSTANCE = new BJciEnumPointDetailsJsBuild(
  "JciEnumPointDetails", new BOrd[] { BOrd.make("module://jciViews/rc/JciEnumPointDetails.js") });
  public static final Type TYPE = Sys.loadType(BJciEnumPointDetailsJsBuild.class);
}
