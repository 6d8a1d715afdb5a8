/*
 * Turns an HMC configuration file for an XTM controller into N2 points. startParse first calls
 * buildModuleList, which reads the module line, builds one ExpansionModule per listed model and
 * gives each an expansion number and slot. It then sets up a Controller with the network, device
 * name, address and any existing device. For each set input or output bit of each module it fills
 * one shared HmcPointData and hands it to addPoint, which picks a Niagara type string and asks the
 * Controller to add the point. verifyConfigFile and buildModuleList each read a line from the same
 * lineReader, so their call order decides which line each sees.
 */
package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciN2Parser.imports.ExpansionModuleDefinitionsHashMap;
import com.rennovio.jciN2Parser.imports.N2Maps;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciXt9100Device;

import java.util.BitSet;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public class BJciParseHmc
  extends BJciAbstractParseImportFile
  implements BJciParseN2File
{
  /**
   * The controller type set here is what getControllerType reports.
   */
  public BJciParseHmc()
  {
    sControllerType = "XTM";
  }

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BJciParseHmc.class);
  static final String AI = "AI";
  static final String AO = "AO";
  static final String BI = "BI";
  static final String BO = "BO";

  /**
   * Returns 1 and logs an error only when a device is already set and is not an XT9100 device;
   * with no device set it returns 0.
   */
  public int checkMatchOnDeviceAndFileType()
  {
    int result = 0;
    if ((localDevice != null) && (!(localDevice instanceof BJciXt9100Device))) {
      result = 1;
      logError(lex.getText("parseHMC.mismatchDeviceType"));
    }
    return result;
  }

  /**
   * Returns -1 when the module list cannot be built or parseComplete reports an error, else 0; a
   * failed addPoint is logged but does not change the result.
   */
  public int startParse()
  {
    HmcPointData hmcPointData = new HmcPointData();

    int retVal = 0;
    int xpCount = 0;

    if (!buildModuleList()) {
      return -1;
    }

    myController = new Controller();
    myController.setUpdateActionMenu(getUpdateActionMenu());

    // An empty output file name is not passed on, so the Controller keeps its own setting.
    if (getOutputFileName().length() > 0) {
      myController.setOutputFileName(getOutputFileName());
    }
    myController.setN2Network((BJciN2Network)getNetwork());
    myController.setN2DeviceName(getDeviceName());
    myController.setN2DeviceAddress(getN2DeviceAddress());
    if (localDevice != null)
      myController.setN2Device((BJciN2Device)localDevice);
    myController.setDeviceType(10);

    // The single HmcPointData is reused for every point: each loop overwrites the fields it needs
    // before addPoint, and the name and point-type enum sets set here stay in force for all
    // points.
    hmcPointData.getNameEnum().enumSet = -1;

    hmcPointData.getNptEnum().enumSet = 23;
    xpCount = moduleList.size();
    for (int i = 0; i < xpCount; i++) {
      ExpansionModule xpModule = (ExpansionModule)moduleList.get(i);
      // Point type 1 marks an analog module; any other type takes the digital branch below.
      if (xpModule.getPointType() == 1)
      {
        BitSet bits = xpModule.getInputs();

        hmcPointData.getNptEnum().enumVal = 1;
        hmcPointData.getUnitsEnum().enumSet = 507;
        hmcPointData.getUnitsEnum().enumVal = 64;
        hmcPointData.getUnitsEnum().sEnum = "deg F";
        hmcPointData.setReadOnly(true);
        // Only set bits make points. A module in slot 1 numbers from 5, one in slot 0 from 1, and
        // analog addresses ignore the expansion number: bit 2 of a slot 1 module gives NPA 7 and
        // the name "AI7".
        for (int b = 0; b < 8; b++) {
          if (bits.get(b)) {
            if (xpModule.getSlot() == 1)
            {
              hmcPointData.setNpa(b + 5);
            }
            else
            {
              hmcPointData.setNpa(b + 1);
            }
            hmcPointData.getNameEnum().sEnum = ("AI" + String.valueOf(hmcPointData.getNpa()));
            addPoint(hmcPointData);
          }
        }

        // Outputs reuse the same slot numbering but are writable, with percent units.
        bits = xpModule.getOutputs();

        hmcPointData.getNptEnum().enumVal = 3;
        hmcPointData.getUnitsEnum().enumSet = 507;
        hmcPointData.getUnitsEnum().enumVal = 98;
        hmcPointData.getUnitsEnum().sEnum = "%";
        hmcPointData.setReadOnly(false);
        for (int b = 0; b < 8; b++) {
          if (bits.get(b)) {
            if (xpModule.getSlot() == 1) {
              hmcPointData.setNpa(b + 5);
            } else {
              hmcPointData.setNpa(b + 1);
            }
            hmcPointData.getNameEnum().sEnum = ("AO" + String.valueOf(hmcPointData.getNpa()));
            addPoint(hmcPointData);
          }
        }
      }
      else {
        BitSet bits = xpModule.getInputs();

        hmcPointData.getNptEnum().enumVal = 2;
        hmcPointData.getUnitsEnum().enumSet = 801;
        hmcPointData.getUnitsEnum().enumVal = 85;
        hmcPointData.getUnitsEnum().sEnum = "Open Close";
        hmcPointData.setReadOnly(true);
        for (int b = 0; b < 8; b++) {
          if (bits.get(b)) {
            int pt;
            if (xpModule.getSlot() == 1) {
              pt = b + 5;
            } else {
              pt = b + 1;
            }
            int xp = xpModule.getXPNumber();
            // each expansion module covers 8 consecutive addresses
            hmcPointData.setNpa(pt + (xp - 1) * 8);
            // For example, xp 2 in slot 1 with bit 0 set gives pt 5, NPA 5 + 8 = 13 and the name
            // "2DI5".
            hmcPointData.getNameEnum().sEnum = (String.valueOf(xp) + "DI" + String.valueOf(pt));
            addPoint(hmcPointData);
          }
        }

        bits = xpModule.getOutputs();

        hmcPointData.getNptEnum().enumVal = 4;
        hmcPointData.getUnitsEnum().enumSet = 801;
        hmcPointData.getUnitsEnum().enumVal = 83;
        hmcPointData.getUnitsEnum().sEnum = "Off On";
        hmcPointData.setReadOnly(false);
        for (int b = 0; b < 8; b++) {
          if (bits.get(b)) {
            int pt;
            if (xpModule.getSlot() == 1) {
              pt = b + 5;
            } else {
              pt = b + 1;
            }
            int xp = xpModule.getXPNumber();
            hmcPointData.setNpa(pt + (xp - 1) * 8);
            hmcPointData.getNameEnum().sEnum = (String.valueOf(xp) + "DO" + String.valueOf(pt));
            addPoint(hmcPointData);
          }
        }
      }
    }

    // parseComplete returns an empty string on success; any other text is logged and makes the
    // result -1.
    String retStatus = myController.parseComplete();
    if (retStatus.length() > 0) {
      logError(retStatus);
      retVal = -1;
    }

    return retVal;
  }

  /**
   * The N2 device is created on the first point if none exists yet. The point name is passed
   * twice, and a non-empty status from the Controller is logged and returns false.
   */
  protected boolean addPoint(HmcPointData hmcPointData)
  {
    N2Maps.NPT_STR_HASH_MAP.get(new Integer(hmcPointData.getNptEnum().enumVal));
    String niagraType = niagaraTypeStr(hmcPointData.getNptEnum().enumVal, hmcPointData.getUnitsEnum(), hmcPointData.getNameEnum().sEnum, hmcPointData.getReadOnly());

    if (myController.getN2Device() == null) {
      myController.createN2Device();
    }
    String retStatus = myController.addPointToN2Device(hmcPointData.getNameEnum().sEnum, hmcPointData.getNameEnum().sEnum, niagraType, hmcPointData.getUnitsEnum(), hmcPointData.getNpa(), hmcPointData.getNptEnum().enumVal);

    if (retStatus.length() > 0) {
      logError(retStatus);
      return false;
    }

    return true;
  }

  /**
   * A units value of -1 selects the enum point types; otherwise the point type is looked up in the
   * read-only or writable map, depending on readOnly.
   */
  protected String niagaraTypeStr(int ptType, DataTypeEnum unitsEnum, String shortName, boolean readOnly)
  {
    String sNiagaraType = "";

    if (unitsEnum.enumVal == -1)
      sNiagaraType = readOnly ? "EnumPoint" : "EnumWritable";
    else {
      sNiagaraType = readOnly ? (String)N2Maps.NPT_NIAGARA_STR_HASH_MAP.get(new Integer(ptType)) : (String)N2Maps.WRT_NPT_NIAGARA_STR_HASH_MAP.get(new Integer(ptType));
    }

    return sNiagaraType;
  }

  /**
   * Returns false when the line read contains ".hmc" and true otherwise, so true means the file
   * was rejected; a read failure, including a null line at end of input, is logged as a read
   * error.
   */
  protected boolean verifyConfigFile()
  {
    try
    {
      sCurLine = lineReader.readLine();
      if (sCurLine.indexOf(".hmc") != -1) {
        return false;
      }
    }
    catch (Exception e) {
      logError(lex.getText("parseHMC.ErrorReading"));
      return true;
    }

    logError(lex.getText("parseHMC.InvalidHMC"));
    return true;
  }

  public String getControllerType()
  {
    return sControllerType;
  }

  public void addLinks() {
    if (myController != null)
      myController.doLinks();
  }

  /**
   * Reads one line that must contain "XTM" and splits it on spaces. Every token after the first
   * must be a model known to XPMap, and after the first unknown one the rest are skipped.
   * Numbering then goes in list order: analog, analog, digital 8-point, digital 4-point, digital
   * 4-point gives (xp 0, slot 0), (0, 1), (1, 0), (2, 0), (2, 1).
   */
  protected boolean buildModuleList()
  {
    boolean bOk = true;
    int i = 0;
    int nextXP = 0;
    int xp;
    XPMap = new ExpansionModuleDefinitionsHashMap();
    try {
      sCurLine = lineReader.readLine();
      if (sCurLine.indexOf("XTM") == -1) {
        logError(lex.getText("parseHMC.NoModules"));
        bOk = false;
      } else {
        String[] st = N2ParseUtil.tocanizeString(sCurLine, " ", false);
        int count = st.length;
        moduleList = new Array(ExpansionModule.class);
        if (count > 1) {
          xp = 0;
          for (int j = 1; j < st.length; j++)
          {
            if (bOk) {
              String sModuleName = st[j];
              ExpansionModule xpModule = new ExpansionModule(XPMap.get(sModuleName));
              xpModule.setModel(sModuleName);
              if (xpModule.hasValidData()) {
                moduleList.add(xp, xpModule);
                xp++;
              } else {
                logError(lex.getText("parseHMC.UnsupportedModule") + " " + sModuleName);
                bOk = false;
              }
            }
          }
        } else {
          logError(lex.getText("parseHMC.NoModules"));
          bOk = false;
        }
      }

      if (bOk) {
        int count = moduleList.size();
        ExpansionModule xpModule;
        xp = 0;

        // leading analog modules share expansion number 0; a 4-point one may be followed by a second in slot 1
        i = 0;
        // At least one token follows "XTM" when bOk is still true here, so index 0 exists.
        xpModule = (ExpansionModule)moduleList.get(i);
        if (xpModule.getPointType() == 1) {
          i++;
          xpModule.setXPNumber(xp);
          xpModule.setSlot(0);

          if ((xpModule.getPointCount() == 4) && (i < count)) {
            xpModule = (ExpansionModule)moduleList.get(i);
            if (xpModule.getPointType() == 1) {
              i++;
              xpModule.setXPNumber(xp);
              xpModule.setSlot(1);
            }
          }
        }

        // digital modules: an 8-point module takes a whole expansion number, 4-point modules pair up
        for (; (i < count) && (bOk); i++) {
          xpModule = (ExpansionModule)moduleList.get(i);
          // A digital module arriving once xp already exceeds 2, or an analog module after the
          // leading ones, ends the loop and returns false without logging.
          if ((xp <= 2) && (xpModule.getPointType() == 2)) {
            if (xpModule.getPointCount() == 8) {
              xp++;
              xpModule.setSlot(0);
              nextXP = 0;
            } else if (nextXP == 0) {
              xp++;
              xpModule.setSlot(nextXP);
              nextXP = 1;
            } else {
              xpModule.setSlot(nextXP);
              nextXP = 0;
            }

            xpModule.setXPNumber(xp);
          } else {
            bOk = false;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      logError(lex.getText("parseHMC.ErrorReading") + " " + lex.getText("parse.FromMethod") + ": buildModuleList");
      return false;
    }

    return bOk;
  }

  public BJciN2Device getN2Device()
  {
    return n2Device;
  }

  public int getN2DeviceAddress()
  {
    return n2DeviceAddress;
  }

  public BJciN2Network getN2Network()
  {
    return n2Network;
  }

  /**
   * The network is stored both in localNetwork and in n2Network, and address is unboxed for the
   * trace, so it must not be null.
   */
  public void setDeviceInfo(BJciN2Network network, String deviceName, Integer address)
  {
    System.out.println("in setdeviceinfo of parsehmc network " + network + " devicename " + deviceName + " address " + address.intValue());

    localNetwork = network;
    this.n2Network = network;
    this.devname = deviceName;
    this.devAddress = address;
  }

  public void setN2Device(BJciN2Device dev)
  {
    this.n2Device = dev;
  }

  public void setN2DeviceAddress(int n2addr)
  {
    this.n2DeviceAddress = n2addr;
  }

  public void setN2Network(BJciN2Network net)
  {
    this.n2Network = net;
  }

  /**
   * Rebuilt on every buildModuleList call and used to map model names to module definitions.
   */
  private ExpansionModuleDefinitionsHashMap XPMap = null;
  private BJciN2Device n2Device;
  private BJciN2Network n2Network;
  private int n2DeviceAddress;
  /**
   * Created on each startParse; addLinks does nothing while it is still null.
   */
  private Controller myController;
  static final Lexicon lex = Lexicon.make(BJciParseHmc.class);
  private String sCurLine;
  private String sControllerType;
  /**
   * Filled by buildModuleList in file order and then read by startParse.
   */
  private Array moduleList;

  /**
   * A mutable holder for one point's type, units, name, address and access; startParse reuses a
   * single instance for every point.
   */
  private class HmcPointData {
    public HmcPointData() {
    }

    public DataTypeEnum getUnitsEnum() { return unitsEnum; } 
    public DataTypeEnum getNameEnum() {
      return nameEnum;
    }

    public DataTypeEnum getNptEnum() {
      return nptEnum;
    }

    public int getNpa() {
      return npa;
    }

    public void setNpa(int npa) {
      this.npa = npa;
    }

    public boolean getReadOnly() {
      return readonly;
    }

    public void setReadOnly(boolean readonly) {
      this.readonly = readonly;
    }

    private DataTypeEnum unitsEnum = new DataTypeEnum();
    private DataTypeEnum nameEnum = new DataTypeEnum();
    private DataTypeEnum nptEnum = new DataTypeEnum();
    private int npa;
    private boolean readonly;

    public String toString() {
      String res = "npt enum " + nptEnum + "\n name enum " + nameEnum + "\n units enum " + unitsEnum + "\n npa " + npa;
      return res;
    }
  }
}
