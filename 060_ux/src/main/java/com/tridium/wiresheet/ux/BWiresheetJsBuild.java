package com.tridium.wiresheet.ux;

import com.tridium.gx.ux.BGxJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

@NiagaraType
@NiagaraSingleton
public final class BWiresheetJsBuild
  extends BJsBuild
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated
  public static final BWiresheetJsBuild INSTANCE = new BWiresheetJsBuild();

//@formatter:off
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWiresheetJsBuild.class);
//@formatter:on

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BWiresheetJsBuild()
  {
    super("wiresheet",
      BOrd.make("module://wiresheet/rc/wiresheet.built.min.js"),
      new Type[]{ BWebEditorsJsBuild.TYPE,
       BGxJsBuild.TYPE,
       BWiresheetCssResource.TYPE });
  }
}
