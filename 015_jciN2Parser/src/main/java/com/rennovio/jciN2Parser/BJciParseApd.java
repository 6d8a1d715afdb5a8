/*
 * Reads an XML application file for an FX controller and builds Niagara control points, each with
 * an N2 proxy extension, under an N2 device. setImportFile parses the file and picks one of two
 * formats from the tool version. startParse then builds a fresh Controller and sends it to the
 * matching parser. Each parser collects FXN2Point objects into pointsToAdd; the newer format first
 * gathers them in appPoints and keeps those that have an N2 region and number.
 * addValidPointsToDevice checks, sorts, optionally shows a review dialog, and creates the points.
 * startParse clears the collections and closes the XML parsers at the end, so each call starts
 * empty.
 */
package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciGeneralParseApd;
import com.rennovio.jciCoreParser.imports.CoreMaps;
import com.rennovio.jciCoreParser.ui.BJciImportDialog;
import com.rennovio.jciCoreParser.util.APDFileVersionComparator;
import com.rennovio.jciCoreParser.util.FXAppPoint;
import com.rennovio.jciCoreParser.util.FXN2Point;
import com.rennovio.jciCoreParser.util.JciImportPoint;
import com.rennovio.jciCoreParser.util.LonPointInfo;
import com.rennovio.jciCoreParser.util.LonStructInfo;
import com.rennovio.jciCoreParser.util.PointOrderComparator;
import com.rennovio.jciFxDriver.appliance.BJCIOptions;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.enums.BJciN2ObjectType;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.baja.category.BCategoryMask;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Fields used here but not declared here, such as apdRoot, parseVersion, apdFileOk and
 * niagaraptinfo, come from BJciGeneralParseApd or its ancestors. Call setDeviceInfo,
 * setN2DeviceAddress and setImportFile before startParse.
 */
@NiagaraType
public class BJciParseApd
  extends BJciGeneralParseApd
  implements BJciParseN2File
{
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BJciParseApd.class);
  private String sControllerType = "FX";
  /**
   * A new Controller is made on every startParse call. It holds the target device, the network and
   * the list of names already used for points.
   */
  private Controller myController;
  private ImportData importData;
  private BJciN2Device n2Device;
  private BJciN2Network n2Network;
  private int n2DeviceAddress;
  /**
   * Set by verifyEnumFile and closed at the end of startParse.
   */
  private XParser xparEnumFile = null;
  /**
   * Read by getUserDefinedEnum. It is only valid while useSysEnumFile is true.
   */
  private XElem enumRoot;
  private String libraryEnumFilePath;
  private boolean useSysEnumFile;
  /**
   * These three constants match the type codes getFXPoints takes: 1 reads NVs, 2 reads CPs, 3
   * reads the newer application profile.
   */
  public static final int NVs = 1;
  public static final int CPs = 2;
  public static final int Ps = 3;
  /**
   * Rebuilt and later cleared by startParse. Only points in this list reach
   * addValidPointsToDevice.
   */
  public Array pointsToAdd;
  /**
   * createFacet compares UnitsOfMeasure with 1, the US value, and treats any other value as
   * metric.
   */
  public static final int siUnitsOfMeasure = 0;
  public static final int usUnitsOfMeasure = 1;
  /**
   * Keyed by point key. A struct field is stored as "parentKey.fieldName". The map is only created
   * for the newer format, so it can still be null when the original format runs.
   */
  public HashMap<String, FXN2Point> appPoints;
  static Lexicon lex = Lexicon.make(BJciParseApd.class);
  
  public BJciParseApd()
  {
    // The two lookup tables are filled once here. niagaraptinfo is keyed by the SNVT type as an
    // Integer, and later lookups build that Integer from the point's type text.
    this.libraryIssues = 0;
    this.niagaraptinfo = new HashMap();
    this.lonstructinfo = new HashMap();
    this.verComp = new APDFileVersionComparator();
    populateNiagaraptInfo();
    populateLonStructInfo();
  }
  
  public String getControllerType()
  {
    return this.sControllerType;
  }
  
  
  public ImportData getImportData()
  {
    return this.importData;
  }
  
  public int getN2DeviceAddress()
  {
    return this.n2DeviceAddress;
  }
  
  /**
   * startParse copies this value into the Controller, so set it before parsing.
   */
  public void setN2DeviceAddress(int n2addr)
  {
    this.n2DeviceAddress = n2addr;
  }
  
  public void setN2Device(BJciN2BDevice dev)
  {
    this.n2Device = dev;
  }
  
  public BJciN2Device getN2Device()
  {
    return this.n2Device;
  }
  
  public void setN2Network(BJciN2Network net)
  {
    this.n2Network = net;
  }
  
  public BJciN2Network getN2Network()
  {
    return this.n2Network;
  }
  
  /**
   * Sets both localNetwork and n2Network, so getStation and the new Controller see the same
   * network. deviceName is reused as the device name and in the review dialog title. i must not be
   * null, because it is unboxed in the log line.
   */
  public void setDeviceInfo(BJciN2Network network, String deviceName, Integer i)
  {
    System.out.println("in setdeviceinfo of parseapd network " + network + " devicename " + deviceName + " address " + i.intValue());
    this.localNetwork = network;
    this.n2Network = network;
    this.devname = deviceName;
    this.devAddress = i;
  }
  
  /**
   * Returns 3 when the enum file is missing and 4 when it fails to parse; both are set by
   * verifyEnumFile. Other values come from updateLibraryIssues or inherited code.
   */
  public int checkForLibraryIssues()
  {
    return this.libraryIssues;
  }
  
  public void updateLibraryIssues(int i)
  {
    this.libraryIssues = i;
  }
  
  /**
   * Returns 1 and logs a mismatch when a local device exists and is a BJciN2BDevice or is not a
   * BJciN2ODevice. It returns 0 when there is no local device or the device is only an O device.
   * addN2Point casts the device to BJciN2ODevice.
   */
  public int checkMatchOnDeviceAndFileType()
  {
    int result = 0;
    if (this.localDevice != null) {
      if (((this.localDevice instanceof BJciN2BDevice)) || 
        (!(this.localDevice instanceof BJciN2ODevice)))
      {
        result = 1;
        logError(lex.getText("parseAPD.mismatchDeviceType"));
      }
    }
    return result;
  }
  
  public int startParse()
  {
    // Results: -1 when the file failed verification, -2 for a bad library file, -1 from the newer
    // format when there is no N2 profile, and 0 otherwise. It also returns 0 if parseVersion is
    // neither 0 nor 1.
    int retVal = 0;
    if (!this.apdFileOk)
    {
      retVal = -1;
      return retVal;
    }
    this.myController = new Controller();
    this.pointsToAdd = new Array(FXN2Point.class);
    this.conditionList = new Array(FXAppPoint.class);
    this.myController.setN2DeviceName(this.devname);
    this.myController.setN2DeviceAddress(this.n2DeviceAddress);
    this.myController.setN2Network(this.n2Network);
    this.myController.setDeviceType(15);
    // With no existing device the Controller creates a new one. Otherwise the selected local
    // device is reused as the target.
    if (this.localDevice == null)
    {
      BJciN2Device newDevice = this.myController.createN2Device();
      this.myController.setN2Device(newDevice);
    }
    else
    {
      this.myController.setN2Device((BJciN2Device)this.localDevice);
    }
    // Prototypes are set up before either parser runs, because point creation happens inside the
    // parsers.
    setupProtos();
    if (this.parseVersion == 0) {
      retVal = parseOriginalApdFileFormat();
    } else if (this.parseVersion == 1)
    {
      this.appPoints = new HashMap();
      retVal = parseVer4ApdFileFormat();
    }
    // Cleared here, after the points are created, so a later startParse on the same instance does
    // not add them twice. The null check covers runs of the original format, where appPoints may
    // never have been created.
    this.pointsToAdd.clear();
    this.conditionList.clear();
    if (this.appPoints != null) {
      this.appPoints.clear();
    }
    if (this.xparAPDFile != null) {
      this.xparAPDFile.close();
    }
    if (this.xparSysLibFile != null) {
      this.xparSysLibFile.close();
    }
    if (this.xparEnumFile != null) {
      this.xparEnumFile.close();
    }
    return retVal;
  }
  
  public int parseOriginalApdFileFormat()
  {
    // The check only fails when a library path was given and it did not verify. An empty path lets
    // parsing go on without library validation.
    if ((!verifySysLibFile()) && (this.sysLibFilePath.length() != 0))
    {
      logError(lex.getText("parseAPD.badLibraryFile"));
      return -2;
    }
    if (this.useSysLibFile)
    {
      setGraphicFilesFromLibrary();
      setAppGroupFromLibrary();
    }
    // The result is ignored. If the enum file is missing or bad, useSysEnumFile stays false, so
    // userDefinedEnum rejects every type and enum ranges come from the library tables.
    verifyEnumFile();
    
    // NVs are read before CPs. The sort in addValidPointsToDevice is stable, so points that
    // compare equal keep this NV-then-CP order.
    getFXPoints(1);
    getFXPoints(2);
    this.UnitsOfMeasure = determineUnitsOfMeasure();
    addValidPointsToDevice();
    this.myController.parseComplete();
    return 0;
  }
  
  public int parseVer4ApdFileFormat()
  {
    if ((!verifySysLibFile()) && (this.sysLibFilePath.length() != 0))
    {
      logError(lex.getText("parseAPD.badLibraryFile"));
      return -2;
    }
    if (this.useSysLibFile)
    {
      setGraphicFilesFromLibrary();
      setAppGroupFromLibrary();
    }
    // This format takes enum states from each point's TypeOverride element, not from the system
    // enum file, so verifyEnumFile is not called. It returns -1 when getFXPoints finds no N2
    // network profile.
    boolean res = getFXPoints(3);
    if (res)
    {
      this.UnitsOfMeasure = determineUnitsOfMeasure();
      addValidPointsToDevice();
      this.myController.parseComplete();
      return 0;
    }
    return -1;
  }
  
  public boolean verifyConfigFile()
  {
    XElem device = this.apdRoot.elem("Device");
    XElem tool = this.apdRoot.elem("Tool");
    // A missing Device or Tool element makes this method throw. setImportFile catches that and
    // marks the file as bad.
    String toolversion = tool.text().toString();
    toolversion = removeText(toolversion);
    
    boolean result = false;
    // The device text must contain "fx" in any case, for example "FX-PCG26".
    if (device.text().toString().toLowerCase().indexOf("fx") >= 0) {
      result = true;
    } else {
      logError(lex.getText("parseAPD.badDeviceType"));
      return false;
    }
    // Tool versions from 3.0.0 up to but not including 4.0.0 use the original format. Versions
    // below 3.0.0 are rejected.
    if ((this.verComp.compare(toolversion, "3.0.0") >= 0) && (this.verComp.compare(toolversion, "4.0.0") < 0))
    {
      this.parseVersion = 0;
      result = true;
    }
    else
    {
      if (this.verComp.compare(toolversion, "4.0.0") < 0)
      {
        logError(lex.getText("parseAPD.illegalAPDFileVersion") + " " + toolversion + " " + lex.getText("parseAPD.cannotImport"));
        return false;
      }
      // Any tool version of 4.0.0 or higher uses the newer format, for example "4.2.1" gives
      // parseVersion 1.
      this.parseVersion = 1;
      result = true;
    }
    return result;
  }
  
  public boolean verifyEnumFile()
  {
    // The path is the Niagara home directory plus a folder name and a file name taken from the
    // lexicon. Backslashes are turned into forward slashes so the path has one separator style.
    String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
    String enumvaldir = lex.get("parseAPD.EnumValuesDirName");
    String enumvalfilename = lex.get("parseAPD.EnumValuesFileName");
    this.libraryEnumFilePath = (homeDir + "/" + enumvaldir + "/" + enumvalfilename);
    this.libraryEnumFilePath = TextUtil.replace(this.libraryEnumFilePath, "\\", "/");
    
    File sysEnumFile = new File(this.libraryEnumFilePath);
    this.useSysEnumFile = false;
    if (sysEnumFile.exists()) {
      try
      {
        this.xparEnumFile = XParser.make(sysEnumFile);
        this.enumRoot = this.xparEnumFile.parse();
        this.useSysEnumFile = true;
      }
      catch (Exception e)
      {
        this.libraryIssues = 4;
        logError(lex.getText("parseAPD.badEnumFile") + " " + this.libraryEnumFilePath);
        e.printStackTrace();
      }
    } else {
      this.libraryIssues = 3;
      logError(lex.getText("parseAPD.fileDoesNotExist") + " " + this.libraryEnumFilePath);
      System.out.println("file " + this.libraryEnumFilePath + " does not exist");
    }
    return this.useSysEnumFile;
  }
  
  public boolean setImportFile(String fileNameIn)
  {
    // Returns true when the file is NOT usable: the inverse of apdFileOk. Any parse or
    // verification exception counts as unusable.
    this.fullPathFileName = fileNameIn;
    try
    {
      this.xparAPDFile = XParser.make(new File(fileNameIn));
      this.apdRoot = this.xparAPDFile.parse();
      this.apdFileOk = verifyConfigFile();
    }
    catch (Exception e)
    {
      System.out.println("exception on make of xparser for " + fileNameIn);
      logError(lex.getText("parseAPD.badAPDFile") + " " + fileNameIn);
      e.printStackTrace();
      this.apdFileOk = false;
    }
    return !this.apdFileOk;
  }
  
  private boolean getFXPoints(int type)
  {
    // Only type 3 can return true, when fillInNetInfo succeeds; types 1 and 2 always return false.
    // The Profile element is looked up for every type but only read for types 1 and 2.
    boolean result = false;
    XElem pointroot = this.apdRoot.elem("Profile");
    if (type == 1)
    {
      XElem nvs = pointroot.elem("NVs");
      int nvcount = nvs.elems().length;
      for (int i = 0; i < nvcount; i++)
      {
        XElem currentpt = nvs.elems()[i];
        // The kind passed is 0 for NVs and 1 for CPs. It becomes nvorcp, which later decides
        // whether the point's own direction is used.
        processXMLPoint(currentpt, 0);
      }
    }
    else if (type == 2)
    {
      XElem cps = pointroot.elem("CPs");
      int cpcount = cps.elems().length;
      for (int i = 0; i < cpcount; i++)
      {
        XElem currentpt = cps.elems()[i];
        processXMLPoint(currentpt, 1);
      }
    }
    else if (type == 3)
    {
      XElem appProf = this.apdRoot.elem("ApplicationProfile");
      XElem netProf = null;
      // NetworkProfiles is optional. When it is absent, netProf stays null and fillInNetInfo
      // reports the file as not N2.
      if (this.apdRoot.elem("NetworkProfiles") != null) {
        netProf = this.apdRoot.elem("NetworkProfiles").elem("N2Profile");
      }
      int ptcount = appProf.elems().length;
      for (int i = 0; i < ptcount; i++)
      {
        XElem currentpt = appProf.elems()[i];
        processXMLPoint(currentpt);
      }
      result = fillInNetInfo(netProf);
    }
    return result;
  }
  
  /**
   * Gives each known point its region ID and object number from the Region children of the N2
   * profile. A point is queued only when both values are non-empty, so a point not listed in any
   * region is never created. Entries whose PointKey is not in appPoints, including non-Region
   * children, are ignored. It returns false only when the profile is absent.
   */
  private boolean fillInNetInfo(XElem netProf)
  {
    boolean result = true;
    if (netProf != null)
    {
      XElem[] regions = netProf.elems();
      for (int i = 0; i < regions.length; i++) {
        if (regions[i].name().equals("Region"))
        {
          String regionNum = regions[i].get("ID");
          XElem[] pts = regions[i].elems();
          for (int j = 0; j < pts.length; j++)
          {
            XElem pt = pts[j];
            FXN2Point p = (FXN2Point)this.appPoints.get(pt.get("PointKey"));
            if (p != null)
            {
              p.currentN2Region = regionNum;
              p.currentN2ObjNumber = pt.get("Number");
              // Stores the same object again under its own key. The map already holds this object,
              // so nothing else changes.
              this.appPoints.put(p.pointKey, p);
              if ((!p.currentN2Region.equals("")) && (!p.currentN2ObjNumber.equals(""))) {
                this.pointsToAdd.add(p);
              }
            }
          }
        }
      }
    }
    else
    {
      result = false;
      logError(lex.getText("parseAPD.notAnN2File"));
      System.out.println("no network profile, cannot add points");
    }
    return result;
  }
  
  private void processXMLPoint(XElem currentpt)
  {
    String currentName = currentpt.get("Name");
    String currentSNVTTYPE = currentpt.get("Type");
    String currentDirection = currentpt.get("Direction");
    String currentKey = currentpt.get("Key");
    String currentPermanent = currentpt.get("Permanent", null);
    XElem extendedinfo = currentpt.elem("ExtendedInfo");
    XElem typeoverride = null;
    if (extendedinfo != null) {
      typeoverride = extendedinfo.elem("TypeOverride");
    }
    String currentValue;
    int perm;
    // With Permanent absent or empty, the value is "" and perm is 0. Otherwise Permanent is parsed
    // as an integer, and the Value attribute is kept only when perm is 1.
    if ((currentPermanent == null) || (currentPermanent.length() == 0))
    {
      currentValue = "";
      perm = 0;
    }
    else
    {
      currentValue = currentpt.get("Value");
      perm = new Integer(currentPermanent).intValue();
    }
    FXN2Point curr = new FXN2Point(currentName, currentSNVTTYPE, currentDirection, currentKey, perm);
    if (perm == 1) {
      curr.value = currentValue;
    }
    // A struct type is expanded into one appPoints entry per field, and any TypeOverride is
    // applied to those fields. Only a non-struct point takes enum states straight from its
    // TypeOverride. Either way the parent point is stored under its own Key.
    LonStructInfo lsi = determineIsStruct(currentSNVTTYPE);
    if (lsi != null)
    {
      curr.setIsStruct(true);
      getStructContent(lsi, curr, currentValue, typeoverride);
    }
    else if (typeoverride != null)
    {
      addEnumTypeInfo(curr, typeoverride);
    }
    this.appPoints.put(currentKey, curr);
  }
  
  /**
   * Applies only when the override's Type is "Enum" and it has at least one State. Each state name
   * goes through TextUtil.toFriendly, for example "lowSpeed" becomes "Low Speed", and is then
   * slot-escaped. The Value attribute gives the ordinal at the same array index.
   */
  private void addEnumTypeInfo(FXN2Point curr, XElem typeinfo)
  {
    String isEnum = "Enum";
    if (isEnum.equals(typeinfo.get("Type")))
    {
      XElem allStates = typeinfo.elem("States");
      if (allStates != null)
      {
        XElem[] states = allStates.elems("State");
        if (states.length > 0)
        {
          String[] enumString = new String[states.length];
          int[] enumOrdinals = new int[states.length];
          for (int i = 0; i < states.length; i++)
          {
            XElem state = states[i];
            if (state != null)
            {
              enumString[i] = SlotPath.escape(TextUtil.toFriendly(state.get("Name")));
              enumOrdinals[i] = state.geti("Value");
            }
          }
          curr.enumOrdinals = enumOrdinals;
          curr.enumStrings = enumString;
        }
      }
    }
  }
  
  /**
   * Handles the original format. The point's name is its element tag, and its region, object
   * number, type and direction come from child element text. Struct fields are queued before their
   * parent, and each field carries its own region and number.
   */
  private void processXMLPoint(XElem currentpt, int kind)
  {
    String currentname = currentpt.name().toString();
    String currentSNVTTYPE = getElementText(currentpt, "SNVTType");
    String currentDirection = getElementText(currentpt, "Direction");
    String currentN2Region = getElementText(currentpt, "N2_Region");
    String currentN2ObjNumber = getElementText(currentpt, "N2_ObjNumber");
    FXN2Point curr = new FXN2Point(currentname, currentSNVTTYPE, currentDirection, currentN2Region, currentN2ObjNumber, kind);
    LonStructInfo lsi = determineIsStruct(currentSNVTTYPE);
    if (lsi != null) {
      getStructContent(currentpt, lsi, curr);
    }
    if (curr.shouldIncludePoint()) {
      this.pointsToAdd.add(curr);
    }
  }
  
  private void addValidPointsToDevice()
  {
    // Runs in two passes with a sort between them. The first pass sets validity and fills pta. The
    // second creates a point for each valid entry.
    int count = this.pointsToAdd.size();
    Object[] pta = new Object[count];
    PointOrderComparator comparator = new PointOrderComparator();
    
    boolean validadd = true;
    for (int i = 0; i < count; i++)
    {
      FXN2Point pt = (FXN2Point)this.pointsToAdd.get(i);
      // In library mode the second pass reads the validity stored on the point itself, not the
      // local variable. Without a library every point is marked valid.
      if (this.useSysLibFile) {
        validadd = checkPointWithLibraryRetry(pt);
      } else {
        pt.setValidAdd(validadd);
      }
      pta[i] = pt;
    }
    Arrays.sort(pta, (Comparator)comparator);
    // The dialog can only open when a shell exists and the review option is on. Headless runs skip
    // straight to point creation.
    if (this.shell != null)
    {
      boolean reviewPts = BJCIOptions.make().getReviewPointsOnImport();
      if (reviewPts)
      {
        System.out.println("review points is true");
        constructImportPointRows(pta);
        System.out.println("number of import points is " + this.importPointrows.size());
        
        BJciImportDialog ptdialog = new BJciImportDialog(this.shell, lex.getText("JciImportManager.reveiwPoints") + this.devname, true);
        ptdialog.setParser(this);
        System.out.println("before do dialog testing is " + this.testing);
        ptdialog.setBoundsCenteredOnScreen();
        ptdialog.open();
        
        System.out.println("after do dialog testing is " + this.testing + " and dialog result is " + ptdialog.dialogResult);
        // A dialogResult of 1 is taken as OK. Any other result keeps the sorted points unchanged.
        if (ptdialog.dialogResult == 1)
        {
          System.out.println("dialog result is ok");
          this.updatedPoints = ptdialog.getUpdatedPoints();
          System.out.println("length of updated points is " + this.updatedPoints.size() + " first point is " + ((JciImportPoint)this.updatedPoints.get(0)).toString());
          updatePointArray(pta);
        }
      }
      else
      {
        System.out.println("review points false");
      }
    }
    boolean usersettype = false;
    for (int i = 0; i < count; i++)
    {
      FXN2Point pt = (FXN2Point)pta[i];
      validadd = pt.getValidAdd();
      usersettype = false;
      // Any point edited in the dialog gets updatedPointType set, which marks it as user-typed
      // here.
      if (pt.updatedPointType != null) {
        usersettype = true;
      }
      if (validadd)
      {
        int N2Region = new Integer(pt.currentN2Region).intValue();
        // The object number in the file is zero-based and the N2 address is one more, for example
        // object number "0" gives address 1.
        int N2Address = new Integer(pt.currentN2ObjNumber).intValue() + 1;
        Integer Snvttype = new Integer(pt.currentSNVTTYPE);
        LonPointInfo ptinfo = (LonPointInfo)this.niagaraptinfo.get(Snvttype);
        
        int nvorcp = pt.nvorcp;
        String dir;
        // NVs (nvorcp 0) use their own direction. CPs are always treated as "Input" when the
        // Niagara type is chosen.
        if (nvorcp == 0) {
          dir = pt.currentDirection;
        } else {
          dir = "Input";
        }
        // A point whose SNVT type has no LonPointInfo entry is silently skipped.
        if (ptinfo != null)
        {
          String niagarapttype;
          if (!usersettype) {
            niagarapttype = determineNiagaraType(ptinfo.getNiagaraType(), dir);
          } else {
            niagarapttype = determineNiagaraTypeAsString(pt.updatedPointType, pt.isReadonly());
          }
          addN2Point(N2Region, N2Region, N2Address, niagarapttype, pt, ptinfo, usersettype);
        }
      }
    }
  }
  
  /**
   * Adds one review row per non-null point that has LonPointInfo for its SNVT type. It uses the
   * same direction rule as point creation, so the dialog shows the type and access that would be
   * created.
   */
  private void constructImportPointRows(Object[] pta)
  {
    for (int i = 0; i < pta.length; i++)
    {
      FXN2Point pt = (FXN2Point)pta[i];
      if (pt != null)
      {
        boolean validadd = pt.getValidAdd();
        Integer Snvttype = new Integer(pt.currentSNVTTYPE);
        LonPointInfo ptinfo = (LonPointInfo)this.niagaraptinfo.get(Snvttype);
        if (ptinfo == null) {
          continue;
        }
        String dir;
        if (pt.nvorcp == 0) {
          dir = pt.currentDirection;
        } else {
          dir = "Input";
        }
        String npt = determineNiagaraType(ptinfo.getNiagaraType(), dir);
        JciImportPoint ip = new JciImportPoint(pt.currentname, onlyTypePart(npt), onlyRWPart(npt), validadd);
        this.importPointrows.add(ip);
      }
    }
    this.testing = "did rows";
  }
  
  private Object[] updatePointArray(Object[] pta)
  {
    // Rows are rebuilt from pta, and pta is already sorted, so the rows follow the order of the
    // pta entries that have point info, as do the updated rows returned by the dialog.
    this.importPointrows.clear();
    System.out.println("importPointrows length is " + this.importPointrows.size());
    constructImportPointRows(pta);
    // k holds the pta index that matches row i. Example: pta of [A with no info, B, C] gives rows
    // [B, C]; row 0 takes k = 1 and row 1 takes k = 2.
    int k = -1;
    for (int i = 0; i < this.importPointrows.size(); i++)
    {
      JciImportPoint initialPt = (JciImportPoint)this.importPointrows.get(i);
      // Matches rows by position, so the dialog's updated list must hold the same points in the
      // same sorted order as the rows built from pta.
      JciImportPoint updatedPoint = (JciImportPoint)this.updatedPoints.get(i);
      k = nextRowPoint(pta, k + 1);
      if (!initialPt.equals(updatedPoint))
      {
        System.out.println("comparing initial pt " + initialPt.toString() + " to updated point " + updatedPoint.toString());
        FXN2Point x = (FXN2Point)pta[k];
        System.out.println("orig point is " + x.toString());
        pta[k] = modifyPointInPointsToAdd(updatedPoint, x);
        System.out.println("updated point is " + ((FXN2Point)pta[k]).toString());
      }
    }
    // The array is changed in place, so the caller can ignore the return value.
    return pta;
  }
  
  /**
   * This relies on a matching entry existing at or after from. Rows were built from the same pta
   * with the same test, so each row has one.
   */
  private int nextRowPoint(Object[] pta, int from)
  {
    // Skips entries that constructImportPointRows gives no row.
    while ((pta[from] == null) || (this.niagaraptinfo.get(new Integer(((FXN2Point)pta[from]).currentSNVTTYPE)) == null)) {
      from++;
    }
    return from;
  }
  
  /**
   * Modifies and returns the same FXN2Point. updatedPointType is always set, so the point is
   * created with the dialog's type and without generated facets. readOnly is applied when it
   * differs. After the branch, updatedReadOnly always ends up equal to the dialog's read-only
   * value. importEnabled becomes the point's validAdd.
   */
  private FXN2Point modifyPointInPointsToAdd(JciImportPoint updatedPoint, FXN2Point n2Point)
  {
    FXN2Point result = n2Point;
    String newname = updatedPoint.name;
    String niagraratype = updatedPoint.niagaraPointType;
    boolean importPt = updatedPoint.importEnabled;
    boolean readOnly = updatedPoint.readOnly;
    if (!newname.equals(n2Point.currentname)) {
      result.currentname = newname;
    }
    result.updatedPointType = niagraratype;
    if (n2Point.isReadonly() == updatedPoint.readOnly) {
      result.updatedReadOnly = false;
    } else {
      result.updatedReadOnly = true;
      result.setReadonly(readOnly);
    }
    result.updatedReadOnly = readOnly;
    result.validAdd = importPt;
    
    return result;
  }
  
  /**
   * Callers pass the region as both N2Region and origN2Region, so createUnitsFacet sees equal
   * values. Nothing is added if the Controller cannot make the point or its proxy extension.
   */
  private void addN2Point(int N2Region, int origN2Region, int N2Address, String niagarapttype, FXN2Point pt, LonPointInfo ptinfo, boolean usersettype)
  {
    BControlPoint point = this.myController.createNiagaraPoint(niagarapttype);
    if (point != null)
    {
      BJciN2ProxyExt px = this.myController.createN2ProxyExt(niagarapttype);
      if (px != null)
      {
        // The region number doubles as the N2 object type of the proxy.
        BJciN2ObjectType netPtType = BJciN2ObjectType.make(N2Region);
        px.setNetworkPointType(netPtType);
        
        // The name is deduplicated against the Controller's name list before use, and that list
        // also records it.
        String shortname = checkForDupName(pt.currentname);
        px.setShortName(shortname);
        px.setLongName(pt.description);
        px.setNetworkPointAddress(N2Address);
        px.setProfileName(pt.originalname);
        point.setProxyExt(px);
        BFacets theFacet;
        if (!usersettype) {
          if (pt.getUnitOverride() != null) {
            theFacet = createFacet(ptinfo, N2Region, origN2Region, pt, pt.getUnitOverride().getUsUnits(), pt.getUnitOverride().getMetricUnits());
          } else {
            theFacet = createFacet(ptinfo, N2Region, origN2Region, pt);
          }
        } else {
          // A user-chosen type gets no generated facets, so the point keeps the facets it was
          // created with.
          theFacet = null;
        }
        if (theFacet != null) {
          point.setFacets(theFacet);
        }
        point.setCategoryMask(BCategoryMask.make("2"), Context.commit);
        if (this.updateActionMenu) {
          this.myController.setUpActionMenu(point, niagarapttype, theFacet, shortname);
        }
        String escPtName = SlotPath.escape(shortname);
        // Extensions are attached before the point goes into the device, under the slot-escaped
        // short name. A failed add is only printed, and that point is dropped.
        addExtensions(point, pt, niagarapttype, escPtName);
        try
        {
          ((BJciN2ODevice)this.myController.getN2Device()).getPoints().add(escPtName, point);
        }
        catch (Exception e)
        {
          System.out.println("error adding point " + point);
        }
      }
    }
  }
  
  public void addLinks() {}
  
  /**
   * Resolves a fixed station ord relative to the station reached through n2Network. loadSlots runs
   * first so the child control points are present before they are listed.
   */
  public BControlPoint[] getProtos()
  {
    BOrd ord = BOrd.make("station:|slot:/fxApp/pointExtensionDefaults");
    BObject base = getStation();
    BComponent proto = ord.get(base).asComponent();
    proto.loadSlots();
    return (BControlPoint[])proto.getChildren(BControlPoint.class);
  }
  
  /**
   * Resolves the station through the network set by setDeviceInfo or setN2Network, so one of them
   * must run first.
   */
  public BObject getStation()
  {
    System.out.println("getStation from parseapd n2network is " + this.n2Network);
    return getStation(this.n2Network);
  }
  
  /**
   * Uses the inherited systemOfUnits as is: 1 selects US units and other values select metric.
   */
  private int determineUnitsOfMeasure()
  {
    int result = this.systemOfUnits;
    return result;
  }
  
  private boolean userDefinedEnum(String snvt)
  {
    boolean res = false;
    
    // Only these listed SNVT types read their states from the system enum file, and only when that
    // file loaded.
    if (((snvt.equals("7")) || (snvt.equals("22")) || (snvt.equals("10149")) || (snvt.equals("10175")) || (snvt.equals("10224"))) && (this.useSysEnumFile)) {
      res = true;
    }
    return res;
  }
  
  /**
   * Looks up the element named after the point's original name. Each attribute gives one state:
   * the attribute name minus its first character is the ordinal, and the escaped value is the tag.
   * For example, an attribute named "v3" with value "Off" gives ordinal 3 tagged "Off". A failed
   * BEnumRange.make leaves null, so the caller falls back.
   */
  private BEnumRange getUserDefinedEnum(FXAppPoint pt)
  {
    XElem enumPtInfo = this.enumRoot.elem(pt.originalname);
    BEnumRange enumRange = null;
    if (enumPtInfo != null)
    {
      int attrcnt = enumPtInfo.attrSize();
      
      String[] enumString = new String[attrcnt];
      int[] enumOrdinals = new int[attrcnt];
      for (int i = 0; i < attrcnt; i++)
      {
        String attName = enumPtInfo.attrName(i);
        attName = attName.substring(1);
        String attVal = SlotPath.escape(enumPtInfo.attrValue(i));
        enumString[i] = attVal;
        enumOrdinals[i] = new Integer(attName).intValue();
      }
      try
      {
        enumRange = BEnumRange.make(enumOrdinals, enumString);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return enumRange;
  }
  
  /**
   * Returns null only for non-enum types. The first source that gives a range wins: the enum file
   * (original format), or the point's TypeOverride states (newer format, with the library states
   * as fallback if make throws). Next comes a Niagara enum type mapped from the lower-cased
   * library name, and last the library ordinals and strings.
   */
  private BEnumRange createEnumRange(LonPointInfo lpo, FXAppPoint pt)
  {
    BEnumRange enumRange = null;
    if (lpo.getNiagaraType() != 0) {
      return enumRange;
    }
    String enumSet = lpo.getName();
    if (this.parseVersion == 0)
    {
      if (userDefinedEnum(lpo.getSNVTType())) {
        enumRange = getUserDefinedEnum(pt);
      }
    }
    else if (this.parseVersion == 1) {
      if ((pt.enumOrdinals != null) && (pt.enumStrings != null)) {
        try
        {
          enumRange = BEnumRange.make(pt.enumOrdinals, pt.enumStrings);
        }
        catch (Exception e)
        {
          System.out.println("exception when created enum range for point " + pt.currentname);
          enumRange = BEnumRange.make(lpo.getEnumOrdinals(), lpo.getEnumString());
        }
      }
    }
    if (enumRange == null)
    {
      Type eType = (Type)CoreMaps.FX_NIAGARA_ENUM_HASH_MAP.get(enumSet.toLowerCase());
      if (eType != null) {
        enumRange = BEnumRange.make(eType);
      } else {
        enumRange = BEnumRange.make(lpo.getEnumOrdinals(), lpo.getEnumString());
      }
    }
    return enumRange;
  }
  
  /**
   * npt is replaced by origN2Region. The JCI unit name is lower-cased and mapped to a Niagara unit
   * name. A name the unit database does not know becomes a new dimensionless unit, with the name
   * used as both name and symbol. With no mapping, region 5 gets numeric facets and every other
   * region gets integer facets.
   */
  private BFacets createUnitsFacet(String units, int npt, int origN2Region)
  {
    BFacets theFacet = null;
    if (npt != origN2Region) {
      npt = origN2Region;
    }
    String sNiagaraUnit = null;
    if (units != null) {
      sNiagaraUnit = (String)CoreMaps.JCI_TO_NIAGARA_UNITS_HASH_MAP.get(units.toLowerCase());
    }
    if ((sNiagaraUnit != null) && (sNiagaraUnit.length() > 0))
    {
      UnitDatabase.getDefault();
      BUnit niagaraUnit;
      try
      {
        niagaraUnit = BUnit.getUnit(sNiagaraUnit);
      }
      catch (UnitException e)
      {
        BDimension dim = BDimension.make(0, 0, 0, 0, 0, 0, 0);
        niagaraUnit = BUnit.make(sNiagaraUnit, sNiagaraUnit, dim);
      }
      theFacet = BFacets.make("units", niagaraUnit);
    }
    else if (npt == 5)
    {
      theFacet = BFacets.makeNumeric();
    }
    else
    {
      theFacet = BFacets.makeInt();
    }
    return theFacet;
  }
  
  /**
   * Niagara type 0 gives enum facets, 1 gives unit facets chosen by UnitsOfMeasure, and 2 gives
   * boolean facets. For example, library strings ["Off", "On"] give true text "On" and false text
   * "Off". Any case left without facets falls back to default boolean facets.
   */
  private BFacets createFacet(LonPointInfo lpi, int npt, int origN2Region, FXAppPoint pt)
  {
    BFacets theFacet = null;
    if (lpi.getNiagaraType() == 0)
    {
      BEnumRange enumRange = createEnumRange(lpi, pt);
      if (enumRange != null) {
        theFacet = BFacets.makeEnum(enumRange);
      }
    }
    else if (lpi.getNiagaraType() == 1)
    {
      if (this.UnitsOfMeasure == 1) {
        theFacet = createUnitsFacet(lpi.getUsUnits(), npt, origN2Region);
      } else {
        theFacet = createUnitsFacet(lpi.getMetricUnits(), npt, origN2Region);
      }
    }
    else if ((lpi.getNiagaraType() == 2) && (lpi.getEnumString().length > 1)) {
      theFacet = BFacets.makeBoolean(lpi.getEnumString()[1], lpi.getEnumString()[0]);
    }
    if (theFacet == null) {
      theFacet = BFacets.makeBoolean();
    }
    return theFacet;
  }
  
  /**
   * Works the same as the other overload, except the unit names come from the point's unit
   * override, not from the library entry.
   */
  private BFacets createFacet(LonPointInfo lpi, int npt, int origN2Region, FXAppPoint pt, String usU, String metU)
  {
    BFacets theFacet = null;
    if (lpi.getNiagaraType() == 0)
    {
      BEnumRange enumRange = createEnumRange(lpi, pt);
      if (enumRange != null) {
        theFacet = BFacets.makeEnum(enumRange);
      }
    }
    else if (lpi.getNiagaraType() == 1)
    {
      if (this.UnitsOfMeasure == 1) {
        theFacet = createUnitsFacet(usU, npt, origN2Region);
      } else {
        theFacet = createUnitsFacet(metU, npt, origN2Region);
      }
    }
    else if ((lpi.getNiagaraType() == 2) && (lpi.getEnumString().length > 1)) {
      theFacet = BFacets.makeBoolean(lpi.getEnumString()[1], lpi.getEnumString()[0]);
    }
    if (theFacet == null) {
      theFacet = BFacets.makeBoolean();
    }
    return theFacet;
  }
  
  /**
   * Each match adds "-" and the next counter value to the current name and restarts the scan.
   * Example: with "Temp" and "Temp-2" taken, "Temp" becomes "Temp-2", which matches again and
   * becomes "Temp-2-3". The outer loop runs once. The final name is stored so later points avoid
   * it.
   */
  private String checkForDupName(String name)
  {
    int dupCount = 1;
    Vector<String> nameList = this.myController.getNameList();
    
    boolean recheckForDupName = true;
    while (recheckForDupName)
    {
      for (int i = 0; i < nameList.size(); i++) {
        if (name.equals(nameList.toArray()[i]))
        {
          name = name + "-";
          name = name + String.valueOf(++dupCount);
          
          // restart the scan from the first entry with the new name
          i = -1;
        }
      }
      recheckForDupName = false;
    }
    nameList.add(name);
    this.myController.setNameList(nameList);
    return name;
  }
  
  /**
   * Uses the library's field names and SNVT types to expand the newer format's struct. Each field
   * keeps the parent's direction and kind, its name becomes "parentName.field", and it is stored
   * in appPoints under "parentKey.field". Nested struct types recurse with the same type override.
   */
  private void getStructContent(LonStructInfo lsi, FXN2Point curr, String val, XElem typeinfo)
  {
    LonStructInfo clsi;
    
    String isStruct = "Struct";
    String dir = curr.currentDirection;
    int kind = curr.nvorcp;
    boolean useTypeInfo = false;
    String[] childNames = lsi.libFieldNames;
    int[] childTypes = lsi.fieldSnvtTypes;
    XElem[] fields = null;
    // Field enum info is used only when the override's Type is "Struct" and it lists at least one
    // Field.
    if ((typeinfo != null) && (isStruct.equals(typeinfo.get("Type"))))
    {
      useTypeInfo = true;
      XElem fieldelem = typeinfo.elem("Fields");
      if (fieldelem != null) {
        fields = fieldelem.elems("Field");
        if (fields.length <= 0) {
          useTypeInfo = false;
        }
      } else {
        useTypeInfo = false;
      }
    }
    for (int i = 0; i < childNames.length; i++)
    {
      String ptKey = curr.pointKey + "." + childNames[i];
      String type = new Integer(childTypes[i]).toString();
      
      FXN2Point p = new FXN2Point(curr.currentname + "." + childNames[i], type, dir, ptKey, kind);
      if (useTypeInfo)
      {
        int firstperiod = ptKey.indexOf('.');
        // The match uses everything after the first period of the key, so a nested field "K.a.b"
        // is looked up as "a.b". The Fields list must name nested fields by that dotted path.
        String fieldNameOnly = ptKey.substring(firstperiod + 1);
        int fieldpos = findFieldInElemArray(fields, fieldNameOnly);
        if (fieldpos >= 0)
        {
          XElem field = fields[fieldpos];
          if (field != null) {
            addEnumTypeInfo(p, field);
          }
        }
      }
      clsi = determineIsStruct(type);
      if (clsi != null) {
        getStructContent(clsi, p, val, typeinfo);
      }
      this.appPoints.put(ptKey, p);
    }
  }
  
  /**
   * Returns the index of the first Field whose Name matches, or -1 for no match or a null array.
   */
  private int findFieldInElemArray(XElem[] fields, String name)
  {
    if (fields != null) {
      for (int i = 0; i < fields.length; i++)
      {
        XElem field = fields[i];
        if (name.equals(field.get("Name"))) {
          return i;
        }
      }
    }
    return -1;
  }
  
  /**
   * Reads original-format struct fields from child elements named after the library field names,
   * and skips any that are missing. Each field takes its own N2 region and object number, and
   * nested structs recurse before the field itself is queued.
   */
  private void getStructContent(XElem pt, LonStructInfo lsi, FXAppPoint curr)
  {
    String dir = curr.currentDirection;
    int kind = curr.nvorcp;
    
    String[] childNames = lsi.libFieldNames;
    int[] childTypes = lsi.fieldSnvtTypes;
    for (int i = 0; i < childNames.length; i++)
    {
      XElem elem = pt.elem(childNames[i]);
      if (elem != null)
      {
        String chldn2region = getElementText(elem, "N2_Region");
        String chldn2objnum = getElementText(elem, "N2_ObjNumber");
        String type = new Integer(childTypes[i]).toString();
        FXN2Point p = new FXN2Point(curr.currentname + "." + childNames[i], type, dir, chldn2region, chldn2objnum, kind);
        LonStructInfo clsi = determineIsStruct(type);
        if (clsi != null) {
          getStructContent(elem, clsi, p);
        }
        if (p.shouldIncludePoint()) {
          this.pointsToAdd.add(p);
        }
      }
    }
  }
  
  /**
   * Stores into the same field as the BJciN2BDevice overload. Java picks that overload for a
   * BJciN2BDevice argument and this one for other device types.
   */
  public void setN2Device(BJciN2Device dev)
  {
    this.n2Device = dev;
  }
}
