package com.tridium.email.ux;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

/**
 *  BEmailAddressListToStringTypeExt is a Type Ux Extension for
 *  the "email:EmailAddressListToString" type.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "email:EmailAddressListToString" }
  )
)
@NiagaraSingleton
public class BEmailAddressListToStringTypeExt extends BBajaScriptTypeExt
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BEmailAddressListToStringTypeExt INSTANCE = new BEmailAddressListToStringTypeExt();

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailAddressListToStringTypeExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  protected BEmailAddressListToStringTypeExt() { super(); }

  @Override
  public JsInfo getTypeExtJs(Context cx) { return jsInfo; }



////////////////////////////////////////////////////////////////
// JS
////////////////////////////////////////////////////////////////

    private final static JsInfo jsInfo = JsInfo.make(BOrd.make("module://email/rc/converters/EmailAddressListToString.js"),
      BEmailJsBuild.TYPE);

}
