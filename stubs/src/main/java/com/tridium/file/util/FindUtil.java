// Stand-in for the host framework: finds files: FindUtil.files().recursively().ofType(t).from(dir).
package com.tridium.file.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BObject;
import javax.baja.sys.Type;

public final class FindUtil
{
  public static FileFinder files() { return new FileFinder(); }

  private FindUtil() {}

  public static final class FileFinder
  {
    /** Looks in the directories below too. */
    public FileFinder recursively()
    {
      recursive = true;
      return this;
    }

    /** Keeps the files of a type only. */
    public FileFinder ofType(Type t)
    {
      type = t;
      return this;
    }

    public List<BIFile> from(BDirectory dir) { return from(dir.getFileSpace(), dir.getFilePath()); }

    /** From the root of a file space (the station's home for the local one). */
    public List<BIFile> from(BFileSpace space) { return from(space, new FilePath("^")); }

    private List<BIFile> from(BFileSpace space, FilePath dir)
    {
      List<BIFile> out = new ArrayList<>();
      collect(space, dir, out);
      return out;
    }

    private void collect(BFileSpace space, FilePath dir, List<BIFile> out)
    {
      for (BIFile f : space.listFiles(dir))
      {
        if (!f.isDirectory() && (type == null || ((BObject)f).getType().is(type))) out.add(f);
        if (f.isDirectory() && recursive) collect(space, f.getFilePath(), out);
      }
    }

    private boolean recursive;
    private Type type;
  }
}
