// Stand-in for the host framework: which camera controls a camera supports.
package com.tridium.nvideo.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoCameraInfo
  extends BStruct
{
  public static final Property supportsFocus = newProperty(0, true, null);
  public boolean getSupportsFocus() { return getBoolean(supportsFocus); }
  public void setSupportsFocus(boolean v) { setBoolean(supportsFocus, v, null); }

  public static final Property supportsIris = newProperty(0, true, null);
  public boolean getSupportsIris() { return getBoolean(supportsIris); }
  public void setSupportsIris(boolean v) { setBoolean(supportsIris, v, null); }

  public static final Property supportsStorePreset = newProperty(0, true, null);
  public boolean getSupportsStorePreset() { return getBoolean(supportsStorePreset); }
  public void setSupportsStorePreset(boolean v) { setBoolean(supportsStorePreset, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoCameraInfo.class);
}
