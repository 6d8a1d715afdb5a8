// Stand-in for the host framework: loads modules by name (those whose module-include.xml is on the
// class path).
package com.tridium.sys.module;

import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.ModuleNotFoundException;

import com.tridium.sys.registry.ModuleIncludes;

public final class ModuleManager
{
  public static final ModuleManager INSTANCE = new ModuleManager();

  public NModule loadModule(String name, RuntimeProfile profile)
  {
    if (ModuleIncludes.moduleBase(name) == null) throw new ModuleNotFoundException(name);
    return new NModule(name, profile);
  }

  private ModuleManager() {}
}
