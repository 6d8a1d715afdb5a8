package com.tridium.wiresheet.ux;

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
import javax.baja.web.BIWebOnly;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(
  agent =
  @AgentOn(
    types =
    {
      "baja:Component",
      "wiresheet:WireSheet"
    }
  )
)
@NiagaraSingleton
public class BWebWiresheet
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIWebOnly
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated
  public static final BWebWiresheet INSTANCE = new BWebWiresheet();

//@formatter:off
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebWiresheet.class);
//@formatter:on

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected BWebWiresheet()
  {
  }

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://wiresheet/rc/wb/WebWiresheet.js"), BWiresheetJsBuild.TYPE);
}
