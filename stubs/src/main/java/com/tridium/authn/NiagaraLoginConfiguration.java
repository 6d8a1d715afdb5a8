// Stand-in for the host framework: a JAAS configuration of one login module with its options.
package com.tridium.authn;

import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

public class NiagaraLoginConfiguration
  extends Configuration
{
  public NiagaraLoginConfiguration(String loginModule, AppConfigurationEntry.LoginModuleControlFlag flag, Map<String, ?> options)
  {
    entry = new AppConfigurationEntry(loginModule, flag, options);
  }

  public AppConfigurationEntry[] getAppConfigurationEntry(String name) { return new AppConfigurationEntry[] { entry }; }

  private final AppConfigurationEntry entry;
}
