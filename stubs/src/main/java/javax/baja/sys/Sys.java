// Stand-in for the host framework: the entry to the registry, the running station and its services.
package javax.baja.sys;

import java.net.URL;
import java.security.CodeSource;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.LicenseManager;

import com.tridium.sys.registry.ModuleIncludes;

public final class Sys
{
  /** The Type of a class: its module and name come from the module-include.xml that lists it. */
  public static Type loadType(Class<?> cls)
  {
    Type t = types.get(cls);
    if (t != null) return t;
    String spec = ModuleIncludes.spec(cls.getName());
    String module, name;
    if (spec != null)
    {
      module = spec.substring(0, spec.indexOf(':'));
      name = spec.substring(spec.indexOf(':') + 1);
    }
    else
    {
      CodeSource src = cls.getProtectionDomain().getCodeSource();
      URL loc = src == null ? null : src.getLocation();
      module = ModuleIncludes.moduleAt(loc);
      if (module == null) module = "unregistered";
      name = cls.getSimpleName();
      if (name.length() > 1 && name.charAt(0) == 'B' && Character.isUpperCase(name.charAt(1))) name = name.substring(1);
    }
    t = new Type(cls, module, name);
    Type prev = types.putIfAbsent(cls, t);
    return prev == null ? t : prev;
  }

  /** The Type of a "module:Name" spec. */
  public static Type getType(String spec)
  {
    String cls = ModuleIncludes.className(spec);
    if (cls == null) throw new TypeNotFoundException(spec);
    try
    {
      return loadType(Class.forName(cls, true, Sys.class.getClassLoader()));
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      throw new TypeNotFoundException(spec + " (" + e + ")");
    }
  }

  public static BModule getModuleForClass(Class<?> cls) { return loadType(cls).getModule(); }

  public static BModule loadModule(String name) { return BModule.make(name); }

  public static BStation getStation() { return station; }

  public static boolean isStation() { return station != null; }

  public static boolean isStationStarted() { return station != null && station.isRunning(); }

  public static boolean atSteadyState() { return station != null && station.steady; }

  /** The running service of a type; throws ServiceNotFoundException when there is none. */
  public static BIService getService(Type type)
  {
    BIService s = station == null ? null : station.lookupService(type);
    if (s == null) throw new ServiceNotFoundException(String.valueOf(type));
    return s;
  }

  public static BIService[] getServices(Type type)
  {
    return station == null ? new BIService[0] : station.lookupServices(type);
  }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }

  static void setStation(BStation s) { station = s; }

  private static final ConcurrentHashMap<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static volatile BStation station;

  private Sys() {}
}
