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
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

@NiagaraType(
  agent =
  @AgentOn(
    types =
    {
      "baja:WsTextBlock"
    }
  )
)
@NiagaraSingleton
public class BUxWsTextBlockPE
  extends BSingleton
  implements BIWebWireSheetPopupEditor, BIOffline
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated
  public static final BUxWsTextBlockPE INSTANCE = new BUxWsTextBlockPE();

//@formatter:off
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUxWsTextBlockPE.class);
//@formatter:on

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected BUxWsTextBlockPE()
  {
  }

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://wiresheet/rc/pe/WsTextBlockPE.js"), BWiresheetJsBuild.TYPE);
}
