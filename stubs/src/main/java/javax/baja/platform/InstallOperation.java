// Stand-in for the host framework: what to install on a platform: modules by name and version.
package javax.baja.platform;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.util.Version;

public class InstallOperation
{
  public static InstallOperation make() { return new InstallOperation(); }

  /** Adds a module (a null or zero version: any). */
  public void installModule(String name, Version version) { modules.put(name, version == null ? Version.NULL : version); }

  public Map<String, Version> getModules() { return new LinkedHashMap<>(modules); }

  private final Map<String, Version> modules = new LinkedHashMap<>();
}
