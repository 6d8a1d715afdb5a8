// Stand-in for the host framework: the security set-up of the running host: its stores live in the
// "security" folder of the user home (baja.userHome, else ~/.baja), with the password of the
// baja.keyStorePassword property ("changeit" when unset).
package com.tridium.nre.security;

import java.io.File;

public final class SecurityInitializer
{
  public static SecurityInitializer getInstance() { return INSTANCE; }

  public ISecurityInfoProvider getSecurityInfoProvider() { return provider; }

  private final ISecurityInfoProvider provider = new ISecurityInfoProvider()
  {
    public File getSecurityDirectory()
    {
      String home = System.getProperty("baja.userHome", System.getProperty("user.home") + "/.baja");
      return new File(home, "security");
    }

    public char[] getKeyStorePassword() { return System.getProperty("baja.keyStorePassword", "changeit").toCharArray(); }
  };

  private static final SecurityInitializer INSTANCE = new SecurityInitializer();

  private SecurityInitializer() {}
}
