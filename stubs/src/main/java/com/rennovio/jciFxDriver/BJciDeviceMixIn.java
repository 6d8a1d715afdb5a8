// Stand-in for the absent jciFxDriver module: the mix-in of a device: its resource file settings,
// the status of the last import, and its graphics. A graphic is a system Px file (searched in the
// station's sysGraphicsFileV2, sysGraphicsFile and sysPxFile folders) copied to
// file:^px/<kind>/<device slot path>/ and shown by a Px view added to the device; cleaning a
// graphic removes the widgets bound to points ("slot:points/<name>/...") the device does not have.
package com.rennovio.jciFxDriver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.baja.agent.BPxView;
import javax.baja.driver.BDevice;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.BLocalFileStore;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BJciDeviceMixIn
  extends BComponent
  implements BIMixIn
{
  public static final Property resourceFileInfo = newProperty(0, new BResourceFileInformation(), null);
  public static final Property systemTypeOverride = newProperty(0, "", null);
  public static final Property libGraphicName = newProperty(0, "", null);
  public static final Property createNewGraphicFile = newProperty(0, false, null);
  public static final Property useExistingGraphicFile = newProperty(0, BOrd.NULL, null);
  public static final Property cleanGraphic = newProperty(0, false, null);
  public static final Property updateActionMenus = newProperty(0, false, null);
  public static final Property parseStatus = newProperty(Flags.READONLY, "", null);

  public BResourceFileInformation getResourceFileInfo() { return (BResourceFileInformation)get(resourceFileInfo); }
  public void setResourceFileInfo(BResourceFileInformation v)
  {
    set(resourceFileInfo, v.getParent() == null || v.getParent() == this ? v : (BResourceFileInformation)v.newCopy(), null);
  }
  public String getSystemTypeOverride() { return getString(systemTypeOverride); }
  public void setSystemTypeOverride(String v) { setString(systemTypeOverride, v, null); }
  public String getLibGraphicName() { return getString(libGraphicName); }
  public boolean getCreateNewGraphicFile() { return getBoolean(createNewGraphicFile); }
  public void setCreateNewGraphicFile(boolean v) { setBoolean(createNewGraphicFile, v, null); }
  public BOrd getUseExistingGraphicFile() { return (BOrd)get(useExistingGraphicFile); }
  public boolean getCleanGraphic() { return getBoolean(cleanGraphic); }
  public void setCleanGraphic(boolean v) { setBoolean(cleanGraphic, v, null); }
  public boolean getUpdateActionMenus() { return getBoolean(updateActionMenus); }
  public void setUpdateActionMenus(boolean v) { setBoolean(updateActionMenus, v, null); }
  public String getParseStatus() { return getString(parseStatus); }
  public void setParseStatus(String v) { setString(parseStatus, v, null); }

  public BOrd getResourceFile() { return getResourceFileInfo().getResourceFile(); }
  public BOrd getSystemLibraryFile() { return getResourceFileInfo().getSystemLibraryFile(); }
  public int getSystemOfUnits() { return getResourceFileInfo().getSystemOfUnits(); }
  public String getWBGraphicFileName() { return getResourceFileInfo().getWBGraphicFileName(); }
  public String getWBAssoGraphicFileName2() { return getResourceFileInfo().getWBAssociatedGraphicFileName2(); }
  public String getWBAssoGraphicFileName3() { return getResourceFileInfo().getWBAssociatedGraphicFileName3(); }

////////////////////////////////////////////////////////////////
// Import
////////////////////////////////////////////////////////////////

  /**
   * Finds the local files of the resource file and of the system library file (ifn and slifn);
   * false, with the reason in parseStatus, when the resource file is not there.
   */
  public boolean checkIfParseOk()
  {
    File res = localFile(getResourceFile());
    File lib = localFile(getSystemLibraryFile());
    ifn = res == null ? null : res.getPath();
    slifn = lib == null ? null : lib.getPath();
    if (res == null) setParseStatus("Resource file not found: " + getResourceFile() + " " + getParseStatus());
    return res != null;
  }

  /** The local path of the resource file found by checkIfParseOk. */
  public String getIfn() { return ifn; }

  /** The local path of the system library file found by checkIfParseOk, or null. */
  public String getSlifn() { return slifn; }

  /** The system type of an imported application: its name, else its group. */
  public String getSystemType(String appGroup, String appName, BOrd deviceOrd)
  {
    return appName != null && !appName.trim().isEmpty() ? appName.trim() : appGroup == null ? "" : appGroup.trim();
  }

  private File localFile(BOrd ord)
  {
    if (ord == null || ord.isNull()) return null;
    try
    {
      BIFileStore store = ((BIFile)ord.resolve(this).get()).getStore();
      File f = store instanceof BLocalFileStore ? ((BLocalFileStore)store).getLocalFile() : null;
      return f != null && f.isFile() ? f : null;
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

////////////////////////////////////////////////////////////////
// Graphics
////////////////////////////////////////////////////////////////

  /** A Px view of the file, with a standard icon. */
  public BPxView makeView(String icon, String pxFile)
  {
    BPxView view = new BPxView();
    view.setPxFile(BOrd.make(pxFile));
    view.setIcon(BIcon.std(icon));
    return view;
  }

  /**
   * Copies the system Px file named fileName (found first in srcDir, when given, then in the
   * system folders) to the device's graphic folder as typ; the copy's file ord, or "" when no
   * system file has that name.
   */
  public String copySystemPxFile(String fileName, String deviceName, String kind, BOrd deviceOrd, BComponent device, BOrd srcDir, String typ)
  {
    if (fileName == null || fileName.isEmpty()) return "";
    File src = findSystemFile(fileName, srcDir);
    if (src == null) return "";
    String ord = graphicFolder(kind, deviceOrd, deviceName) + "/" + typ;
    try
    {
      File dest = BFileSystem.INSTANCE.pathToLocalFile(new FilePath(ord));
      dest.getParentFile().mkdirs();
      Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return ord;
    }
    catch (IOException e)
    {
      setParseStatus("Cannot copy " + src + ": " + e.getMessage());
      return "";
    }
  }

  /** Makes the graphics of the device from its settings, when createNewGraphicFile is on. */
  public void doCreateGraphic(BDevice device)
  {
    if (!getCreateNewGraphicFile()) return;
    BOrd ord = device.getNavOrd();
    addPxFilesToDevice(device, device.getName(), "G", getSystemTypeOverride(), getWBGraphicFileName(), ord);
    addPxFilesToDeviceUpdated(device, device.getName(), "G", getWBAssoGraphicFileName2(), ord, null, "Graphic2");
    addPxFilesToDeviceUpdated(device, device.getName(), "G", getWBAssoGraphicFileName3(), ord, null, "Graphic3");
    if (getCleanGraphic()) cleanUnusedPointsFromGraphic(device, device.getName(), false, "G");
  }

  /** Gives the device the Graphic view of the library graphic, else of its system type's graphic. */
  public void addPxFilesToDevice(BDevice device, String deviceName, String kind, String systemType, String libGraphicFile, BOrd deviceOrd)
  {
    String file = libGraphicFile != null && !libGraphicFile.isEmpty() ? libGraphicFile : systemType + ".px";
    addView(device, "Graphic", copySystemPxFile(file, deviceName, kind, deviceOrd, device, null, "Graphic.px"));
  }

  /**
   * Gives the device the view (Graphic when viewName is null) of a workbench graphic, looked up
   * first in the sysGraphicsFileV2 folder of the graphic's origin (such as PCT).
   */
  public void addPxFilesToDeviceUpdated(BDevice device, String deviceName, String kind, String graphicFile, BOrd deviceOrd, String origin, String viewName)
  {
    String view = viewName == null ? "Graphic" : viewName;
    BOrd dir = origin == null ? null : BOrd.make("file:^sysGraphicsFileV2/" + origin);
    addView(device, view, copySystemPxFile(graphicFile, deviceName, kind, deviceOrd, device, dir, view + ".px"));
  }

  /** Gives the device the Graphic view of a copy of the existing graphic file it names. */
  public void copyCommonPxFile(BDevice device, String kind)
  {
    File src = localFile(getUseExistingGraphicFile());
    if (src == null) return;
    String ord = graphicFolder(kind, device.getNavOrd(), device.getName()) + "/Graphic.px";
    try
    {
      File dest = BFileSystem.INSTANCE.pathToLocalFile(new FilePath(ord));
      dest.getParentFile().mkdirs();
      Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
      addView(device, "Graphic", ord);
    }
    catch (IOException e)
    {
      setParseStatus("Cannot copy " + src + ": " + e.getMessage());
    }
  }

  /**
   * Removes from the device's copied graphics (its Px views on files of its graphic folder) the
   * widgets bound to points it does not have; with onlyIfSet, only while cleanGraphic is on.
   */
  public void cleanUnusedPointsFromGraphic(BComponent device, String deviceName, boolean onlyIfSet, String kind)
  {
    if (onlyIfSet && !getCleanGraphic()) return;
    String folder = graphicFolder(kind, device.getNavOrd(), deviceName) + "/";
    for (BPxView view : device.getChildren(BPxView.class))
    {
      String px = view.getPxFile().toString();
      if (px.startsWith(folder)) cleanPx(BFileSystem.INSTANCE.pathToLocalFile(new FilePath(px)), device);
    }
  }

  /** Ends a graphic clean: cleanGraphic goes off. */
  public void doneWithGraphicClean() { setCleanGraphic(false); }

  private void addView(BComponent device, String name, String pxFile)
  {
    if (pxFile.isEmpty()) return;
    if (device.get(name) instanceof BPxView) device.remove(name);
    if (device.get(name) == null) device.add(name, makeView("image.png", pxFile));
  }

  /** file:^px/<kind>/<slot path of the device, else its name>. */
  private static String graphicFolder(String kind, BOrd deviceOrd, String deviceName)
  {
    String s = deviceOrd == null ? "" : deviceOrd.toString();
    int i = s.indexOf("slot:/");
    return "file:^px/" + kind + "/" + (i < 0 ? deviceName : s.substring(i + 6));
  }

  private static File findSystemFile(String fileName, BOrd srcDir)
  {
    String name = fileName.substring(fileName.replace('\\', '/').lastIndexOf('/') + 1);
    List<String> dirs = new ArrayList<>();
    if (srcDir != null && !srcDir.isNull()) dirs.add(srcDir.toString());
    dirs.addAll(Arrays.asList("file:^sysGraphicsFileV2", "file:^sysGraphicsFile", "file:^sysPxFile"));
    for (String dir : dirs)
    {
      File d = BFileSystem.INSTANCE.pathToLocalFile(new FilePath(dir));
      if (!d.isDirectory()) continue;
      try (Stream<Path> walk = Files.walk(d.toPath()))
      {
        Optional<Path> hit = walk.filter(p -> p.getFileName().toString().equalsIgnoreCase(name)).findFirst();
        if (hit.isPresent()) return hit.get().toFile();
      }
      catch (IOException e)
      {
        // an unreadable folder is passed over
      }
    }
    return null;
  }

  /** Removes the widgets whose binding ord names a point the device does not have. */
  private void cleanPx(File px, BComponent device)
  {
    if (px.length() == 0) return;    // an empty graphic has no widgets
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(px);
      NodeList nodes = doc.getElementsByTagName("*");
      List<Element> all = new ArrayList<>();
      for (int i = 0; i < nodes.getLength(); i++) all.add((Element)nodes.item(i));
      boolean changed = false;
      for (Element e : all)
      {
        String ord = e.getAttribute("ord");
        if (!ord.startsWith("slot:points/") || hasPoint(device, ord.substring(12))) continue;
        Node widget = e.getParentNode();
        if (widget.getParentNode() != null && widget.getParentNode().getNodeType() == Node.ELEMENT_NODE)
        {
          widget.getParentNode().removeChild(widget);
          changed = true;
        }
      }
      if (changed) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(px));
    }
    catch (Exception e)
    {
      setParseStatus("Cannot clean " + px + ": " + e.getMessage());
    }
  }

  private static boolean hasPoint(BComponent device, String path)
  {
    String[] names = path.split("/");
    return names.length > 0 && device.get("points") instanceof BComplex && ((BComplex)device.get("points")).get(names[0]) != null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciDeviceMixIn.class);

  private String ifn;
  private String slifn;
}
