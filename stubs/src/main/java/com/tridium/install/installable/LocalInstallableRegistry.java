// Stand-in for the host framework: the software of this machine that can be installed on a platform.
package com.tridium.install.installable;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import javax.baja.sys.IterableCursor;

import com.tridium.install.BDependency;
import com.tridium.install.BVersion;
import com.tridium.install.part.BModulePart;
import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.sys.registry.ModuleIncludes;

/**
 * The modules of the registry (their jars), and the module jars (name-rt.jar, version from the
 * manifest's Implementation-Version) and distribution files under the installation home's sw and
 * modules folders.
 */
public class LocalInstallableRegistry
  implements InstallableRegistry
{
  public static LocalInstallableRegistry getInstance() { return INSTANCE; }

  public BInstallable findInstallable(BDependency dependency, DaemonSessionTaskListener listener)
  {
    BInstallable best = null;
    for (BInstallable i : scan())
      if (i.getPart().meets(dependency) && (best == null || i.getVersion().compareTo(best.getVersion()) > 0)) best = i;
    return best;
  }

  public IterableCursor<BInstallable> getInstallables(boolean newestOnly, DaemonSessionTaskListener listener, String include, String exclude)
  {
    return cursor(filter(scan(), newestOnly, include, exclude));
  }

  /** The installables whose file names pass the patterns, all or the newest of each part. */
  public static List<BInstallable> filter(List<BInstallable> all, boolean newestOnly, String include, String exclude)
  {
    Map<Object, BInstallable> out = new LinkedHashMap<>();
    for (BInstallable i : all)
    {
      String name = new File(i.getFile()).getName();
      if (include != null && !glob(include).matcher(name).matches()) continue;
      if (exclude != null && glob(exclude).matcher(name).matches()) continue;
      Object key = newestOnly ? i.getPartSpec() : i;
      BInstallable old = out.get(key);
      if (old == null || i.getVersion().compareTo(old.getVersion()) > 0) out.put(key, i);
    }
    return new ArrayList<>(out.values());
  }

  /** A cursor over a list of installables. */
  public static IterableCursor<BInstallable> cursor(List<BInstallable> list)
  {
    return new IterableCursor<BInstallable>()
    {
      public boolean next() { return ++i < list.size(); }
      public BInstallable get() { return list.get(i); }
      public Iterator<BInstallable> iterator() { return list.iterator(); }
      int i = -1;
    };
  }

  /** The installable of a module jar or distribution file, or null for other files. */
  public static BInstallable forFile(File f)
  {
    String n = f.getName();
    try
    {
      if (n.endsWith(".jar"))
      {
        BVersion v = BVersion.NULL;
        try (JarFile jar = new JarFile(f))
        {
          if (jar.getManifest() != null) v = BVersion.make(jar.getManifest().getMainAttributes().getValue("Implementation-Version"));
        }
        return new BModuleInstallable(new BModulePart(n.substring(0, n.length() - 4), v, ""), f.getPath());
      }
      if (n.endsWith(".dist"))
      {
        DistributionManifest m = DistributionManifest.make(f);
        StringBuilder deps = new StringBuilder();
        for (BPart p : m.getParts()) deps.append(BDependency.make(p.getPartSpec(), p.getVersion())).append(';');
        BPart part = new BPart("dist", m.getName(), m.getVersion(), "");
        part.setDependencies(deps.toString());
        return new BInstallable(m.getName(), part, f.getPath());
      }
    }
    catch (Exception e)
    {
      java.util.logging.Logger.getLogger("install").warning("Cannot read " + f + ": " + e);
    }
    return null;
  }

  private List<BInstallable> scan()
  {
    List<BInstallable> list = new ArrayList<>();
    for (String m : ModuleIncludes.modules())
    {
      URL base = ModuleIncludes.moduleBase(m);
      String jar = "";
      if (base != null && base.getProtocol().equals("jar")) jar = base.getPath().replaceFirst("^file:", "").replaceFirst("!/.*$", "");
      String version = ModuleIncludes.moduleAttribute(m, "vendorVersion");
      list.add(new BModuleInstallable(new BModulePart(m, BVersion.make(version), nvl(ModuleIncludes.moduleAttribute(m, "vendor"))), jar));
    }
    File home = new File(System.getProperty("baja.home", "."));
    for (String dir : new String[] { "sw", "modules" }) scan(new File(home, dir), list);
    return list;
  }

  private static void scan(File dir, List<BInstallable> list)
  {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File f : files)
    {
      if (f.isDirectory()) scan(f, list);
      else
      {
        BInstallable i = forFile(f);
        if (i != null) list.add(i);
      }
    }
  }

  private static Pattern glob(String g) { return Pattern.compile(("\\Q" + g + "\\E").replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE); }

  private static String nvl(String s) { return s == null ? "" : s; }

  private static final LocalInstallableRegistry INSTANCE = new LocalInstallableRegistry();
}
