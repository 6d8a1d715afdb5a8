// Stand-in for the absent jciCoreParser module: the base of the import managers: it keeps the
// parser of the file being imported (ifn, with its system library slifn), runs it, and hands on
// its results (application group and name, controller type, library graphics).
package com.rennovio.jciCoreParser;

import java.util.Collections;
import java.util.Map;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.folder.BFolderManager;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;

public class BJciCoreImportManager
  extends BFolderManager
{
  /** The last error of the parser, or "". */
  public String getLastParserError() { return parser == null ? "" : parser.getLastError(); }

  /** Parses the file into the device: 0 when done. */
  public int doParseJciN2File() { return parser.startParse(); }

  public String getAppGroup() { return parser == null ? "" : parser.getAppGroup(); }
  public String getAppName() { return parser == null ? "" : parser.getAppName(); }
  public String getDevType() { return parser == null ? "" : parser.getControllerType(); }

  /** Gives the device's resource file information the graphic files the library names. */
  public void setupGraphicConfig(BJciDeviceMixIn mi)
  {
    Map<String, String> files = getLibGraphicFileInfo();
    BResourceFileInformation ri = mi.getResourceFileInfo();
    if (files.get("WB") != null) ri.setWBGraphicFileName(files.get("WB"));
    if (files.get("WBAsso2") != null) ri.setWBAssociatedGraphicFileName2(files.get("WBAsso2"));
    if (files.get("WBAsso3") != null) ri.setWBAssociatedGraphicFileName3(files.get("WBAsso3"));
  }

  /** Takes the library's graphic of the device. */
  public void setupGraphicInfo() { libGraphicFileName = getLibGraphicFileInfo().get("WB"); }

  /** The library's graphic files by type (none without a parser). */
  public Map<String, String> getLibGraphicFileInfo() { return parser == null ? Collections.emptyMap() : parser.getLibraryGraphicFiles(); }

  /** The library's graphic of the device, or null. */
  public String getLibGraphicFileName() { return libGraphicFileName; }

  public void parserAddLinks() { if (parser != null) parser.addLinks(); }

  /** The import is over: the next one makes a new parser. */
  public void doneWithParsing() { parser = null; }

  /** Whether there is a control point under the component. */
  public boolean deviceHasPoints(BComponent points)
  {
    if (points == null) return false;
    for (BComponent c : points.getChildComponents())
      if (c instanceof BControlPoint || deviceHasPoints(c)) return true;
    return false;
  }

  /** Whether the device's points extension holds a control point. */
  public boolean deviceHasPoints(BDevice device)
  {
    for (BPointDeviceExt ext : device.getChildren(BPointDeviceExt.class))
      if (deviceHasPoints(ext)) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciCoreImportManager.class);

  protected BJciAbstractParseImportFile parser;
  /** The resource (controller) file and the system library file being imported. */
  protected String ifn;
  protected String slifn;
  protected String imp;
  protected String met;
  private String libGraphicFileName;
}
