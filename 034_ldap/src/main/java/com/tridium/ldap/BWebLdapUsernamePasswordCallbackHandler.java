package com.tridium.ldap;

import com.tridium.web.authn.BWebUsernamePasswordCallbackHandler;

import java.io.IOException;
import java.util.Locale;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BWebLdapUsernamePasswordCallbackHandler extends
 * BWebUsernamePasswordCallbackHandler to lower-case the
 * provided username when appropriate (see BGlobalLdapConfiguration)
 */
@NiagaraType(
    agent = @AgentOn(
        types = { "ldap:LdapAuthenticationScheme" }
    )
)
public class BWebLdapUsernamePasswordCallbackHandler
    extends BWebUsernamePasswordCallbackHandler {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BWebLdapUsernamePasswordCallbackHandler.class);

//@formatter:on
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Override method to set username to lower case.
   */
  @Override public int handleRequest(HttpServletRequest req,
                                     HttpServletResponse resp)
    throws IOException
  {
    int result = super.handleRequest(req, resp);
    if (username != null && BGlobalLdapConfiguration.preventDuplicateUsernames()) {
      username = username.toLowerCase(Locale.ROOT);
    }
    return result;
  }

}
