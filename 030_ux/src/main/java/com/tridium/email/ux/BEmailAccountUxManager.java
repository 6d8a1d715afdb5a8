package com.tridium.email.ux;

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
 * BEmailAccountUxManager is the UX Manager
 * for all EmailAccount ux interactions.
 */
/*
 Provides the ui manager that will be used for all EmailAccount UX services.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "email:EmailService", "email:EmailAccountManager" }
  )
)
@NiagaraSingleton
public final class BEmailAccountUxManager
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{
  @Generated
  public static final BEmailAccountUxManager INSTANCE = new BEmailAccountUxManager();

  private BEmailAccountUxManager() {}

  @Override public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }


  ////////////////////////////////////////////////////////////////
// JavaScript
////////////////////////////////////////////////////////////////

  private final static JsInfo jsInfo = JsInfo.make(BOrd.make("module://email/rc/mgr/EmailAccountManager.js"),
    BEmailJsBuild.TYPE);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailAccountUxManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
