package com.tridium.ldap;

import com.tridium.authn.BAuthenticationService;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconModule;

/**
 * BGlobalLdapConfiguration is a mix-in on the AuthenticationService that
 * allows control of global LDAP options, like login user name case sensitivity
 *
 */
@NiagaraType(
  agent = @AgentOn(types = { "baja:AuthenticationService" })
)
@NiagaraProperty(
  name = "preventDuplicateUsernames",
  type = "boolean",
  defaultValue = "false"
)
public class BGlobalLdapConfiguration
  extends BStruct
  implements BIMixIn
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


  // -------------------------------------------------------------------------
  // Properties
  // -------------------------------------------------------------------------
    
  /**
   * Slot for the {@code preventDuplicateUsernames} property.
   * @see #getPreventDuplicateUsernames
   * @see #setPreventDuplicateUsernames
   */
  @Generated
  public static final Property preventDuplicateUsernames = newProperty(0, false, null);
  
  /**
   * Get the {@code preventDuplicateUsernames} property.
   * @see #preventDuplicateUsernames
   */
  @Generated
  public boolean getPreventDuplicateUsernames() { return getBoolean(preventDuplicateUsernames); }
  
  /**
   * Set the {@code preventDuplicateUsernames} property.
   * @see #preventDuplicateUsernames
   */
  @Generated
  public void setPreventDuplicateUsernames(boolean v) { setBoolean(preventDuplicateUsernames, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
@Generated
public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BGlobalLdapConfiguration.class);

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public String getDisplayNameInParent(Context cx) {
    return LEX.getText("globalLdapConfig.displayName", cx);
  }
  
  public static boolean preventDuplicateUsernames() {
    BAuthenticationService authenticationService = BAuthenticationService.getService();
    BGlobalLdapConfiguration globalLdapConfig = (BGlobalLdapConfiguration) authenticationService.getMixIn(TYPE);
    if ((globalLdapConfig != null) && 
        (globalLdapConfig.getPreventDuplicateUsernames())) {
      return true;
    }
    
    return false;
  }
  
  // -------------------------------------------------------------------------
  // Implementation
  // -------------------------------------------------------------------------
    
  private static final LexiconModule LEX = LexiconModule.make("ldap");
}
