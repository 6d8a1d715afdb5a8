package com.tridium.ldap;

import com.tridium.fox.authn.BFoxUsernamePasswordClientAuthnHandler;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxLdapUsernamePasswordClientAuthnHandler extends
 * BFoxUsernamePasswordClientAuthnHandler for use in LDAP
 */
@NiagaraType(
    agent = @AgentOn(
        types = { "ldap:LdapAuthenticationScheme" }
    )
)
public class BFoxLdapUsernamePasswordClientAuthnHandler
    extends BFoxUsernamePasswordClientAuthnHandler {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BFoxLdapUsernamePasswordClientAuthnHandler.class);

//@formatter:on
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
