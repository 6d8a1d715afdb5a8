/*
 * Provides a Kerberos single sign-on authentication scheme named "n4Kerberos". It holds a Kerberos
 * config and a user prototype merge policy as properties. It supplies a JAAS login configuration
 * that runs KerberosLoginModule with that config as its "config" option. It also sets the login
 * redirect page, a processed help template, a blank default authenticator and the preferred view
 * order for editors. The scheme accepts remote users.
 */
package com.tridium.ldap.v3;

import com.tridium.authn.NiagaraLoginConfiguration;
import com.tridium.util.PxUtil;
import com.tridium.web.Template;

import java.io.IOException;
import java.util.HashMap;
import java.util.Optional;

import javax.baja.agent.AgentList;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BBlankAuthenticator;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserPrototypeMergePolicy;
import javax.baja.user.IHasPrototypeMergePolicy;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Two child properties: the Kerberos settings, and the policy for merging user prototypes that
 * IHasPrototypeMergePolicy exposes.
 */
@NiagaraProperties
({
  @NiagaraProperty(
    name = "config",
    type = "BKerberosConfig",
    defaultValue = "new BKerberosConfig()"
  ),
  @NiagaraProperty(
    name = "prototypeMergePolicy",
    type = "BUserPrototypeMergePolicy",
    defaultValue = "new BUserPrototypeMergePolicy()"
  )
})
@NiagaraType(
  agent = @AgentOn(
    types = { "baja:AuthenticationScheme" }
  )
)
public class BKerberosAuthenticationScheme
  extends BSSOAuthenticationScheme
  implements IHasPrototypeMergePolicy
{
////////////////////////////////////////////////////////////////
// Property "config"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>config</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#getConfig
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#setConfig
   */
  public static final Property config = newProperty(0, new BKerberosConfig(), null);
  
  /**
   * Get the <code>config</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#config
   */
  public BKerberosConfig getConfig() { return (BKerberosConfig)get(config); }
  
  /**
   * Set the <code>config</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#config
   */
  public void setConfig(BKerberosConfig v) { set(config, v, null); }

////////////////////////////////////////////////////////////////
// Property "prototypeMergePolicy"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>prototypeMergePolicy</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#getPrototypeMergePolicy
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#setPrototypeMergePolicy
   */
  public static final Property prototypeMergePolicy = newProperty(0, new BUserPrototypeMergePolicy(), null);
  
  /**
   * Get the <code>prototypeMergePolicy</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#prototypeMergePolicy
   */
  public BUserPrototypeMergePolicy getPrototypeMergePolicy() { return (BUserPrototypeMergePolicy)get(prototypeMergePolicy); }
  
  /**
   * Set the <code>prototypeMergePolicy</code> property.
   * @see com.tridium.ldap.v3.BKerberosAuthenticationScheme#prototypeMergePolicy
   */
  public void setPrototypeMergePolicy(BUserPrototypeMergePolicy v) { set(prototypeMergePolicy, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // Type registration backing getType.
  public static final Type TYPE = Sys.loadType(BKerberosAuthenticationScheme.class);

  // Each toTop call puts its agent ahead of the others, so the property sheet ends up before the
  // multi-sheet, and any Px views are then moved ahead of both.
  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    list.toTop("webEditors:MultiSheet");
    list.toTop("workbench:PropertySheet");
    return PxUtil.movePxViewsToTop(list);
  }

  @Override
  public String getSchemeName()
  {
    // Returns the same string as SCHEME_NAME.
    return "n4Kerberos";
  }

  @Override
  public Configuration getLoginConfiguration()
  {
    // The map holds a reference to the current config component rather than a snapshot of its
    // values.
    HashMap<String, BKerberosConfig> options = new HashMap<String, BKerberosConfig>();
    options.put("config", getConfig());
    // The configuration is built on the first call and then cached, so the options map built on
    // later calls is thrown away and the cached entry keeps the config object that was present at
    // first use.
    if (configuration == null)
      configuration = new NiagaraLoginConfiguration(KerberosLoginModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options);
    return configuration;
  }

  @Override
  public boolean supportsRemoteUsers()
  {
    return true;
  }

  @Override
  public BAbstractAuthenticator getDefaultAuthenticator()
  {
    // A new blank authenticator is returned on every call.
    return new BBlankAuthenticator();
  }

  /**
   * @return the login page to redirect public users to for Kerberos
   *  login.
   */
  @Override
  public String getLoginRedirectURL()
  {
    // Unauthenticated web users are sent to this path, which BWebKerberosCallbackHandler serves
    // through the Negotiate or password flow.
    return "/login-kerb";
  }

  @Override
  public Optional<String> getHelpHTML()
  {
    try
    {
      // Renders the module's Velocity help template; an IOException gives an empty Optional, so
      // callers show no help instead of failing.
      return Optional.of(Template.process(helpTemplate));
    }
    catch (IOException e)
    {
      return Optional.empty();
    }
  }

  private static final BOrd helpTemplate = BOrd.make("module://ldap/com/tridium/ldap/rc/kerberosHelp.vm");

  private Configuration configuration;

  // Public constant holding the same value that getSchemeName returns.
  public static final String SCHEME_NAME = "n4Kerberos";
}
