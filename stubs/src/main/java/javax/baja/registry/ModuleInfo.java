// Stand-in for the host framework: a module known to the registry.
package javax.baja.registry;

import javax.baja.sys.Sys;
import javax.baja.util.Version;

public class ModuleInfo
{
  ModuleInfo(String name) { this.name = name; }

  public String getModuleName() { return name; }

  /** The module's jar part for the runtime profile: name-rt. */
  public String getModulePartName() { return name + "-rt"; }
  public String getVendor() { return "unknown"; }
  public Version getVendorVersion() { return Version.ZERO; }
  public String getDescription() { return name; }

  /** The modules this one needs: none are recorded by the stand-in's registry. */
  public DependencyInfo[] getDependencies() { return new DependencyInfo[0]; }

  public TypeInfo[] getTypes() { return Sys.getRegistry().getTypes(name); }

  public String toString() { return name; }
  public boolean equals(Object o) { return o instanceof ModuleInfo && ((ModuleInfo)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  private final String name;
}
