package com.tridium.nss.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

@NiagaraType
@NiagaraSingleton
public class BNssCssResource
  extends BCssResource
{
  @Generated
  public static final BNssCssResource INSTANCE = new BNssCssResource();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNssCssResource.class);

  private BNssCssResource()
  {
    super(new BOrd[]{BOrd.make("module://nss/rc/nss.css")});
  }
}
