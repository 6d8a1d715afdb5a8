// Stand-in for the host framework: a module, known by its name in the registry; it is also the
// read-only space of the module's files (module://name/path), those beside its module-include.xml.
package javax.baja.sys;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.BLocalFileStore;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

import com.tridium.sys.module.BModulePaletteNode;
import com.tridium.sys.naming.BModuleFileStore;
import com.tridium.sys.registry.ModuleIncludes;

public final class BModule
  extends BFileSpace
{
  public static BModule make(String name) { return modules.computeIfAbsent(name, BModule::new); }

  private BModule(String name)
  {
    super(name);
    this.name = name;
  }

  public String getModuleName() { return name; }

  public String getName() { return name; }

  public Lexicon getLexicon() { return Lexicon.make(name); }

  public String getVendor() { String v = ModuleIncludes.moduleAttribute(name, "vendor"); return v == null ? "" : v; }

  /** The vendorVersion given on the module's element, else 0. */
  public Version getVendorVersion() { String v = ModuleIncludes.moduleAttribute(name, "vendorVersion"); return v == null ? Version.ZERO : new Version(v); }

  public Version getVendorVersion(RuntimeProfile profile) { return getVendorVersion(); }

  /** Loads a class of the module. */
  public Class<?> loadClass(String className) throws ClassNotFoundException
  {
    if (ModuleIncludes.moduleBase(name) == null) throw new ClassNotFoundException(className + " (no module " + name + ")");
    // The module name is only checked against the registry here, and every class comes from the
    // loader that holds this stub, unlike the framework, which loads a module's classes through
    // that module's own class loader.
    return Class.forName(className, true, BModule.class.getClassLoader());
  }

  public String toString() { return name; }

////////////////////////////////////////////////////////////////
// Files
////////////////////////////////////////////////////////////////

  private URL url(FilePath path) throws IOException
  {
    URL base = ModuleIncludes.moduleBase(name);
    if (base == null) return null;
    String rel = path.getBody();
    while (rel.startsWith("/")) rel = rel.substring(1);
    return new URL(base, rel);
  }

  /** The file or folder at the path in the module, or null. */
  public BIFile findFile(FilePath path)
  {
    try
    {
      URL u = url(path);
      if (u == null) return null;
      BIFileStore store;
      if (u.getProtocol().equals("file"))
      {
        File f = new File(u.toURI());
        if (!f.exists()) return null;
        store = new BLocalFileStore(this, path, f);
      }
      else
      {
        BModuleFileStore s = new BModuleFileStore(u, this, path);
        if (!s.exists()) return null;
        store = s;
      }
      return store.isDirectory() ? new BModuleDirectory(store) : BFileSystem.INSTANCE.makeFile(store);
    }
    catch (IOException | URISyntaxException | IllegalArgumentException e)
    {
      return null;
    }
  }

  public BIFile resolveFile(FilePath path) { return findFile(path); }

  /** The file of the name in a folder of the module, or null. */
  public BIFile getChild(BIFile dir, String childName)
  {
    if (dir == null) return null;
    String p = dir.getStore().getFilePath().getBody();
    return findFile(new FilePath(p.endsWith("/") ? p + childName : p + "/" + childName));
  }

  /** The files and folders in a folder of the module. */
  public BIFile[] listFiles(FilePath dir)
  {
    List<BIFile> list = new ArrayList<>();
    String p = dir.getBody();
    String prefix = p.isEmpty() || p.endsWith("/") ? p : p + "/";
    try
    {
      URL u = url(dir);
      if (u == null) return new BIFile[0];
      if (u.getProtocol().equals("file"))
      {
        File[] kids = new File(u.toURI()).listFiles();
        if (kids != null) for (File k : kids) list.add(findFile(new FilePath(prefix + k.getName())));
      }
      else
      {
        String base = ModuleIncludes.moduleBase(name).toString();
        JarURLConnection c = (JarURLConnection)new URL(base).openConnection();
        String entryPrefix = (c.getEntryName() == null ? "" : c.getEntryName()) + (prefix.startsWith("/") ? prefix.substring(1) : prefix);
        try (JarFile jar = c.getJarFile())
        {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
          {
            String n = e.nextElement().getName();
            if (!n.startsWith(entryPrefix) || n.equals(entryPrefix)) continue;
            String rest = n.substring(entryPrefix.length());
            int slash = rest.indexOf('/');
            if (slash >= 0 && slash != rest.length() - 1) continue;
            BIFile f = findFile(new FilePath(prefix + (slash < 0 ? rest : rest.substring(0, slash))));
            if (f != null) list.add(f);
          }
        }
      }
    }
    catch (IOException | URISyntaxException | ClassCastException e)
    {
      // an unreadable folder lists nothing
    }
    list.removeIf(java.util.Objects::isNull);
    return list.toArray(new BIFile[0]);
  }

  public BIFile makeFile(FilePath path, Context cx) { throw new BajaRuntimeException("Module files are read-only: " + name); }

  public BDirectory makeDir(FilePath path, Context cx) { throw new BajaRuntimeException("Module files are read-only: " + name); }

  public void move(FilePath from, FilePath to, Context cx) throws IOException { throw new IOException("Module files are read-only: " + name); }

////////////////////////////////////////////////////////////////
// Nav
////////////////////////////////////////////////////////////////

  public String getNavName() { return name; }

  public BOrd getNavOrd() { return BOrd.make("module://" + name); }

  /** The module's palette (module.palette), then its files at the root. */
  public BINavNode getNavChild(String childName)
  {
    if (childName.equals("module.palette"))
    {
      BIFile f = findFile(new FilePath("module.palette"));
      return f == null ? null : new BModulePaletteNode(this, f);
    }
    BIFile f = findFile(new FilePath(childName));
    return f instanceof BINavNode ? (BINavNode)f : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);

  private static final ConcurrentHashMap<String, BModule> modules = new ConcurrentHashMap<>();
  private final String name;
}
