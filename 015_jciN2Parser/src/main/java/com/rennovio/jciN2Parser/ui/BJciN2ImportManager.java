/*
 * Workbench manager view for an N2 network that lists only device folders and N2 devices with no
 * points yet, and imports a device's points when its JCI device mix-in column is saved.
 * doLoadValue captures the network. DevMixinColumn.save then calls importN2Device, which runs
 * setupParseJciN2File, then the inherited doParseJciN2File, then postParse, and afterwards builds
 * or copies Px graphics. These steps share inherited state (ifn, slifn, parser) and this class's
 * fields (parseFileType, appgrp, appname, devType, sysType), so they must run in that order on one
 * manager. Optionally the resource and system library files are copied into the station's file
 * space before parsing.
 */
package com.rennovio.jciN2Parser.ui;

import com.rennovio.jciCoreParser.BJciCoreImportManager;
import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2Parser.BJciParseApd;
import com.rennovio.jciN2Parser.BJciParseCaf;
import com.rennovio.jciN2Parser.BJciParseDmo;
import com.rennovio.jciN2Parser.BJciParseHmc;
import com.rennovio.jciN2Parser.BJciParseN2File;
import com.rennovio.jciN2Parser.BJciParsePrn;
import com.rennovio.jciN2Parser.BJciParseVct;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BajaFileUtil;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

public class BJciN2ImportManager
        extends BJciCoreImportManager
{
  @Override
  public javax.baja.sys.Type getType()
  {
    return TYPE;
  }

  /**
   * Type registered for this manager and returned by getType.
   */
  public static final javax.baja.sys.Type TYPE = Sys.loadType(BJciN2ImportManager.class);

  /**
   * Path string of the parent with this manager's description appended.
   */
  @Override
  public String toPathString()
  {
    return super.toPathString() + ", FX Jci N2Import Manager toPathString";
  }

  /**
   * Display name of this manager in its parent.
   */
  public static String getDisplayNameInParent()
  {
    return lex.getText("JciImportManager.DisplayNameInParent");
  }


  /**
   * The framework calls these two factories; the inner Model filters rows and supplies the column
   * set, the inner Controller restricts commands and commits edits.
   */
  @Override
  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  @Override
  protected MgrController makeController()
  {
    return new Controller(this);
  }

  /**
   * Copies the import file name into the inherited ifn field, which setupParseJciN2File reads to
   * pick a parser; importN2Device calls this only after checkIfParseOk returns true.
   */
  private void getIfn(BJciDeviceMixIn mi)
  {
    ifn = mi.getIfn();
  }

  /**
   * Copies the system library file name into slifn; a null value leaves the parser's library name
   * unset later.
   */
  private void getSlifn(BJciDeviceMixIn mi)
  {
    slifn = mi.getSlifn();
  }

  /**
   * Parses only when the device has no points, and returns the friendly form of sysType, or an
   * empty string when sysType is unset. Because sysType is a field, a device that already has
   * points skips parsing but still returns the value left by an earlier import on this manager.
   * Every failure path prefixes the last parser error to the mix-in's existing status instead of
   * replacing it.
   */
  public String importN2Device(BJciN2Device dev, BJciDeviceMixIn mi)
  {
    boolean res = true;
    String sysTypeResult = "";

    if (!deviceHasPoints(dev.getPoints()))
    {
      // Empties the status so the prefixes added below build on a blank string.
      mi.setParseStatus(""); //prep for new status.
      boolean check = mi.checkIfParseOk(); //permits get of ifn and slifn
      if (check)
      {
        getIfn(mi);
        getSlifn(mi);

        // The two lexicon texts become the lowercased met and imp fields; the name and address go
        // to the parser's device info.
        res = setupParseJciN2File(dev, lex.getText("jciDeviceMixin.sitext"),
                                  lex.getText("jciDeviceMixin.imptext"),
                                  n2Network, dev.getName(),
                                  new Integer(dev.getAddress()), mi);
        if (res)
        {
          // A nonzero result is a parse failure; zero leads to postParse.
          if (doParseJciN2File() != 0)
          {
            mi.setParseStatus(getLastParserError() + " " + mi.getParseStatus());
            System.out.println("doParseJciN2File Parse ERROR = " + getLastParserError());
          }
          else
          {
            // postParse sets devType, so setControllerType has to come after it.
            postParse(mi, dev.getNavOrd());
            dev.setControllerType(devType);
          }
        }
        else
        {
          System.out.println("setupParseJCIN2File problem ifn is " + ifn + " slifn is " + slifn);
          mi.setParseStatus(getLastParserError() + " " + mi.getParseStatus());
        }
      }
      else
      {
        System.out.println("mi.checkIfParseOk was false");
        mi.setParseStatus(getLastParserError() + " " + mi.getParseStatus());
      }
    }

    // sysType is assigned only in postParse, so if no import has succeeded on this manager the
    // result is empty.
    if (sysType != null && sysType.length() > 0)
    {
      sysTypeResult = TextUtil.toFriendly(sysType);
    }

    return sysTypeResult;
  }

  /**
   * Picks a parser from the extension of ifn, gives it the device, library file name, update-menu
   * setting and device info, and returns true only when checkMatchOnDeviceAndPrnType gives 0 or
   * less. Example: ifn "AHU1.APD" lowercases to end with "apd", so parseFileType becomes APD_FILE.
   * The n2Network parameter hides the field of the same name inside this method.
   */
  public boolean setupParseJciN2File(BJciN2Device newDev, String soumet,
                                     String souimp,
                                     BJciN2Network n2Network,
                                     String deviceName, Integer addrValue,
                                     BJciDeviceMixIn mi)
  {
    imp = souimp.toLowerCase();
    met = soumet.toLowerCase();

    // The extension test ignores case and looks only at the trailing letters, not at a dot before
    // them.
    if (ifn.toLowerCase().endsWith("prn"))
    {
      parseFileType = PRN_FILE;
      System.out.println("Parse PRN ");
      parser = new BJciParsePrn();
      ((BJciParsePrn) parser).shell = getWbShell();
    }
    else if (ifn.toLowerCase().endsWith("dmo"))
    {
      parseFileType = DMO_FILE;
      System.out.println("Parse DMO ");
      parser = new BJciParseDmo();
      ((BJciParseDmo) parser).shell = getWbShell();
      System.out.println("setup for review of points");
    }
    else if (ifn.toLowerCase().endsWith("vct"))
    {
      parseFileType = VCT_FILE;
      System.out.println("Parse VCT");
      parser = new BJciParseVct();
    }
    else if (ifn.toLowerCase().endsWith("apd"))
    {
      parseFileType = APD_FILE;
      System.out.println("Parse APD ");
      // APD and CAF keep any parser object already held instead of creating a new one. Only these
      // two branches pass the mix-in's system of units to the parser.
      if (parser == null)
      {
        parser = new BJciParseApd();
        ((BJciParseApd) parser).shell = getWbShell();
        System.out.println("setup for review of points");
      }
      else
      {
        System.out.println("parser already exists");
      }
      parser.setSystemOfUnits(mi.getSystemOfUnits());
    }
    else if (ifn.toLowerCase().endsWith("hmc"))
    {
      parseFileType = HMC_FILE;
      System.out.println("Parse hmc ");
      parser = new BJciParseHmc();
    }
    else if (ifn.toLowerCase().endsWith("caf"))
    {
      parseFileType = CAF_FILE;
      if (parser == null)
      {
        parser = new BJciParseCaf();
        ((BJciParseCaf)parser).shell = getWbShell();
      }
      else
      {
        System.out.println("parser already exists");
      }
      parser.setSystemOfUnits(mi.getSystemOfUnits());
    }
    else
    {
      // Any other extension is handled as a PRN file.
      System.out.println("INVALID File to Parse, assume PRN");
      parseFileType = PRN_FILE;
      parser = new BJciParsePrn();
      ((BJciParsePrn) parser).shell = getWbShell();
      System.out.println("setup for review of points");
    }

    parser.setLocalDevice(newDev);

    if (slifn != null)
    {
      parser.setSysLibFileName(slifn);
    }

    // A true result from setImportFile ends setup with false, so importN2Device skips parsing and
    // reports the last parser error.
    boolean res = parser.setImportFile(ifn);

    if (res)
    {
      return false;
    }

    // APD parsers receive device info through the BJciParseApd cast; every other type goes through
    // BJciParseN2File.
    switch (parseFileType)
    {
      case APD_FILE: ((BJciParseApd)parser).setDeviceInfo(n2Network, deviceName, addrValue);
                     break;
      default: ((BJciParseN2File)parser).setDeviceInfo(n2Network, deviceName, addrValue);
    }

    ((BJciParseN2File)parser).setDeviceInfo(n2Network, deviceName, addrValue);
    parser.setUpdateActionMenu(mi.getUpdateActionMenus());

    // Files are copied only when this setting equals "save", ignoring case.
    String saveresfile = mi.getResourceFileInfo().getSaveResourceFilesWithStation();
    boolean saveResFiles = saveresfile.equalsIgnoreCase("save");
    if (saveResFiles)
    {
      copyResourceAndSysLibFiles();
    }
    // A positive value marks a mismatch between device and file type and makes setup fail.
    int matchcheck = checkMatchOnDeviceAndPrnType();
    if (matchcheck > 0)
    {
      res = false;
    }
    else
    {
      res = true;
    }
    return res;
  }


  /**
   * Returns the parser's library issue code for APD imports and 0 for any other file type or when
   * there is no parser; postParse maps codes 1 to 4 to lexicon messages.
   */
  public int checkForLibraryIssues()
  {
    int result = 0;

    if ((parser != null) && (parseFileType == APD_FILE))
    {
      result = (parser).checkForLibraryIssues();
    }

    return result;
  }

  /**
   * Each message is prefixed, so the library warning goes in first and the OK text ends up in
   * front of it. Example: a prior status "S" with code 1 becomes "OK-text nolib-text S" in lexicon
   * wording. Afterwards it reads the parse results and sets up graphics.
   */
  private void postParse(BJciDeviceMixIn mi, BOrd ord)
  {
    System.out.println("Parse Succeeded!");

    int libIssue = checkForLibraryIssues();
    switch (libIssue)
    {
      case 1:
        mi.setParseStatus(lex.getText("fxDriverDevice.nolibfile") + " " + mi.getParseStatus());
        break;
      case 2:
        mi.setParseStatus(lex.getText("fxDriverDevice.badlibfile") + " " + mi.getParseStatus());
        break;
      case 3:
        mi.setParseStatus(lex.getText("fxDriverDevice.noenumfile") + " " + mi.getParseStatus());
        break;
      case 4:
        mi.setParseStatus(lex.getText("fxDriverDevice.badenumfile") + " " + mi.getParseStatus());
        break;
      default:
    }

    mi.setParseStatus(lex.getText("JciDeviceMixin.ParseStatusOK") + " " + mi.getParseStatus());

    // These inherited getters are read only after a successful parse and feed the system type
    // lookup below.
    appgrp = getAppGroup();
    appname = getAppName();
    devType = getDevType();


    setupGraphicConfig(mi);
    setupGraphicInfo();


    // A non-empty override wins. Otherwise the type is looked up, and its friendly form is stored
    // back as the override, so later imports through this mix-in take the first branch.
    if ((mi.getSystemTypeOverride() != null) && (mi.getSystemTypeOverride().length() > 0))
    {
      sysType = mi.getSystemTypeOverride();
    }
    else
    {
      sysType = mi.getSystemType(appgrp, appname, ord);
      BString st = BString.make(TextUtil.toFriendly(sysType));
      mi.setSystemTypeOverride(st.toString());
    }
  }


  /**
   * True only when a PRN parser reports the short PRN format; false for other types or when there
   * is no parser.
   */
  public boolean checkForShortPrn()
  {
    if ((parser != null) && parseFileType == PRN_FILE)
    {
      if (parser.shortPrnFileFormat())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns 0 when no parser exists, which setupParseJciN2File treats as a match.
   */
  public int checkMatchOnDeviceAndPrnType()
  {
    int result = 0;
    if (parser != null)
    {
      result = parser.checkMatchOnDeviceAndFileType();
    }
    return result;
  }

  /**
   * Network used for parser device info; doLoadValue or setParserN2Network sets it.
   */
  public BJciN2Network getParserN2Network()
  {
    return n2Network;
  }

  public void setParserN2Network(BJciN2Network net)
  {
    n2Network = net;
  }

  /** Copies the resource file and, if one is set, the system library file
   *  into the station file space once the target directories are present.
   */

  public void copyResourceAndSysLibFiles()
  {
    // Needs a parser, and reads the length of the library name it returns, so that name must be
    // non-null. When the directories cannot be confirmed, both paths are printed for manual
    // copying instead.
    String sysLibFile =  parser.getSysLibFileName();
    if (checkResFilesDirs())
    {
      checkForDestFile(ifn, true /*resource file*/);
      if (sysLibFile.length() > 0)
      {
        checkForDestFile(sysLibFile, false /*non-resource file*/);
      }
    }
    else
    {
      System.out.println("N2 Could not automatically copy Resource Files into Station File Space. \n" +
                         "  Copy the following files by hand: \n" +
                         "  " + ifn + "\n" +
                         "  " + sysLibFile);
    }
  }

  /** Check if the resourceFiles and sysLib directories exist, creating
   *  missing ones.
   *
   * @return boolean if dirs exist and were created if needed
   */
  public boolean checkResFilesDirs()
  {
    boolean result = false;
    boolean fileError = false;

    // "file:^" points at the station's file root. When no station runs in this VM, the same root
    // is reached through the local foxs session.
    String stationFilesRootPath = "file:^";
    if (Sys.getStation() == null)
    {
      stationFilesRootPath = "local:|foxs:|file:^";
    }
    BOrd filesRootOrd = BOrd.make(stationFilesRootPath);

    BIFile[] filesList = null;
    BDirectory filesRootDir = null;

    try
    {
      filesRootDir = (BDirectory)filesRootOrd.resolve().get();
      filesList = filesRootDir.listFiles();
    }
    catch (Exception e1)
    {
      fileError = true;
    }

    // Any resolution failure leaves filesList null and returns false, so no copy is attempted.
    if (filesList == null)
    {
      return false;
    }

    boolean foundSysLibDir = false;
    boolean foundResourceFilesDir = false;
    //check for both dirs existing.
    for (int i = 0; i < filesList.length; i++)
    {
      // Only directories count, and the names are compared ignoring case.
      if (filesList[i].isDirectory())
      {
         if (filesList[i].getFileName().equalsIgnoreCase("sysLib"))
         {
           foundSysLibDir = true;
         }
         if (filesList[i].getFileName().equalsIgnoreCase("resourceFiles"))
         {
           foundResourceFilesDir = true;
         }
      }
    }

    // Both directories are present, so nothing is created.
    if (foundResourceFilesDir && foundSysLibDir)
    {
      return true;
    }

    // result turns true once either missing directory is created, so one success and one failure
    // still return true.
    if (!foundResourceFilesDir)
    {
      try
      {
        filesRootDir.getFileSpace().makeDir(new FilePath("^resourceFiles"));
        result = true;
      }
      catch (Exception e)
      {
        System.out.println("  checkResFilesDirs, ERROR in Create resourceFiles DIR");
        e.printStackTrace();
      }
    }

    if (!foundSysLibDir)
    {
      try
      {
        filesRootDir.getFileSpace().makeDir(new FilePath("sysLib"));
        result = true;
      }
      catch (Exception e)
      {
        System.out.println("  checkResFilesDirs, ERROR in Create sysLib DIR");
        e.printStackTrace();
      }
    }

    return result;
  }

  /** check to see if the source File is in the destination folder.
   *  If not there, then copy it there. Note isResFile indicates if destination
   *  folder is for resources or for sysLib files.
   * @param  sourceFile
   * @param isResFile
   * @return boolean - true if succeed
   */
  public boolean checkForDestFile(String sourceFile, boolean isResFile)
  {
    boolean result = false;

    String destFile = "";
    String destFileDir = "";
    String filename = "";

    if (isResFile)
    {
      destFileDir = "^resourceFiles";
    }
    else
    {
      destFileDir = "^sysLib";
    }

    //strip fn from source
    String srcFn = TextUtil.replace(sourceFile, "\\", "/");
    int lastSlash = srcFn.lastIndexOf("/");
    // Without any slash, filename stays empty and destFile becomes just the directory path plus
    // "/".
    if (lastSlash > -1)
    {
      filename = srcFn.substring(lastSlash + 1, srcFn.length());
    }

    destFile = destFileDir + "/" + filename;

    try
    {
      // A destination bigger than 1 byte counts as already copied. A size of -1 (unresolved), 0 or
      // 1 leads to a copy that overwrites it.
      if (getFileSize(destFile) > 1)
      {
        result = true;
      }
      else //nothing found. Try to copy.
      {
        try
        {
          String stationFilesRootPath = "file:";
          if (Sys.getStation() == null)
          {
            stationFilesRootPath = "local:|foxs:|file:";
          }
          BOrd fileOrd = BOrd.make(stationFilesRootPath + destFile);
          BIFile newDestFile = BajaFileUtil.createFileToOverwrite(fileOrd, null);
          // The source is read from the local file system, using the forward-slash form of its
          // path.
          BIFile origFile = (BIFile)BOrd.make("local:|file:/" + srcFn).resolve().get();
          BajaFileUtil.pipe(origFile, newDestFile); //Copy
          result = true;
        }
        catch (Exception e)
        {
          System.out.println("ERROR, checkForDestFile, MAKE COPY, msg = " + e.getMessage());
          e.printStackTrace();
          result = false;
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("checkForDestFile ERROR: Dest file = " + destFile);
    }

    return result;
  }

  /** destFile is target file. Find the size
   *
   * @param destFile
   * @return size of the file, or -1 if it cannot be resolved
   */
  private long getFileSize(String destFile)
  {
    // Returns -1 when the ord fails to resolve or resolves to null, so callers cannot tell a
    // missing file from an unreadable one.
    long fileSize = -1;
    String stationFilesRootPath = "file:";
    if (Sys.getStation() == null)
    {
      stationFilesRootPath = "local:|foxs:|file:";
    }

    BOrd fileOrd = BOrd.make(stationFilesRootPath + destFile);
    BIFile destFileFromOrd;
    try
    {
      destFileFromOrd = (BIFile)fileOrd.resolve().get();
      if (destFileFromOrd != null)
      {
        fileSize = destFileFromOrd.getSize();
      }
    }
    catch (Exception e)
    {
      fileSize = -1;
    }
    return fileSize;
  }

  @Override
  public void doLoadValue(BObject obj, Context cx)
  {
      // Without the FacExp brand on the active ord this returns before super.doLoadValue, so the
      // view is not loaded at all.
      if (!BFxService.isFacExpBrand(getWbShell().getActiveOrd()))
      {
        System.out.println("BJciImportManager Model DID NOT find FacExp Brand!");
        return;
      }
    // The network comes either from the loaded network itself or from a device folder's network.
    // Any other object leaves n2Network unchanged.
    if (obj instanceof BJciN2Network)
    {
      n2Network = (BJciN2Network)obj;
    }
    if (obj instanceof BDeviceFolder) //get the network
    {
        BDeviceNetwork net = ((BDeviceFolder)obj).getNetwork();

        if (net instanceof BJciN2Network)
        {
          n2Network = (BJciN2Network)net;
        }
    }

    super.doLoadValue(obj, cx);
  }


  /**
   * The constructor clears the flags of the new-device and new-folder commands; rows are only
   * edited, not added.
   */
  class Controller
          extends FolderController
  {
    Controller(BJciN2ImportManager m) { super(m); newCommand.setFlags(0); newFolder.setFlags(0); }


    public CommandArtifact doEdit(Context cx) throws Exception
    {
      CommandArtifact ca = super.doEdit(cx);
      return ca;
    }

    /**
     * The commit returns null at once when there are no rows. Otherwise it commits every row under
     * one transaction context on the add container, ends that transaction, and returns no
     * artifact.
     */
    public MgrEdit makeEdit(final String label)
    {
      return new MgrEdit(getManager(), label)
      {
        public CommandArtifact commit()
                throws Exception
        {
          MgrEditRow[] rows = getRows();
          if (rows.length == 0)
          {
            return null;
          }

          BComponent container = getAddContainer();
          Context tx = Transaction.start(container, null);
          for (int i = 0; i < rows.length; ++i)
          {
            MgrEditRow r = rows[i];
            r.commit(tx);
          }

          Transaction.end(container, tx);
          return null;
        }
      };
    }
  }

  class Model
          extends FolderModel
  {

    Model(BJciN2ImportManager mgr)
    {
      super(mgr);
    }

    protected String makeTableTitle()
    {
      return "JCI Import Manager";
    }

    public int getSubscribeDepth()
    {
      return 1;
    }

    public javax.baja.sys.Type[] getIncludeTypes()
    {
      return new javax.baja.sys.Type[]{BDevice.TYPE, BDeviceFolder.TYPE};
    }

    public javax.baja.sys.Type getFolderType()
    {
      return BDeviceFolder.TYPE;
    }

    /**
     * Returns null when the FacExp brand is absent; otherwise the shared cols array in the order
     * given by the COL_ constants.
     */
    protected MgrColumn[] makeColumns()
    {
      if (!BFxService.isFacExpBrand(getWbShell().getActiveOrd()))
      {
        System.out.println("FxDriverDeviceManager Model DID NOT find FacExp Brand!");
        return null;
      }
      return cols;
    }

    /**
     * Non-N2 devices count as having points and are always hidden. An N2 device without points is
     * shown and registered for component events. Device folders are always shown, and every other
     * component is rejected.
     */
    public boolean accept(BComponent c)
    {
      // only N2 devices without points are listed
      if (c instanceof BDevice)
      {
        boolean haspts = true;
        if (c instanceof BJciN2Device)
        {
          haspts = deviceHasPoints((BDevice)c);
          if (!haspts)
          {
            registerForComponentEvents(c, 2);
          }
        }
        return !haspts;
      }
      if (c instanceof BDeviceFolder)
      {
        return true;
      }
      return false;
    }

  }

  /**
   * Mix-in column whose editor shows the property array read from a prototype instance of the
   * mix-in type, built once in the constructor.
   */
  class DevMixinColumn
          extends MgrColumn.MixIn
  {
    javax.baja.sys.Type type;
    Property[] props;

    public void fromEditor(MgrEditRow[] rows, int index, BWbEditor editor)
            throws Exception
    {
      super.fromEditor(rows, index, editor);
    }

    public BWbEditor toEditor(MgrEditRow[] rows, int index,
                              BWbEditor editor)
    {
      BWbFieldEditor fieldEditor = toFieldEditor(rows, index, editor, props);
      return fieldEditor;
    }

    DevMixinColumn(javax.baja.sys.Type type)
    {
      super(type);
      this.type = type;
      BJciDeviceMixIn devmi = ((BJciDeviceMixIn) type.getInstance());
      props = devmi.getPropertiesArray();
    }

    /**
     * After super.save stores the mix-in, an N2 target is imported, its slots are reloaded, the
     * parser adds links and is released, and then graphics are built. Non-N2 targets get only the
     * plain save.
     */
    public void save(MgrEditRow row, BValue value, Context cx)
    {
      String sys = "";
      super.save(row, value, cx);

      BDevice dev = ((BDevice) row.getTarget());
      BJciDeviceMixIn devmi = ((BJciDeviceMixIn) value);

      registerForComponentEvents(devmi, 5);

      if (dev instanceof BJciN2Device)
      {
        sys = importN2Device((BJciN2Device) dev, devmi);
        devmi.loadSlots();
        String libGraphicName = devmi.getLibGraphicName();
        String systypeoverride = devmi.getSystemTypeOverride();
        getLibGraphicFileInfo();

        String resourcefile = devmi.getResourceFile().toString();
        boolean PCTFile = false;
        // A ".caf" found anywhere after the first character selects the PCT graphic path.
        int cafIndex = resourcefile.toLowerCase().indexOf(".caf");
        if (cafIndex > 0)
        {
          PCTFile = true;
        }

        boolean useoverride = false;

        if ((systypeoverride != null) && systypeoverride.length() > 0)
        {
          useoverride = true;
        }

        String libGraphicFileName = null;
        // The library graphic file name is fetched unless the name is exactly "IGNORE"; a null
        // name still fetches it.
        if ((libGraphicName == null) || !(libGraphicName.equals("IGNORE")))
        {
          libGraphicFileName = getLibGraphicFileName();
        }

        parserAddLinks();
        doneWithParsing();

        // New graphics are made only when creation is requested and no existing graphic ord is
        // set. A system type override discards the library graphic name. A non-PCT device prefers
        // the WB graphic name when it is non-null, while PCT uses the WB graphic directly.
        if (devmi.getCreateNewGraphicFile() && (devmi.getUseExistingGraphicFile() == BOrd.NULL))
        {
          if (useoverride)
          {
            libGraphicFileName = null;
          }
          String wbGraphic = devmi.getWBGraphicFileName();
          if (!PCTFile)
          {
            if (wbGraphic != null)
            {
              libGraphicFileName = wbGraphic;
            }
            devmi.addPxFilesToDevice(dev, dev.getName(), "G", sys, libGraphicFileName, dev.getNavOrd());
          }
          else
          {
            devmi.addPxFilesToDeviceUpdated(dev, dev.getName(), "G", wbGraphic, dev.getNavOrd(), "PCT", null);
          }

          // The second and third associated graphics are added only when their names are
          // non-empty, each under its own "Graphic2" or "Graphic3" label.
          String wbGraphic2 = devmi.getWBAssoGraphicFileName2();
          if ((wbGraphic2 != null) && (wbGraphic2.length() > 0))
          {
            devmi.addPxFilesToDeviceUpdated(dev, dev.getName(), "G", wbGraphic2, dev.getNavOrd(), "PCT", "Graphic2");
          }

          String wbGraphic3 = devmi.getWBAssoGraphicFileName3();
          if ((wbGraphic3 != null) && (wbGraphic3.length() > 0))
          {
            devmi.addPxFilesToDeviceUpdated(dev, dev.getName(), "G", wbGraphic3, dev.getNavOrd(), "PCT", "Graphic3");
          }
        }

        // When an existing graphic is chosen, the common Px file is copied instead of building a
        // new one.
        if (devmi.getUseExistingGraphicFile() != BOrd.NULL)
        {
          devmi.copyCommonPxFile(dev, "G");
        }

        // Unused points are cleaned only from a newly created graphic; doneWithGraphicClean below
        // still runs whenever the clean flag is set.
        if (devmi.getCleanGraphic() && devmi.getCreateNewGraphicFile() && (devmi.getUseExistingGraphicFile() == BOrd.NULL))
        {
          registerForComponentEvents(dev, 100);
          devmi.cleanUnusedPointsFromGraphic(dev, dev.getName(), true, "G");
        }

        if (devmi.getCleanGraphic())
        {
          devmi.doneWithGraphicClean();
        }
        return;
      }
    }

    public BValue load(MgrEditRow row)
    {
      BValue val = super.load(row);
      return val;
    }
  }

  class AddrColumn
          extends MgrColumn
  {
    public AddrColumn()
    {

      super("Address", 4);
    }

    /**
     * N2 devices show their address as a BInteger. Other rows show their "Address" slot, or "-"
     * when they have none.
     */
    public Object get(Object row)
    {
      if (row instanceof BJciN2Device)
      {
        return BInteger.make(((BJciN2Device) row).getAddress());
      }
      BComplex complex = (BComplex) row;
      BValue value = complex.get("Address");
      if (value == null)
      {
        value = BString.make("-");
      }
      return value;
    }

    /**
     * For an N2 target the address getter overrides the slot value, and a copy is returned for the
     * editor.
     */
    public BValue load(MgrEditRow row)
    {
      BValue aCol = row.getTarget().get("Address");
      if (row.getTarget() instanceof BJciN2Device)
      {
        aCol = (BInteger.make(((BJciN2Device) row.getTarget()).getAddress()));
      }
      return aCol.newCopy();
    }
  }

  /**
   * Lexicon for status texts and the display name.
   */
  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciN2ImportManager.class);

  MgrColumn colName = new MgrColumn.Name();
  MgrColumn colType = new MgrColumn.Type();
  MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
  MgrColumn colAddr = new AddrColumn();
  MgrColumn colmixin = new DevMixinColumn(BJciDeviceMixIn.TYPE);

  /**
   * Order must match the COL_ indexes below; MAX_COLUMN_COUNT equals its length.
   */
  MgrColumn[] cols =
  {
    colName,
    colAddr,
    colStatus,
    colmixin
  };

  static final int COL_NAME = 0;
  static final int COL_ADDRESS = 1;
  static final int COL_STATUS = 2;
  static final int COL_JCI_DEV_MIXIN = 3;

  static final int MAX_COLUMN_COUNT = 4;

  /**
   * Public so other code can read or replace it; it may stay null until doLoadValue sees a network
   * or a folder of one.
   */
  public BJciN2Network n2Network;
  //N2 network being imported into, set in doLoadValue

  static final int PRN_FILE = 0;
  static final int DMO_FILE = 1;
  static final int VCT_FILE = 2;
  static final int APD_FILE = 4;
  static final int HMC_FILE = 5;
  static final int CAF_FILE = 6;
  /**
   * Set by setupParseJciN2File and read by checkForLibraryIssues and checkForShortPrn.
   */
  int parseFileType;

  /**
   * Filled by postParse after a successful parse. sysType stays set between imports, which is why
   * importN2Device can return it without parsing.
   */
  String appgrp;
  String appname;
  String devType;
  String sysType;
}
