package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public class BJciParseVct extends BJciAbstractParseImportFile implements BJciParseN2File {

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() {
    return (TYPE);
  }

  public static final Type TYPE = Sys.loadType(BJciParseVct.class);
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  static final Lexicon lex = Lexicon.make(BJciParseVct.class);

  ////////////////////////////////////////////////////////////////
  // Instance Variables
  ////////////////////////////////////////////////////////////////
  Controller myController = null;

  Collection<VctPointType> vctPoints = null;

  Collection<Integer> vctPointLabelOffsets = null;
  HashMap<Object, VctPointNameDescriptor> pointBaseNames = null;

  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

  /**
  * Return the controller type of the file
  */
  public String getControllerType() {
    return "MIG";
  }

  /**
  * Add any links necessary to the Point Folder
  */
  public void addLinks() {
    if (myController != null)
      myController.doLinks();
  }

  public BJciN2Device getN2Device() {
    return n2Device;
  }

  private BJciN2Device n2Device;

  public int getN2DeviceAddress() {
    return n2DeviceAddress;
  }

  private int n2DeviceAddress;

  public BJciN2Network getN2Network() {
    return n2Network;
  }

  private BJciN2Network n2Network;

  /**
  * Sets the network, device name and device address of the device being imported.
  */
  public void  setDeviceInfo(BJciN2Network network, String deviceName, Integer i) {
    System.out.println("in setdeviceinfo of parseprn network " + network + " devicename " + deviceName + " address " + i.intValue());
    this.localNetwork = network;
    this.n2Network = network;
    this.devname = deviceName;
    this.devAddress = i;
  }

  public void setN2Device(BJciN2Device dev) {
    this.n2Device = dev;
  }

  public void  setN2DeviceAddress(int n2addr) {
    this.n2DeviceAddress = n2addr;
  }

  public void  setN2Network(BJciN2Network net) {
    this.n2Network = net;
  }

  /**
  * Checks to see if the device and the file type match, and
   * logs a message and returns error code 1, if the check fails
   */
  public int checkMatchOnDeviceAndFileType() {
    int result = 0;
    if (localDevice != null) {
      if ((localDevice instanceof BJciN2BDevice) || !(localDevice instanceof BJciN2ODevice)) {
        result = 1;
        logError(lex.getText("parseVCT.mismatchDeviceType"));
      }
    }
    return result;
  }

  private ImportData importData = new ImportData();

  public int startParse() {
    String retStatus = "";
    int i = 0;
    myController = new Controller();
    myController.setUpdateActionMenu(getUpdateActionMenu());
    if (getOutputFileName().length() > 0)
      myController.setOutputFileName(getOutputFileName());
    myController.setN2Network((BJciN2Network)getNetwork());
    myController.setN2DeviceName(getDeviceName());
    myController.setN2DeviceAddress(getN2DeviceAddress());
    myController.setDeviceType(6);
    if (localDevice != null) {
      myController.setN2Device((BJciN2Device)localDevice);
    }
    importData.clearAllData();

    vctPoints = new ArrayList<VctPointType>(5); //initially only 5 points, but arraylist will grow automatically.
    vctPointLabelOffsets = new TreeSet<Integer>();
    int retVal = 0;
    byte headerInfo[] = new byte[HEADER_INFO_SIZE];
    byte headerNameArray[] = new byte[HEADER_NAME_SIZE];
    byte pointInfo[] = new byte[POINT_INFO_SIZE];
    int tableOffset = 0;
    this.currentNpt = -1;

    try {
      //We want to skip to first point data.
      File vctFile = new File(fullPathFileName);
      FileInputStream in = new FileInputStream(vctFile);
      in.read(headerInfo);
      in.read(headerNameArray);
      in.skip(HEADER_VERIFY_SIZE);
      tableOffset = OFFSET_TO_FIRST_POINT;
      // tableOffset tracks the absolute file position, because buildBaseLabelNameMap later skips
      // forward from wherever the point table ends.
      tableOffset += in.read(pointInfo);
      //process the file into VctPointType objects
      while (addPoint(pointInfo)) {
        int bytesRead = in.read(pointInfo);
        if (bytesRead < 0)
          break;
        tableOffset += bytesRead;
      }
      //now build up the base name structure from the file
      buildBaseLabelNameMap(in, tableOffset);
      in.close();
      //now go through each point we have and build a point for it, taking the lpa, lpt, and baseName for each
      for(i = 0; i < vctPoints.size(); i++) {
        // Points keep their file order, so NPT categories switch each time the point type changes
        // between consecutive points.
        VctPointType currentPoint = (VctPointType) vctPoints.toArray()[i];
        currentPoint.setPointName(buildPointNameFromBase(currentPoint));
        currentPoint.setUnitsEnum(N2ParseUtil.buildUnitsFromPoint(currentPoint.getPointName(), currentPoint.getNptEnum().enumVal));
        // currentNpt starts at -1, so the first point always selects or creates a category.
        if (currentNpt != currentPoint.getNptEnum().enumVal) {
          //check the point type here, and if it's different, select or create the proper category
          addCategory(currentPoint);
          currentNpt = currentPoint.getNptEnum().enumVal;
        }
        retStatus = myController.addPoint(importData, currentPoint.getClassId(), 0, currentPoint.getUnitsEnum(), 
               currentPoint.getNameEnum(), currentPoint.getLongName(), currentPoint.getNptEnum(), currentPoint.getLpa(), currentPoint.getReadOnly());
        // A non-empty status string from the controller means failure, and the import stops at the
        // first failing point.
        if (retStatus.length() > 0) {
          logError(retStatus);
          return -1;
        }
      }
    } catch (Exception e) {
      logError(lex.getText("parseVCT.ErrorReading") + " " + lex.getText("parse.FromMethod") + ": startparse");
      return -1;
    }
    setAppGroup(myController.getAppGroup());
    setAppName(myController.getAppName());
    myController.addPoints();
    retStatus = myController.parseComplete();
    if (retStatus.length() > 0) {
      logError(retStatus);
      retVal = -1;
    }
    return retVal;
  }

  public void addPoint(int mapAsClassId, int addType, DataTypeEnum unitsEnum, DataTypeEnum nameEnum, DataTypeEnum nptEnum, int npa, boolean readOnly) {
    //Unneeded parent method
  }

  /**
   * Returns true when the file must be rejected. The first two bytes hold the total file length,
   * little-endian, and it must equal the real size, e.g. bytes 0x34 0x12 require a file of 0x1234
   * = 4660 bytes.
   */
  protected boolean verifyConfigFile() {
    byte fileSizeArray[] = new byte[2];
    int readFileSize;
    try {
      File vctFile = new File(fullPathFileName);
      // Files shorter than 2 bytes cannot hold the length field.
      if (vctFile.length() < 2) {
        logError(lex.getText("parseVCT.ErrorReading"));
        return true;
      }
      FileInputStream in = new FileInputStream(vctFile);
      in.read(fileSizeArray);
      in.close();
      readFileSize = convertIntelShortToInt(fileSizeArray);
      if (vctFile.length() == readFileSize) {
        //The read succeeded and the file size matches what it should be, so we'll continue processing with this file
        return false;
      } else {
        logError(lex.getText("parseVCT.FileSizeMismatch"));
        return true;
      }
    } catch (Exception e) {
      logError(lex.getText("parseVCT.ErrorReading") + " " + lex.getText("parse.FromMethod") + ": verifyConfigFile");
      return true;
    }
  }

  /**
   * Handles one 20-byte point record. Byte 0 is the logical point type (LPT), byte 1 the
   * zero-based address (LPA), and bytes 2 and 3 a little-endian offset into the label table. It
   * returns false only to end the table.
   */
  private boolean addPoint(byte[] pointIn) {
    short lpaShort;
    byte intelLabelOffsetBytes[] = new byte[2];
    int tableLabelOffset;
    final int VCT_POINT_LABEL_OFFSET_HIGH_BYTE = 3;
    final int VCT_POINT_LABEL_OFFSET_LOW_BYTE = 2;

    //Checks:
    //if LPA is >=0 and the label offset is nonzero, add it to the vctPoints Collection
    //if LPT is -3 or -1, LPA and label offset are zeroes and nothing matters, don't add it, the table is finished
    //if LPT is any other value from -8 through -2, there's fewer attributes on the point, so don't add this one to the collection
    //After checking on add, if it's OK to add, we add a VctPointType to the Collection
    //and add the point's tableLabelIndex to the vctPointLabelOffsets collection.
    switch(pointIn[VCT_POINT_LPT_INDEX]) {
      case VCT_LOPR:
      case VCT_RLES:
      case VCT_STUP:
      case VCT_XCMD:
      case VCT_PREP:
      case VCT_TYME:
      //return true without adding point
        return true;
      case VCT_CMDS:
      case VCT_STOP:
      //return false without adding point, the table is finished
        return false;
      default:
        lpaShort = (short)pointIn[VCT_POINT_LPA_INDEX];
        // The byte is signed, so masking turns 0x80..0xFF back into 128..255 before the 1-based
        // adjustment, e.g. byte -1 becomes 255 and then 256.
        if (lpaShort < 0) {
          lpaShort &= 0x00FF;
        }
        lpaShort++; //need to add 1, all indeces are numbered relative to 0, when they should be numbered relative to 1
        // After masking and incrementing, the value is 1..256, so this check never rejects a
        // point.
        if (lpaShort < 1)
          //return true without adding point, not an error, but does not belong to us
          return true;
        intelLabelOffsetBytes[0] = pointIn[VCT_POINT_LABEL_OFFSET_LOW_BYTE];
        intelLabelOffsetBytes[1] = pointIn[VCT_POINT_LABEL_OFFSET_HIGH_BYTE];
        tableLabelOffset = convertIntelShortToInt(intelLabelOffsetBytes);
        if (tableLabelOffset == 0)
          //return true without adding point
          //zero labels don't get a Base name assigned, so we don't want these anyway
          return true;
        //at this point, we're OK to add the point, so add to the collections
        vctPointLabelOffsets.add(new Integer(tableLabelOffset));
        vctPoints.add(new VctPointType(pointIn[VCT_POINT_LPT_INDEX], lpaShort, tableLabelOffset, getClassIdFromLpt(pointIn[VCT_POINT_LPT_INDEX])));
        return true;
    }
  }

  /**
   * Maps the point type to a category enum: 1 becomes 1, 2 becomes 2, 3 becomes 4, 4 becomes 5,
   * and any other type becomes 6. It reuses an existing category with that enum, otherwise it adds
   * one.
   */
  private void addCategory(VctPointType pointIn) {
    int evgEnumVal;
    switch(pointIn.getNptEnum().enumVal) {    
      case 1: 
        evgEnumVal = 1; //Inputs
        break;
      case 2: 
        evgEnumVal = 2; //Outputs
        break;
      case 3: 
        evgEnumVal = 4; //Values
        break;
      case 4: 
        evgEnumVal = 5; //Accums
        break;
      default: 
        evgEnumVal = 6; //Other N2
    }
    
    boolean catFound = false;
    for (int i=0;i<importData.getCategory().size();i++) {
      if (((Category)importData.getCategory().toArray()[i]).getEnum()==evgEnumVal) {
        importData.setCurrentCategory((Category)importData.getCategory().toArray()[i]);
        catFound = true;
        break;
      }
    }
    if (catFound != true) {
      //Add new category
      importData.addCategory(563, evgEnumVal, null, true);
    }
  }

  //this method gets all of the base names from the file, and builds up a map of VctPointNameDescriptors
  //describing them and their attributes, so that we can map the duplicate names properly
  private void buildBaseLabelNameMap(FileInputStream in, int tableOffset) {
    byte singleByte[] = new byte[1];
    int i;

    pointBaseNames = new HashMap<Object, VctPointNameDescriptor>();

    try {
      //Loop over each label offset in the vctPointLabelOffsets
      for (i = 0; i < vctPointLabelOffsets.size(); i++) {
        //if we've already passed the offset in the file of this label, then just continue
        if (((Integer)vctPointLabelOffsets.toArray()[i]).intValue() >= tableOffset) {
          //skip forward to the correct place in the file
          int skipBytes = ((Integer)vctPointLabelOffsets.toArray()[i]).intValue() - tableOffset;
          tableOffset += in.skip(skipBytes);
          // The buffer holds 64 bytes. A label longer than that overflows it, which is caught
          // below and logged.
          byte basePointNameArray[] = new byte[SHORT_NAME_SIZE * SHORT_NAME_SIZE];
          byte basePointNameCharIndex=0;
          tableOffset += in.read(singleByte);
          basePointNameArray[basePointNameCharIndex++] = singleByte[0];
          while (singleByte[0] != 0) {
            tableOffset += in.read(singleByte);
            basePointNameArray[basePointNameCharIndex++] = singleByte[0];
          }
          // This overwrites the terminating NUL. The String still contains the trailing zero bytes
          // of the buffer, and trim() removes them as control characters.
          basePointNameArray[basePointNameCharIndex-1] = 0;
          //The following statements converts the point base name into a string and trims the whitespace from each end.
          String pointBaseName = new String(basePointNameArray).trim();
          pointBaseNames.put(vctPointLabelOffsets.toArray()[i], buildVctPointNameDescriptor(pointBaseName));
        }
      }
    } catch (Exception e) {
      logError(lex.getText("parseVCT.InvalidVCT") + " " + lex.getText("parse.FromMethod") + ": buildBaseLabelNameMap");
      System.out.print(e.toString());
    }
  }

  //maps the logical point type to the class id of the point to create
  private int getClassIdFromLpt(int lptIn) {
    int classIdOut;
    switch (lptIn) {
      case 1: classIdOut = 147;
        break;
      case 2: classIdOut = 148;
        break;
      case 3: classIdOut = 149;
        break;
      case 4: classIdOut = 150;
        break;
      case 5: classIdOut = 147;
        break;
      case 6: classIdOut = 147;
        break;
      case 7: classIdOut = 148;
        break;
      default: classIdOut = 1;
    }
    return classIdOut;
  }

  /**
   * Decodes two bytes as an unsigned little-endian value in the range 0..65535. Masking drops
   * Java's sign extension, e.g. {0xFF, 0x01} becomes 0x01FF = 511.
   */
  private int convertIntelShortToInt(byte[] intelBytes) {
    int tempShortHiByte;
    int tempShortLowByte;
    int retShort;
    //now to restore the actual value: take each byte; remove the sign extension, by ANDing the lower byte with 0x00FF;
    //left shift the high byte by 8 bits; and or lower byte and high byte together
    tempShortHiByte = (int)intelBytes[1]; //a short is two bytes
    tempShortHiByte &= 0x00FF;
    tempShortHiByte <<= 8;
    tempShortLowByte = (int)intelBytes[0];
    tempShortLowByte &= 0x00FF;
    retShort = (tempShortHiByte | tempShortLowByte);
    return retShort;
  }

  /**
   * Appends the point number to the base label unless the operator is "Do Nothing". For example,
   * base "AI", operator "NPA +", offset 10 and LPA 3 give "AI13". Plain "NPA" appends the LPA
   * unchanged.
   */
  private String buildPointNameFromBase(VctPointType pointIn) {
    String name;
    VctPointNameDescriptor baseNameDesc;
    int integerDescriptor;
    // The label must have been read into pointBaseNames. If it is missing, baseNameDesc is null
    // and the caller's catch aborts the parse.
    baseNameDesc = (VctPointNameDescriptor)pointBaseNames.get(new Integer(pointIn.getTableLabelIndex()));
    name = baseNameDesc.getBaseName();
    integerDescriptor = pointIn.getLpa();
    if (baseNameDesc.getNameOperator().compareTo("Do Nothing") != 0) {
      if (baseNameDesc.getNameOperator().compareTo("NPA -") == 0) {
        integerDescriptor -= baseNameDesc.getNameIntegerOffset();
      } else if (baseNameDesc.getNameOperator().compareTo("NPA +") == 0) {
        integerDescriptor += baseNameDesc.getNameIntegerOffset();
      }
      name += Integer.toString(integerDescriptor);
    }
    return name;
  }

  /**
   * A label such as "ZN=NPA - 1" splits at '=' into base "ZN" and operator "NPA -". The offset
   * text starts 6 characters after "NPA -", past the sign and one following space.
   */
  private VctPointNameDescriptor buildVctPointNameDescriptor(String baseNameFromVct) {
    String baseName;
    String nameOperator = "Do Nothing";
    String integerOffsetString = null;
    //parse out the pieces of the base name and add to the VctPointNamedescriptor
    if ((baseNameFromVct.indexOf("NPA") > 0) && (baseNameFromVct.indexOf("=") > 0)) {
      baseName = baseNameFromVct.substring(0, baseNameFromVct.indexOf("="));
      if (baseNameFromVct.indexOf("NPA -") > 0) {
        nameOperator = "NPA -";
        integerOffsetString = baseNameFromVct.substring(baseNameFromVct.indexOf("NPA -") + 6).trim();
      } else if (baseNameFromVct.indexOf("NPA +") > 0) {
        nameOperator = "NPA +";
        integerOffsetString = baseNameFromVct.substring(baseNameFromVct.indexOf("NPA +") + 6).trim();
      } else {
        nameOperator = "NPA";
      }
    } else {
      baseName = baseNameFromVct.trim();
    }
    VctPointNameDescriptor pointNameDescriptor = new VctPointNameDescriptor(baseName);
    pointNameDescriptor.setNameOperator(nameOperator);
    if (integerOffsetString != null)
      pointNameDescriptor.setNameIntegerOffset(Integer.valueOf(integerOffsetString).intValue());
    return pointNameDescriptor;
  }

  //Inner Class
  private class VctPointType {
    public VctPointType(int lptIn, int lpaIn, int tableLabelIndexIn, int classIdIn) {
      lpt = lptIn;
      lpa = lpaIn;
      if ((lpt == 3) || (lpt == 4))
        this.readOnly = false;
      else
        this.readOnly = true;
      tableLabelIndex = tableLabelIndexIn;
      nameEnum = new DataTypeEnum();
      nameEnum.enumSet = -1;
      this.classId = classIdIn;
      nptEnum = new DataTypeEnum();
      nptEnum.enumSet = 23;
      nptEnum.enumVal = lptIn;
    }

    public void setUnitsEnum(DataTypeEnum unitsIn) {
      this.unitsEnum = unitsIn;
    }

    public DataTypeEnum getUnitsEnum() {
      return this.unitsEnum;
    }

    public boolean getReadOnly() {
      return this.readOnly;
    }

    public int getClassId() {
      return classId;
    }

    public DataTypeEnum getNptEnum() {
      return nptEnum;
    }

    public DataTypeEnum getNameEnum() {
      return nameEnum;
    }

    public String getLongName() {
      return longName;
    }

    public int getLpa() {
      return lpa;
    }

    public int getTableLabelIndex() {
      return tableLabelIndex;
    }

    public void setPointName(String labelIn) {
      nameEnum.sEnum = labelIn;
    }

    /**
     * Falls back to longName when no point name was set. longName is always empty here.
     */
    public String getPointName() {
      if (nameEnum.sEnum.length() > 0)
        return nameEnum.sEnum;
      else
        return longName;
    }

    private int lpt;
    private int lpa;
    private int tableLabelIndex;
    private String longName = "";
    private DataTypeEnum unitsEnum;
    private DataTypeEnum nameEnum;
    private DataTypeEnum nptEnum;
    private boolean readOnly = false;
    private int classId;
  }

  //Inner Class
  private class VctPointNameDescriptor {
    //one instance of this per label offset, holding the base name and how the point number is appended to it
    public VctPointNameDescriptor(String baseNameIn) {
      baseName = baseNameIn;
    }

    public void setNameOperator(String nameOperatorIn) {
      nameOperator = nameOperatorIn;
    }

    public String getNameOperator() {
      return nameOperator;
    }

    public void setNameIntegerOffset(int nameIntegerOffsetIn) {
      nameIntegerOffset = nameIntegerOffsetIn;
    }

    public int getNameIntegerOffset() {
      return nameIntegerOffset;
    }

    public String getBaseName() {
      return baseName;
    }

    //String = baseName
    //operator = "NPA -", "NPA +", "Do Nothing", "NPA"
    //integerOffset
    String baseName;
    String nameOperator = null;
    int nameIntegerOffset = -1;
  }

  static final int VCT_POINT_LPT_INDEX = 0;
  static final int VCT_POINT_LPA_INDEX = 1;

  static final int VCT_LOPR = -8;
  static final int VCT_RLES = -7;
  static final int VCT_STUP = -6;
  static final int VCT_XCMD = -5;
  static final int VCT_PREP = -4;
  static final int VCT_CMDS = -3;
  static final int VCT_TYME = -2;
  static final int VCT_STOP = -1;
  static final int SHORT_NAME_SIZE = 8;
  static final int LONG_NAME_MAX_SIZE = 28;

  static final int HEADER_INFO_SIZE = 6;
  static final int HEADER_NAME_SIZE = 18;
  static final int HEADER_VERIFY_SIZE = 7;
  static final int POINT_INFO_SIZE = 20;
  static final int OFFSET_TO_FIRST_POINT = HEADER_INFO_SIZE + HEADER_NAME_SIZE + HEADER_VERIFY_SIZE;

  private int currentNpt;

}
