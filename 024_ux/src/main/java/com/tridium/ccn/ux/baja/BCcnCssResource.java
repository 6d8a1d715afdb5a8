package com.tridium.ccn.ux.baja;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

/**
 * BCcnCssResource is the CSS build for the 'ccn' module.
 */
@NiagaraType
@NiagaraSingleton
public final class BCcnCssResource
  extends BCssResource
{


//region Factory Methods


    @Generated
    public static final BCcnCssResource INSTANCE = new BCcnCssResource();
    
    @Generated
    public Type getType() { return TYPE; }
    
    @Generated
    public static final Type TYPE = Sys.loadType(BCcnCssResource.class);
  
//endregion Factory Methods

  
//region Constructor


  private BCcnCssResource()
  {
    super(new BOrd[]{BOrd.make("module://ccn/rc/ccn.css")});
  }
    
  
//endregion Constructor

}
