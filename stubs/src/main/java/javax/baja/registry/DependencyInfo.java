// Stand-in for the host framework: a module's dependency on another module.
package javax.baja.registry;

import javax.baja.util.Version;

public class DependencyInfo
{
  public DependencyInfo(String moduleName, Version version)
  {
    this.moduleName = moduleName;
    this.version = version;
  }

  public String getModuleName() { return moduleName; }
  public String getModulePartName() { return moduleName.contains("-") ? moduleName : moduleName + "-rt"; }
  public Version getVersion() { return version; }
  public String toString() { return moduleName + "=" + version; }

  private final String moduleName;
  private final Version version;
}
