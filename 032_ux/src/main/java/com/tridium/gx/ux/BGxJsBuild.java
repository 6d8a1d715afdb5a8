package com.tridium.gx.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

/**
 * BGxJsBuild is analogous to BWebEditorsJsBuild.  Used by TypeExt
 * and editor JsInfos.
 * 
 */
@NiagaraType
@NiagaraSingleton
public final class BGxJsBuild extends BJsBuild
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BGxJsBuild INSTANCE = new BGxJsBuild();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BGxJsBuild.class);

  private BGxJsBuild() 
  { 
    super("gx", BOrd.make("module://gx/rc/gx.built.min.js"), 
      new Type[] 
      { 
        BWebEditorsJsBuild.TYPE, 
        BGxCssResource.TYPE 
      }); 
  }
}
