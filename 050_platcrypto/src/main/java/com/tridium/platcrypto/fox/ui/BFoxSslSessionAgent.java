package com.tridium.platcrypto.fox.ui;

import com.tridium.workbench.nav.BFoxSessionAgent;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxSslSessionAgent is the session agent for Fox/SSL sessions.
 *
 */
@NiagaraType
@NiagaraSingleton
public class BFoxSslSessionAgent extends BFoxSessionAgent
{

  /*-
  class BFoxSslSessionAgent
  {
  }
  -*/          
 
  @Generated
  public static final BFoxSslSessionAgent INSTANCE = new BFoxSslSessionAgent();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BFoxSslSessionAgent.class);

}
