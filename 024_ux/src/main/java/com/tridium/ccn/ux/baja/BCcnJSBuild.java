package com.tridium.ccn.ux.baja;

import javax.baja.driver.ux.BDriverJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * BCcnJSBuild is the js build for the 'ccn' module.
 */
@NiagaraType
@NiagaraSingleton
public final class BCcnJSBuild
  extends BJsBuild
{


//region Factory Methods

    @Generated
    public static final BCcnJSBuild INSTANCE = new BCcnJSBuild();
    
    @Generated
    public Type getType() { return TYPE; }
    
    @Generated
    public static final Type TYPE = Sys.loadType(BCcnJSBuild.class);
  
//endregion Factory Methods

  
//region Constructor

  private BCcnJSBuild()
  {
    super("ccn", BOrd.make("module://ccn/rc/ccn.built.min.js"), new Type[]{BDriverJsBuild.TYPE, BCcnCssResource.TYPE});
  }
    
  
//endregion Constructor

}
