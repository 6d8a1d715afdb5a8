package com.tridium.rdb.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Browser based device manager view for rdbms networks, folders and device managers.
 */
@NiagaraType(
        agent = @AgentOn(
                types = {"rdb:RdbmsNetwork", "rdb:RdbmsFolder", "rdb:RdbmsDeviceManager"}
        )
)
@NiagaraSingleton
public class BRdbDeviceUxManager
    extends BSingleton
    implements BIJavaScript, BIFormFactorMax
{

//region Singleton

  @Generated
  public static final BRdbDeviceUxManager INSTANCE = new BRdbDeviceUxManager();

//endregion Singleton

//region Type

  /** @ Generated method @ */
  @Generated public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRdbDeviceUxManager.class);

//endregion Type

//region Constructor

  /**
   * Constructor for singleton.
   *
   * @see #INSTANCE
   */
  protected BRdbDeviceUxManager()
  {
  }

//endregion Constructor

//region BIJavaScript

  /**
   * The javascript info for this ux.
   */
  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }

//endregion BIJavaScript

//region Fields

  private static final JsInfo jsInfo = JsInfo.make(
      BOrd.make("module://rdb/rc/mgr/RdbDeviceUxManager.js"), BRdbJsBuild.TYPE);

//endregion Fields
}
