// Stand-in for the host framework: the size and free space of a file system of a host, in KB.
package com.tridium.platform;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFilesystemAttributes
  extends BStruct
{
  public static final Property path = newProperty(0, "", null);
  public static final Property totalSpace = newProperty(0, 0L, null);
  public static final Property freeSpace = newProperty(0, 0L, null);

  public void setPath(String v) { setString(path, v, null); }
  public void setTotalSpace(long v) { setLong(totalSpace, v, null); }
  public void setFreeSpace(long v) { setLong(freeSpace, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFilesystemAttributes.class);

  public BFilesystemAttributes() {}

  /** The attributes of the file system holding a local file. */
  public BFilesystemAttributes(String path, java.io.File f)
  {
    setPath(path);
    setTotalSpace(f.getTotalSpace() / 1024);
    setFreeSpace(f.getUsableSpace() / 1024);
  }
}
