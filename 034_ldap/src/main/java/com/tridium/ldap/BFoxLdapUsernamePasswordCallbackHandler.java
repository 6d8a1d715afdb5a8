package com.tridium.ldap;

import com.tridium.fox.authn.BFoxUsernamePasswordCallbackHandler;
import com.tridium.fox.message.FoxMessage;

import java.util.Locale;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.callback.NameCallback;

/**
 * BFoxLdapUsernamePasswordCallbackHandler extends
 * BFoxUsernamePasswordCallbackHandler to lower-case the
 * provided username when appropriate (see BGlobalLdapConfiguration)
 */
@NiagaraType(
    agent = @AgentOn(
        types = { "ldap:LdapAuthenticationScheme" }
    )
)
public class BFoxLdapUsernamePasswordCallbackHandler
    extends BFoxUsernamePasswordCallbackHandler {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BFoxLdapUsernamePasswordCallbackHandler.class);

//@formatter:on
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Override method to put username in NameCallback
   */
  protected void handleNameCallback(NameCallback nc, FoxMessage login) {
    username = login.getString("username", null);
    if (username != null && BGlobalLdapConfiguration.preventDuplicateUsernames()) {
      username = username.toLowerCase(Locale.ROOT);
    }
    nc.setName(username);
  }

}
