/*
 * Defines the JavaScript build named JciUserMixin, which contains only JciUserMixin.js. The user
 * mixin widget ties its script to this build through the TYPE field.
 */
package com.rennovio.jciusermixin;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciUserMixinJsBuild
  extends BJsBuild
{
  private BJciUserMixinJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BJciUserMixinJsBuild INSTANCE = new BJciUserMixinJsBuild(
  "JciUserMixin", new BOrd[] { BOrd.make("module://jciViews/rc/JciUserMixin.js") });
  public static final Type TYPE = Sys.loadType(BJciUserMixinJsBuild.class);
}
