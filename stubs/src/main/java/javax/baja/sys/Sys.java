// Stand-in for the host framework: the entry to the registry, the running station and its services.
package javax.baja.sys;

import java.net.URL;
import java.security.CodeSource;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.LicenseManager;
import javax.baja.registry.Registry;

import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.sys.schema.ComplexType;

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
    if (com.tridium.orion.BIOrionObject.class.isAssignableFrom(cls) && !cls.isInterface()) t = new com.tridium.orion.OrionType(cls, module, name);
    else t = BComplex.class.isAssignableFrom(cls) ? new ComplexType(cls, module, name) : new Type(cls, module, name);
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

  /** The module of the name; ModuleNotFoundException if no module-include.xml names it. */
  public static BModule loadModule(String name)
  {
    if (ModuleIncludes.moduleBase(name) == null) throw new ModuleNotFoundException(name);
    return BModule.make(name);
  }

  /** Loads a class of a module. */
  public static Class<?> loadClass(String module, String className) throws ClassNotFoundException
  {
    return loadModule(module).loadClass(className);
  }

  public static String getHostId() { return getLicenseManager().getHostId(); }

  /** The language of this machine's user. */
  public static String getLanguage() { return java.util.Locale.getDefault().getLanguage(); }

  /** This machine's address on the route to the remote one (or its own address for null). */
  public static java.net.InetAddress getLocalHost(java.net.InetAddress remote)
  {
    try { return com.tridium.sys.NreLib.getLocalHost(remote); }
    catch (java.io.IOException e) { return java.net.InetAddress.getLoopbackAddress(); }
  }

  /** The user's folder (-Dniagara.user.home, else the file space's user home "~"). */
  public static java.io.File getNiagaraUserHome() { return javax.baja.nre.util.SystemFiles.getNiagaraUserHomeDirectory(); }

  /** The folder shared by the users of this machine: the user home's "shared" folder. */
  public static java.io.File getNiagaraSharedUserHome() { return new java.io.File(getNiagaraUserHome(), "shared"); }

  public static java.io.File getNiagaraHome() { return javax.baja.nre.util.SystemFiles.getNiagaraHomeDirectory(); }

  public static Registry getRegistry() { return Registry.INSTANCE; }

  /** The running station; on a thread serving a fox request, the station that serves it. */
  public static BStation getStation() { BStation s = serving.get(); return s != null ? s : station; }

  public static boolean isStation() { return getStation() != null; }

  public static boolean isStationStarted() { return getStation() != null && getStation().isRunning(); }

  public static boolean atSteadyState() { return getStation() != null && getStation().steady; }

  /** Runs code on this thread as the given station (another station of this process serving a fox request). */
  public static <T> T serveAs(BStation s, java.util.concurrent.Callable<T> code) throws Exception
  {
    BStation before = serving.get();
    serving.set(s);
    try { return code.call(); }
    finally { serving.set(before); }
  }

  /** The running service of a type; throws ServiceNotFoundException when there is none. */
  public static BIService getService(Type type)
  {
    BStation station = getStation();
    BIService s = station == null ? null : station.lookupService(type);
    if (s == null) throw new ServiceNotFoundException(String.valueOf(type));
    return s;
  }

  /** The running service of a type, if there is one. */
  public static java.util.Optional<BIService> findService(Type type)
  {
    BStation station = getStation();
    return java.util.Optional.ofNullable(station == null ? null : station.lookupService(type));
  }

  /** The running services of a type. */
  public static BComponent[] getServices(Type type)
  {
    BStation station = getStation();
    BIService[] s = station == null ? new BIService[0] : station.lookupServices(type);
    BComponent[] c = new BComponent[s.length];
    for (int i = 0; i < s.length; i++) c[i] = (BComponent)s[i];
    return c;
  }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }

  static void setStation(BStation s) { station = s; }

  private static final ConcurrentHashMap<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static volatile BStation station;
  private static final ThreadLocal<BStation> serving = new ThreadLocal<>();

  private Sys() {}
}
