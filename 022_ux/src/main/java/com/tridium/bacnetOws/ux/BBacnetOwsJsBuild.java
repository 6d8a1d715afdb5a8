package com.tridium.bacnetOws.ux;

import com.tridium.bacnet.ux.fe.BBacnetJsBuild;

import javax.baja.driver.ux.BDriverJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * Deprecated JavaScript build for the bacnetOws module. It depends on the
 * driver and BACnet JavaScript builds.
 */
@NiagaraType
@NiagaraSingleton
@Deprecated
public final class BBacnetOwsJsBuild
  extends BJsBuild
{
  @Generated
  public static final BBacnetOwsJsBuild INSTANCE = new BBacnetOwsJsBuild();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetOwsJsBuild.class);

  private BBacnetOwsJsBuild()
  {
    super(
          "bacnetOws",
          BOrd.make("module://bacnetOws/rc/bacnetOws.built.min.js"),
          new Type[]
            {
              BDriverJsBuild.TYPE,
              BBacnetJsBuild.TYPE
            }
         );
  }

}
