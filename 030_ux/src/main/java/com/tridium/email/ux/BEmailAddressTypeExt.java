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
 *  BEmailAddressTypeExt is a BType Bajascript Extension for
 *  the "email:EmailAddress" type.
 */
/*
Type Extension for the EmailAddress type.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "email:EmailAddress" }
  )
)
@NiagaraSingleton
public class BEmailAddressTypeExt extends BBajaScriptTypeExt
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BEmailAddressTypeExt INSTANCE = new BEmailAddressTypeExt();

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailAddressTypeExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  protected BEmailAddressTypeExt() { super(); }

  @Override
  public JsInfo getTypeExtJs(Context cx) { return jsInfo; }



////////////////////////////////////////////////////////////////
// JS
////////////////////////////////////////////////////////////////

 private final static JsInfo jsInfo = JsInfo.make(BOrd.make("module://email/rc/types/EmailAddress.js"),
    BEmailJsBuild.TYPE);
}
