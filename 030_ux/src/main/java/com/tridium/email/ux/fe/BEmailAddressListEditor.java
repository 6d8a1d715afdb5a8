package com.tridium.email.ux.fe;

import com.tridium.email.ux.BEmailJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 *  BEmailAddressListEditor is the frontend ux editor for the
 *  "email:EmailAddressList" type.
 */
@NiagaraType(agent = @AgentOn(types = {"email:EmailAddressList"}))
@NiagaraSingleton
public final class BEmailAddressListEditor
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{
  @Generated
  public static final BEmailAddressListEditor INSTANCE = new BEmailAddressListEditor();

  private BEmailAddressListEditor() {}

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }

  private final static JsInfo jsInfo = JsInfo.make(BOrd.make("module://email/rc/fe/EmailAddressListEditor.js"),
    BEmailJsBuild.TYPE);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailAddressListEditor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
