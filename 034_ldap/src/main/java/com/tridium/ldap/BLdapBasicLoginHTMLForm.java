package com.tridium.ldap;

import com.tridium.web.authn.BBasicLoginHTMLForm;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLdapBasicLoginHTMLForm is used to authenticate with a BLdapAuthenticationScheme.
 *
 */

@NiagaraType(
  agent = @AgentOn(types = { "ldap:LdapAuthenticationScheme", "ldap:KerberosAuthenticationScheme" })
)
public class BLdapBasicLoginHTMLForm
  extends BBasicLoginHTMLForm
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
@Generated
public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BLdapBasicLoginHTMLForm.class);

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
