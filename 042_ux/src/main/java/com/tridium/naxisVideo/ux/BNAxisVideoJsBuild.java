package com.tridium.naxisVideo.ux;

import com.tridium.videoDriver.ux.BVideoDriverJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * JavaScript build for the naxisVideo module, depending on the
 * videoDriver build and the naxisVideo CSS.
 */
@NiagaraType
@NiagaraSingleton
public final class BNAxisVideoJsBuild
  extends BJsBuild
{

////////////////////////////////////////////////////////////////
// Module
////////////////////////////////////////////////////////////////

  @Generated
  public static final BNAxisVideoJsBuild INSTANCE = new BNAxisVideoJsBuild();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNAxisVideoJsBuild.class);

  private BNAxisVideoJsBuild()
  {
    super(
      "naxisVideo",
      BOrd.make("module://naxisVideo/rc/naxisVideo.built.min.js"),
      new Type[]
      {
        BVideoDriverJsBuild.TYPE,
        BNAxisVideoCssResource.TYPE
      }
    );
  }
}
