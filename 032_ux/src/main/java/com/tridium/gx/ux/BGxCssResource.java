package com.tridium.gx.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

/**
 * BGxCssResource defines a CssResource for the gx.css file.
 *
 */
@NiagaraType
@NiagaraSingleton
public class BGxCssResource extends BCssResource
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BGxCssResource INSTANCE = new BGxCssResource();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BGxCssResource.class);

  private BGxCssResource() 
  {
    super(
      new BOrd[]
      {
        BOrd.make("module://gx/rc/gx.css"),
      });
  }

}
