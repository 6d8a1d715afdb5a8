package com.tridium.wiresheet.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

@NiagaraType
@NiagaraSingleton
public class BWiresheetCssResource
  extends BCssResource
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated
  public static final BWiresheetCssResource INSTANCE = new BWiresheetCssResource();

//@formatter:off
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWiresheetCssResource.class);
//@formatter:on

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BWiresheetCssResource()
  {
    super(new BOrd[]{ BOrd.make("module://wiresheet/rc/wiresheet.css") });
  }
}
