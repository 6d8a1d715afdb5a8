package com.tridium.ldap;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.NiagaraLoginConfiguration;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BPasswordCache;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserPrototypeMergePolicy;
import javax.baja.user.IHasPrototypeMergePolicy;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * BLdapAuthenticationScheme defines an Authentication Scheme for connecting 
 * users via the LDAP protocol to an LDAP compliant server.
 */

@NiagaraType(
  agent = @AgentOn(types = { "baja:AuthenticationScheme" })
)
@NiagaraProperties({
  @NiagaraProperty(
    name = "config",
    type = "BLdapTypeConfig",
    defaultValue = "new BLdapTypeConfig()"
  ),
  @NiagaraProperty(
    name = "prototypeMergePolicy",
    type = "BUserPrototypeMergePolicy",
    defaultValue = "new BUserPrototypeMergePolicy()"
  )    
})

public class BLdapAuthenticationScheme 
  extends BAuthenticationScheme
  implements IHasPrototypeMergePolicy
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


  // -------------------------------------------------------------------------
  // Property "config"
  // -------------------------------------------------------------------------
    
  /**
   * Slot for the {@code config} property.
   * @see #getConfig
   * @see #setConfig
   */
  @Generated
  public static final Property config = newProperty(0, new BLdapTypeConfig(), null);
  
  /**
   * Get the {@code config} property.
   * @see #config
   */
  @Generated
  public BLdapTypeConfig getConfig() { return (BLdapTypeConfig)get(config); }
  
  /**
   * Set the {@code config} property.
   * @see #config
   */
  @Generated
  public void setConfig(BLdapTypeConfig v) { set(config, v, null); }

  // -------------------------------------------------------------------------
  // Property "prototypeMergePolicy"
  // -------------------------------------------------------------------------
    
  /**
   * Slot for the {@code prototypeMergePolicy} property.
   * @see #getPrototypeMergePolicy
   * @see #setPrototypeMergePolicy
   */
  @Generated
  public static final Property prototypeMergePolicy = newProperty(0, new BUserPrototypeMergePolicy(), null);
  
  /**
   * Get the {@code prototypeMergePolicy} property.
   * @see #prototypeMergePolicy
   */
  @Override
  @Generated
  public BUserPrototypeMergePolicy getPrototypeMergePolicy() { return (BUserPrototypeMergePolicy)get(prototypeMergePolicy); }
  
  /**
   * Set the {@code prototypeMergePolicy} property.
   * @see #prototypeMergePolicy
   */
  @Generated
  public void setPrototypeMergePolicy(BUserPrototypeMergePolicy v) { set(prototypeMergePolicy, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
@Generated
public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BLdapAuthenticationScheme.class);

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  // Overrides
    
  @Override
  public final Object fw(int id, Object a, Object b, Object c, Object d)
  {
    switch (id)
    {
      case 11: // started
        fwStarted();
        break;
      case 12: // stopped
        fwStopped();
        break;
    }
    return super.fw(id, a, b, c, d);
  }

  /**
   * Called on start; enables the BGlobalLdapConfiguration
   * mix-in when this instance is a child of the
   * authentication service's scheme container.
   */
  private void fwStarted()
  {
    if ( isRunning() )
    {
      BAuthenticationService authnService =
        BAuthenticationService.getService();

      if ( getParent() == authnService.getAuthenticationSchemes() )
      {
        getComponentSpace().enableMixIn(BGlobalLdapConfiguration.TYPE);
      }
    }  
  }
  
  /**
   * Called on stop; disables the BGlobalLdapConfiguration
   * mix-in when this instance is the last LDAP scheme in the
   * authentication service's scheme container.
   */
  private void fwStopped() 
  {
    if ( !isRunning() )
    {
      BAuthenticationService authnService =
        BAuthenticationService.getService();
      BLdapAuthenticationScheme[] ldapSchemes =
        authnService.
          getAuthenticationSchemes().getChildren(BLdapAuthenticationScheme.class);
      if ( ldapSchemes.length == 1 &&
           ldapSchemes[0] == this )
      {
        LOG.finer("Removing last LDAP Authentication Scheme, " +
                          "disabling BGlobalLdapConfigurationMixIn");
        
        getComponentSpace().disableMixIn(BGlobalLdapConfiguration.TYPE);
      }    
    }    
  }
  
  
  /**
   * Returns SCHEME_NAME as the scheme name.
   */
  @Override
  public String getSchemeName()
  {
    return SCHEME_NAME;
  }

  /**
   * Returns the LdapLoginModule JAAS configuration for the scheme.
   */
  @Override
  public Configuration getLoginConfiguration()
  {
    HashMap<String, BLdapTypeConfig> options = new HashMap<>();

    options.put("config", getConfig());

    if (configuration == null) {
      configuration =
        new NiagaraLoginConfiguration(
          LdapLoginModule.class.getName(),
          AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options);
    }

    return configuration;
  }
  
  /**
   * Always returns true.
   */
  @Override
  public boolean supportsRemoteUsers()
  {
    return true;
  }

  /**
   * Always returns a BPasswordCache as the default Authenticator.
   */
  @Override
  public final BAbstractAuthenticator getDefaultAuthenticator()
  {
    return new BPasswordCache();
  }

  public static final String SCHEME_NAME = "n4LDAP";
  public static final Logger LOG = Logger.getLogger("ldap");
  
  private Configuration configuration;
}
