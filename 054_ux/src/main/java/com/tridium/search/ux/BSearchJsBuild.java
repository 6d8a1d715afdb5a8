package com.tridium.search.ux;

import com.tridium.bql.ux.fe.BBqlJsBuild;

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
public final class BSearchJsBuild
  extends BJsBuild
{
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSearchJsBuild.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  private BSearchJsBuild()
  {
    super("search", BOrd.make("module://search/rc/search.built.min.js"),
      new Type[] { BWebEditorsJsBuild.TYPE, BBqlJsBuild.TYPE, BSearchCssResource.TYPE });
  }
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  
  @Generated
  public static final BSearchJsBuild INSTANCE = new BSearchJsBuild();
  
}
