// Stand-in for the absent jciFxDriver module: a device's resource file (the controller file its
// points are imported from), its system library file and the graphic files and settings chosen
// for it.
package com.rennovio.jciFxDriver;

import java.io.File;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResourceFileInformation
  extends BStruct
{
  public static final Property resourceFile = newProperty(0, BOrd.NULL, null);
  public static final Property systemLibraryFile = newProperty(0, BOrd.NULL, null);
  public static final Property saveResourceFilesWithStation = newProperty(0, "", null);
  public static final Property systemOfUnits = newProperty(0, 0, null);
  public static final Property graphicsType = newProperty(0, "", null);
  public static final Property graphicsBindingType = newProperty(0, "", null);
  public static final Property WBGraphicFileName = newProperty(0, "", null);
  public static final Property WBAssociatedGraphicFileName2 = newProperty(0, "", null);
  public static final Property WBAssociatedGraphicFileName3 = newProperty(0, "", null);
  public static final Property WBSubDeviceGraphicFileName = newProperty(0, "", null);

  public BOrd getResourceFile() { return (BOrd)get(resourceFile); }
  public void setResourceFile(BOrd v) { set(resourceFile, v, null); }
  public BOrd getSystemLibraryFile() { return (BOrd)get(systemLibraryFile); }
  public void setSystemLibraryFile(BOrd v) { set(systemLibraryFile, v, null); }
  public String getSaveResourceFilesWithStation() { return getString(saveResourceFilesWithStation); }
  public void setSaveResourceFilesWithStation(String v) { setString(saveResourceFilesWithStation, v, null); }
  public int getSystemOfUnits() { return getInt(systemOfUnits); }
  public void setSystemOfUnits(int v) { setInt(systemOfUnits, v, null); }
  public void setGraphicsType(String v) { setString(graphicsType, v, null); }
  public void setGraphicsBindingType(String v) { setString(graphicsBindingType, v, null); }
  public String getWBGraphicFileName() { return getString(WBGraphicFileName); }
  public void setWBGraphicFileName(String v) { setString(WBGraphicFileName, v, null); }
  public String getWBAssociatedGraphicFileName2() { return getString(WBAssociatedGraphicFileName2); }
  public void setWBAssociatedGraphicFileName2(String v) { setString(WBAssociatedGraphicFileName2, v, null); }
  public String getWBAssociatedGraphicFileName3() { return getString(WBAssociatedGraphicFileName3); }
  public void setWBAssociatedGraphicFileName3(String v) { setString(WBAssociatedGraphicFileName3, v, null); }
  public void setWBSubDeviceGraphicFileName(String v) { setString(WBSubDeviceGraphicFileName, v, null); }

  /**
   * The system library file for the resource file of ri: the library of the same base name in
   * jciStandards/sysLib of the shared user home, as a file ord, or "" when there is none.
   */
  public String doResourceFileChanged(BResourceFileInformation ri)
  {
    String name = ri.getResourceFile().toString().replace('\\', '/');
    name = name.substring(name.lastIndexOf('/') + 1);
    if (name.indexOf(':') >= 0) name = name.substring(name.lastIndexOf(':') + 1);
    if (name.lastIndexOf('.') > 0) name = name.substring(0, name.lastIndexOf('.'));
    File lib = new File(Sys.getNiagaraSharedUserHome(), "jciStandards/sysLib/" + name + ".xml");
    String path = lib.getAbsolutePath().replace('\\', '/');
    return name.isEmpty() || !lib.isFile() ? "" : "file:" + (path.startsWith("/") ? path : "/" + path);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResourceFileInformation.class);
}
