// Stand-in for the host framework: a module loaded by the module manager.
package com.tridium.sys.module;

import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.BModule;

public class NModule
{
  NModule(String name, RuntimeProfile profile)
  {
    this.name = name;
    this.profile = profile;
  }

  public String getModuleName() { return name; }
  public String toString() { return name + "-" + profile; }

  private final String name;
  private final RuntimeProfile profile;
}
