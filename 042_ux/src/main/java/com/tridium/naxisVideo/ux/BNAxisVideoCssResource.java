package com.tridium.naxisVideo.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

/**
 * CSS resource for the naxisVideo module.
 */
@NiagaraType
@NiagaraSingleton
public class BNAxisVideoCssResource
  extends BCssResource
{

////////////////////////////////////////////////////////////////
// Module
////////////////////////////////////////////////////////////////

  @Generated
  public static final BNAxisVideoCssResource INSTANCE = new BNAxisVideoCssResource();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNAxisVideoCssResource.class);

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BNAxisVideoCssResource()
  {
    super(
      new BOrd[]{BOrd.make("module://naxisVideo/rc/naxisVideo.css")}
    );
  }
}
