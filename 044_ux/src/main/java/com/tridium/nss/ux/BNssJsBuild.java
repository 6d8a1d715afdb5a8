package com.tridium.nss.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webchart.ux.BWebChartJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

@NiagaraType
@NiagaraSingleton
public final class BNssJsBuild
  extends BJsBuild
{
  @Generated
  public static final BNssJsBuild INSTANCE = new BNssJsBuild();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNssJsBuild.class);

  private BNssJsBuild()
  {
    super("nss", BOrd.make("module://nss/rc/nss.built.min.js"),
        new Type[]{BWebEditorsJsBuild.TYPE, BWebChartJsBuild.TYPE, BNssCssResource.TYPE});
  }
}
