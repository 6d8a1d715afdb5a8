package com.tridium.platform.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

/**
 * Remembers the directory a user last browsed for a purpose (a module and a
 * key), in favoriteDirectories.properties of the user home.
 */
public class FavoriteDirectory
{
  /**
   * The directory last saved for the module and key, or else the one at the
   * default path; null if neither is a directory.
   */
  public static BDirectory loadByPath(String module, String key, FilePath defaultPath)
  {
    // The key joins module and key with a dot, so module "a.b" with key "c" and module "a" with
    // key "b.c" share one entry.
    String saved = load().getProperty(module + "." + key);
    if (saved != null)
    {
      BIFile f = BFileSystem.INSTANCE.findFile(new FilePath(saved));
      // A saved path that no longer names a directory falls back to the default.
      if (f instanceof BDirectory)
        return (BDirectory)f;
    }
    BIFile f = defaultPath == null ? null : BFileSystem.INSTANCE.findFile(defaultPath);
    return f instanceof BDirectory ? (BDirectory)f : null;
  }

  /** Remembers the path for the module and key. */
  public static synchronized void savePath(String module, String key, FilePath path)
    throws Exception
  {
    // This reads and rewrites the whole file. Sharing the class lock with load means two saves in
    // this process cannot drop each other's entries.
    Properties p = load();
    p.setProperty(module + "." + key, path.getBody());
    File file = file();
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file))
    {
      p.store(out, null);
    }
  }

  private static synchronized Properties load()
  {
    Properties p = new Properties();
    File file = file();
    // A missing file gives empty properties.
    if (file.isFile())
    {
      try (InputStream in = new FileInputStream(file))
      {
        p.load(in);
      }
      catch (Exception e)
      {
        // an unreadable file remembers nothing
      }
    }
    return p;
  }

  private static File file() { return new File(BFileSystem.userHome(), "favoriteDirectories.properties"); }

  private FavoriteDirectory() {}
}
