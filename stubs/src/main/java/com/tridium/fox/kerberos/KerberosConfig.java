// Stand-in for the host framework: the JAAS configuration of the JDK's Kerberos login module, either
// from the ticket cache or for a principal with a password.
package com.tridium.fox.kerberos;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

public class KerberosConfig
  extends Configuration
{
  public KerberosConfig(boolean useTicketCache, boolean doNotPrompt)
  {
    options.put("useTicketCache", String.valueOf(useTicketCache));
    options.put("doNotPrompt", String.valueOf(doNotPrompt));
  }

  public KerberosConfig(String principal)
  {
    options.put("principal", principal);
    options.put("storeKey", "true");
  }

  public AppConfigurationEntry[] getAppConfigurationEntry(String name)
  {
    options.put("refreshKrb5Config", "true");   // the caller has just set the realm and KDC
    return new AppConfigurationEntry[] {
      new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule", AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
  }

  private final Map<String, String> options = new HashMap<>();
}
