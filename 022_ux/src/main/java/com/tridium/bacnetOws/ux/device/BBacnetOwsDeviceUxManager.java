package com.tridium.bacnetOws.ux.device;

import com.tridium.bacnetOws.ux.BBacnetOwsJsBuild;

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
 * BacnetOwsDeviceUxManager is a singleton used to provide JavaScript for the
 * Workbench UI.
 */
@NiagaraType(
  agent = {
             @AgentOn(
               types = {"bacnetOws:BacnetOwsNetwork", "bacnetOws:BacnetOwsDeviceFolder", "bacnetOws:BacnetOwsDeviceManager"}
             )
          }
)
@NiagaraSingleton
@Deprecated
public final class BBacnetOwsDeviceUxManager
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make( "module://bacnetOws/rc/wb/mgr/BacnetOwsDeviceUxManager.js" ),
      BBacnetOwsJsBuild.TYPE );


  private BBacnetOwsDeviceUxManager()
  {

  }

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  @Generated
  public static final BBacnetOwsDeviceUxManager INSTANCE = new BBacnetOwsDeviceUxManager();

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetOwsDeviceUxManager.class);
}
