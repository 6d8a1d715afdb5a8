package com.tridium.rdb.ux;

import javax.baja.driver.ux.BDriverJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * The JavaScript build of the rdb module: the browser device manager ships in it.
 */
@NiagaraType
@NiagaraSingleton
public final class BRdbJsBuild
  extends BJsBuild
{
  @Generated
  public static final BRdbJsBuild INSTANCE = new BRdbJsBuild();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BRdbJsBuild.class);

  private BRdbJsBuild()
  {
    super("rdb", BOrd.make("module://rdb/rc/rdb.built.min.js"), new Type[] { BDriverJsBuild.TYPE });
  }
}
