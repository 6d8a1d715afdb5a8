package com.tridium.email.ux;

import javax.baja.converters.ux.BConvertersJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

/**
 *   BEmailJsBuild is the JSBuild object for the Email UX Module.
 */
@NiagaraType
@NiagaraSingleton
public final class BEmailJsBuild
  extends BJsBuild
{
  private BEmailJsBuild()
  {
    super("email",                                 //module name
      BOrd.make("module://email/rc/email.built.min.js"),   //ORD to min js file
      new Type[] {
        BWebEditorsJsBuild.TYPE,
        BConvertersJsBuild.TYPE,
        BEmailCssResource.TYPE
      });                     //array of dependencies
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailJsBuild.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Generated
  public final static BEmailJsBuild INSTANCE = new BEmailJsBuild();
}
