// Stand-in for the host framework: the file space of this machine's disk. Paths: "^" is the
// station's home, "~" the user home (system property baja.userHome, else ~/.baja), "!" the
// installation home (baja.home, else the working folder), "/" the disk's root; a relative path is
// in the station's home. It makes the typed file object for a store from the file type that the
// registry gives its extension.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public class BFileSystem
  extends BFileSpace
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public BFileSystem() { super("file"); }

  /**
   * A directory, or the file type registered for the extension (made with its store, or made
   * bare and given the store), or BDataFile.
   */
  public BIFile makeFile(BIFileStore store)
  {
    if (store.isDirectory()) return new BDirectory(store);
    String spec = ModuleIncludes.typeForExtension(store.getExtension());
    if (spec == null) return new BDataFile(store);
    Class<?> cls = Sys.getType(spec).getTypeClass();
    try
    {
      return (BIFile)cls.getConstructor(BIFileStore.class).newInstance(store);
    }
    catch (NoSuchMethodException e)
    {
      BAbstractFile f = (BAbstractFile)Sys.getType(spec).getInstance();
      f.store = store;
      return f;
    }
    catch (ReflectiveOperationException e)
    {
      Logger.getLogger("file").warning("Cannot make a " + spec + " for " + store.getFileName() + ": " + e);
      return new BDataFile(store);
    }
  }

////////////////////////////////////////////////////////////////
// Paths
////////////////////////////////////////////////////////////////

  /** The local file of a path. */
  public File pathToLocalFile(FilePath path)
  {
    String rel = path.getRelativeBody();
    switch (path.getRoot())
    {
      case "~": return new File(userHome(), rel);
      case "!": return new File(System.getProperty("baja.home", "."), rel);
      case "/": return new File("/" + rel);
      default: return new File(stationHome(), rel);
    }
  }

  /** The path of a local file: in the station's home, the user home or the installation home when it is there. */
  public FilePath localFileToPath(File file)
  {
    File f = file.getAbsoluteFile();
    String[][] roots = {
      { "^", stationHome().getAbsolutePath() },
      { "~", userHome().getAbsolutePath() },
      { "!", new File(System.getProperty("baja.home", ".")).getAbsolutePath() } };
    for (String[] r : roots)
    {
      String root = new File(r[1]).toPath().normalize().toString();
      String p = f.toPath().normalize().toString();
      if (p.equals(root)) return new FilePath(r[0]);
      if (p.startsWith(root + File.separator)) return new FilePath(r[0] + p.substring(root.length() + 1).replace(File.separatorChar, '/'));
    }
    return new FilePath(f.getPath().replace(File.separatorChar, '/'));
  }

  public static File stationHome() { return Sys.getStation() == null ? new File(".") : Sys.getStation().getHome(); }

  public static File userHome() { return new File(System.getProperty("baja.userHome", System.getProperty("user.home") + "/.baja")); }

////////////////////////////////////////////////////////////////
// BFileSpace
////////////////////////////////////////////////////////////////

  public BIFile findFile(FilePath path)
  {
    File f = pathToLocalFile(path);
    return f.exists() ? makeFile(new BLocalFileStore(this, path, f)) : null;
  }

  public BIFile makeFile(FilePath path, Context cx)
  {
    File f = pathToLocalFile(path);
    try
    {
      if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
      if (!f.exists()) f.createNewFile();
    }
    catch (IOException e)
    {
      throw new BajaRuntimeException("Cannot make " + path + ": " + e, e);
    }
    return makeFile(new BLocalFileStore(this, path, f));
  }

  public BDirectory makeDir(FilePath path, Context cx)
  {
    File f = pathToLocalFile(path);
    if (!f.isDirectory() && !f.mkdirs()) throw new BajaRuntimeException("Cannot make directory " + path);
    return new BDirectory(new BLocalFileStore(this, path, f));
  }

  public void move(FilePath from, FilePath to, Context cx) throws IOException
  {
    File t = pathToLocalFile(to);
    if (t.getAbsoluteFile().getParentFile() != null) t.getAbsoluteFile().getParentFile().mkdirs();
    Files.move(pathToLocalFile(from).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  public BIFile[] listFiles(FilePath dir)
  {
    File[] files = pathToLocalFile(dir).listFiles();
    if (files == null) return new BIFile[0];
    Arrays.sort(files);
    BIFile[] out = new BIFile[files.length];
    for (int i = 0; i < files.length; i++) out[i] = makeFile(new BLocalFileStore(this, dir.merge(files[i].getName()), files[i]));
    return out;
  }

  /** All permissions on a file that can be written (or made), else reading only. */
  public BPermissions getPermissionsFor(FilePath path, Context cx)
  {
    File f = pathToLocalFile(path).getAbsoluteFile();
    while (!f.exists() && f.getParentFile() != null) f = f.getParentFile();
    return f.canWrite() ? BPermissions.all : BPermissions.make(BPermissions.OPERATOR_READ | BPermissions.ADMIN_READ);
  }

  /** Throws PermissionException when the file at a path cannot be written. */
  public void checkWritePermission(FilePath path, Context cx)
  {
    if (!getPermissionsFor(path, cx).hasOperatorWrite()) throw new PermissionException("Cannot write " + path);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSystem.class);
}
