// Stand-in for the absent jciCoreParser module: the base of the controller file parsers. It opens
// the file (a line reader that can step back), keeps the device, network and settings the import
// manager hands in, the errors, the application group and name, the system library file (its
// points, graphics and conditions) and the prototype points whose extensions new points get.
package com.rennovio.jciCoreParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.rennovio.jciCoreParser.util.JciImportPoint;

import javax.baja.nre.util.Array;

public abstract class BJciAbstractParseImportFile
  extends BObject
{
////////////////////////////////////////////////////////////////
// The file
////////////////////////////////////////////////////////////////

  /**
   * Opens the file and checks it (verifyConfigFile); true when it cannot be imported, with the
   * reason logged.
   */
  public boolean setImportFile(String fileName)
  {
    fullPathFileName = fileName;
    noPathXmlFileName = new File(fileName).getName();
    try
    {
      if (lineReader != null) lineReader.close();
      lineReader = new LineNumberReader(new FileReader(fileName));
    }
    catch (IOException e)
    {
      logError("Cannot open " + fileName + ": " + e.getMessage());
      return true;
    }
    return verifyConfigFile();
  }

  /** True when the opened file is not one this parser reads. */
  protected abstract boolean verifyConfigFile();

  /** Goes back (or on) to just after the given number of lines: the next line read is line+1. */
  protected void resetLineNumber(int line)
  {
    try
    {
      lineReader.close();
      lineReader = new LineNumberReader(new FileReader(fullPathFileName));
      for (int i = 0; i < line && lineReader.readLine() != null; i++) {}
    }
    catch (IOException e)
    {
      logError("Cannot read " + fullPathFileName + ": " + e.getMessage());
    }
  }

  /** Reads the file into the device: 0 when done, negative on failure. */
  public abstract int startParse();

  public abstract String getControllerType();

  /** Makes the links the parsed application needs once its points are in the device. */
  public abstract void addLinks();

  /** Above 0 when the file does not suit the device it is imported into. */
  public abstract int checkMatchOnDeviceAndFileType();

  /** Whether the file is a short form report. */
  public boolean shortPrnFileFormat() { return false; }

  /** 0, or what was wrong with the libraries: 1 no library, 2 bad library, 3 no enum file, 4 bad enum file. */
  public int checkForLibraryIssues() { return libraryIssues; }

////////////////////////////////////////////////////////////////
// What the import manager hands in
////////////////////////////////////////////////////////////////

  public void setLocalDevice(BDevice device) { localDevice = device; }
  public BDevice getLocalDevice() { return localDevice; }
  public BDeviceNetwork getNetwork() { return localNetwork; }
  public String getDeviceName() { return devname; }
  public String getOutputFileName() { return outputFileName; }
  /** The text file the points are listed in (none when empty). */
  public void setOutputFileName(String name) { outputFileName = name == null ? "" : name; }
  public String getSysLibFileName() { return sysLibFilePath; }
  public void setSysLibFileName(String name) { sysLibFilePath = name == null ? "" : name; }
  /** 0 for metric units, 1 for US units. */
  public void setSystemOfUnits(int units) { systemOfUnits = units; }
  public boolean getUpdateActionMenu() { return updateActionMenu; }
  public void setUpdateActionMenu(boolean update) { updateActionMenu = update; }

////////////////////////////////////////////////////////////////
// Results
////////////////////////////////////////////////////////////////

  public String getAppGroup() { return appGroup; }
  public void setAppGroup(String group) { appGroup = group == null ? "" : group; }
  public String getAppName() { return appName; }
  public void setAppName(String name) { appName = name == null ? "" : name; }

  /** Records an error of the import (printed too). */
  public void logError(String error)
  {
    errors.add(error);
    System.out.println("import " + noPathXmlFileName + ": " + error);
  }

  /** The last error logged, or "". */
  public String getLastError() { return errors.isEmpty() ? "" : errors.get(errors.size() - 1); }

  public List<String> getErrors() { return Collections.unmodifiableList(errors); }

  /** The graphic files the library gives, by graphic type (WB, WBAsso2, WBAsso3). */
  public HashMap<String, String> getLibraryGraphicFiles() { return libraryGraphicFiles; }

////////////////////////////////////////////////////////////////
// Point kinds of the import review
////////////////////////////////////////////////////////////////

  /** The kind of a Niagara point type: "NumericWritable" gives "Numeric". */
  public String onlyTypePart(String niagaraType)
  {
    if (niagaraType == null) return null;
    if (niagaraType.endsWith("Writable")) return niagaraType.substring(0, niagaraType.length() - 8);
    if (niagaraType.endsWith("Point")) return niagaraType.substring(0, niagaraType.length() - 5);
    return niagaraType;
  }

  /** Whether a Niagara point type is read-only (a Point, not a Writable). */
  public boolean onlyRWPart(String niagaraType) { return niagaraType != null && niagaraType.endsWith("Point"); }

  /** The Niagara point type of a kind: Numeric and read-only give "NumericPoint". */
  public String determineNiagaraTypeStrFromString(String kind, boolean readOnly) { return kind + (readOnly ? "Point" : "Writable"); }

////////////////////////////////////////////////////////////////
// System library
////////////////////////////////////////////////////////////////

  /**
   * Reads the system library file. False when there is none (libraryIssues 1) or it cannot be
   * read (libraryIssues 2); useSysLibFile tells whether its points are checked.
   */
  public boolean verifySysLibFile()
  {
    useSysLibFile = false;
    syslibRoot = null;
    if (sysLibFilePath.length() == 0 || !new File(sysLibFilePath).isFile())
    {
      libraryIssues = 1;
      return false;
    }
    try
    {
      xparSysLibFile = XParser.make(new File(sysLibFilePath));
      syslibRoot = xparSysLibFile.parse();
      useSysLibFile = true;
      return true;
    }
    catch (Exception e)
    {
      libraryIssues = 2;
      logError("Bad system library file " + sysLibFilePath + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * Takes from the library's Graphics the file of each graphic type: the first candidate whose
   * conditions hold, and the associated graphics (AssoGraphic1/2FileName) whose conditions hold.
   */
  public void setGraphicFilesFromLibrary()
  {
    libraryGraphicFiles.clear();
    if (syslibRoot == null) return;
    for (XElem graphics : syslibRoot.elems("Graphics"))
    {
      for (XElem graphic : graphics.elems())
      {
        String type = graphic.get("Type", "WB").trim();
        for (XElem file : graphic.elems())
        {
          if (!conditionsHold(file, "Condition")) continue;
          if (file.text() != null && file.text().string().trim().length() > 0)
            libraryGraphicFiles.put(type, file.text().string().trim() + ".px");
          for (int n = 1; n <= 2; n++)
          {
            String asso = file.get("AssoGraphic" + n + "FileName", "").trim();
            if (asso.length() > 0 && conditionsHold(file, "AssoGraphic" + n + "Cond"))
              libraryGraphicFiles.put(type + "Asso" + (n + 1), asso + ".px");
          }
          break;
        }
      }
    }
  }

  /** Whether each attribute whose name starts with the prefix holds a condition that holds. */
  private boolean conditionsHold(XElem elem, String prefix)
  {
    for (int i = 0; i < elem.attrSize(); i++)
      if (elem.attrName(i).startsWith(prefix) && !testCondition(elem.attrValue(i))) return false;
    return true;
  }

  /**
   * A condition is a comma separated list of keys (see conditionKeys); it holds when one of them
   * does: a key holds when it is present, "!key" when it is absent. An empty condition holds.
   */
  protected boolean testCondition(String condition)
  {
    if (condition == null || condition.trim().length() == 0) return true;
    Collection<String> keys = conditionKeys();
    for (String c : condition.split(","))
    {
      String key = c.trim();
      boolean not = key.startsWith("!");
      if (not) key = key.substring(1).trim();
      if (key.length() == 0 || keys.contains(key) != not) return true;
    }
    return false;
  }

  /** The keys the library's conditions test: those of the parsed application. */
  protected Collection<String> conditionKeys() { return Collections.emptySet(); }

////////////////////////////////////////////////////////////////
// Prototype points
////////////////////////////////////////////////////////////////

  /** Takes the prototype points (none when the station has none). */
  protected void setupProtos()
  {
    try
    {
      protos = getProtos();
    }
    catch (RuntimeException e)
    {
      protos = new BControlPoint[0];
    }
  }

  /** The points whose extensions new points of their type get. */
  public BControlPoint[] getProtos() { return new BControlPoint[0]; }

  /** The station a network is in (the running one without a network). */
  public BObject getStation(BComponent network)
  {
    BComponent c = network;
    while (c != null && c.getParent() instanceof BComponent) c = (BComponent)c.getParent();
    return c == null ? Sys.getStation() : c;
  }

  /** Gives a new point copies of the extensions of the prototype point of its Niagara type. */
  protected void addExtensions(BControlPoint point, Object appPoint, String niagaraType, String pointName)
  {
    if (protos == null) return;
    for (BControlPoint proto : protos)
    {
      if (!proto.getType().getTypeName().equals(niagaraType)) continue;
      for (BPointExtension ext : proto.getChildren(BPointExtension.class))
        if (point.get(ext.getName()) == null) point.add(ext.getName(), ext.newCopy());
      return;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciAbstractParseImportFile.class);

  /** The workbench the import runs in, or null (no review of the points). */
  public BWbShell shell;
  /** The rows of the import review, and the rows as the user left them. */
  public Array importPointrows = new Array(JciImportPoint.class);
  public Array updatedPoints;
  public String testing = "";
  public int UnitsOfMeasure;

  protected LineNumberReader lineReader;
  protected String fullPathFileName = "";
  protected String noPathXmlFileName = "";
  protected BDevice localDevice;
  protected BDeviceNetwork localNetwork;
  protected String devname = "";
  protected int devAddress;
  protected long fxKeyCode;
  protected int systemOfUnits;
  protected boolean updateActionMenu;
  protected int libraryIssues;
  protected int parseVersion = -1;
  protected Comparator<String> verComp;
  protected Array conditionList;
  protected String sysLibFilePath = "";
  protected boolean useSysLibFile;
  protected XParser xparSysLibFile;
  protected XElem syslibRoot;
  protected BControlPoint[] protos;

  private String outputFileName = "";
  private String appGroup = "";
  private String appName = "";
  private final List<String> errors = new ArrayList<>();
  private final HashMap<String, String> libraryGraphicFiles = new HashMap<>();
}
