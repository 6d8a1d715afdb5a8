package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciN2Parser.imports.N2ImpConst;
import com.rennovio.jciN2Parser.imports.N2Maps;
import com.rennovio.jciN2Parser.imports.TcParameterHashMap;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.BJciS91Device;

import java.io.File;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

@NiagaraType
public class BJciParsePrn
  extends BJciAbstractParseImportFile
  implements BJciParseN2File
{
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BJciParsePrn.class);

  static final Lexicon lex = Lexicon.make(BJciParsePrn.class);

  private Controller myController;
  private String sCurLine; //Line read by the parser
  private String sControllerType; //The controller type read by the parser
  private boolean isShortForm; //True if this is a short config format
  private boolean isColumnFormat; //True if this uses columns to identify each field
  private int controllerType; //integer controller type
  private BJciN2Device n2Device; //BJciN2Device set for this parser
  private BJciN2Network n2Network; //BJciN2Network set for this parser
  private int n2DeviceAddress; //device address of the BJciN2Device set for this parser
  private ImportData importData; //Holds the information about points and their unique property for building the XML Parser output file. 
  private TcParameterHashMap tcParameterHashMap = null; //Used to map a TC point type to its baja equivalent
  private int errorCode = 0; //Holds the error code for any errors encountered

  //Constants to keep track of column names and spacing
  private static final int COL_INDEX_NPT_INDEX = 0;
  private static final int COL_INDEX_NPA_INDEX = 1;
  private static final int COL_INDEX_LNAME_INDEX = 2;
  private static final int COL_INDEX_NAME_INDEX = 3; //index of column where short name is located
  private static final int COL_INDEX_UNITS_INDEX = 4; //index of column where units is located
  private static final int COL_INDEX_REFERENCE_INDEX = 5;
  private static final int COL_INDEX_KEY_INDEX = 6;
  private static final int COL_INDEX_LAST = 7; //Last index point for columns; used mostly for loops
  private static final String[] sColNames = {"Type","Address","Long Name","Short Name","Units","Reference","Key"}; //column header names
  final static int COL_NPA_WIDTH = 8; //number of characters for the length of the column containing npa
  final static int COL_LNAME_WIDTH = 24;
  final static int COL_NAME_WIDTH = 11; //number of characters for the length of the column containing short name
  final static int COL_UNITS_WIDTH = 18; //number of characters for the length of the column containing units
  final static int COL_KEY_WIDTH = 16; //number of characters for the length of the column containing key
  
  //Header entry indexes
  private final static int HDR_DATE_INDEX = 0; //configuration date information (date)
  private final static int HDR_NAME_INDEX = 1; //Application name
  private final static int HDR_TYPE_INDEX = 5; //Device group (controller type)
  private final static int HDR_MODEL_INDEX = 6; //Device name
  private final static int HDR_GROUP_INDEX = 7; //Application group
  private final static int HDR_LAST_INDEX = 7; //last header index

  private final static int MAX_UNITCONFIG_VAL = 20;
  private final static String FX_DEVICE_NAME = "FX"; //string to identify an FX device
  private final static int FX_DEVICE_ERROR = -2; //error code for an FX device
  
  private final static int PRN_MATCH_NO_ERROR = 0; //no error matching the device
  private final static int PRN_MISMATCH_N2_PROTOCOL = 1; //The file is an N2 PRN file but does not match the existing device's protocol
  private final static int PRN_MISMATCH_S91_PROTOCOL = 2; //The file is an S91 PRN file but does not match the existing device's protocol
  private final static int PRN_MISMATCH_N2B_PROTOCOL = 3; //The file is an N2B PRN file but does not match the existing device's protocol
  private final static int PRN_MISMATCH_FILE_ERROR = 4; //Unable to determine the protocol based on the parsed file
  
  private final static int PRN_FILE = 1; //Indicates to the controller object that it is processing a PRN file
  
  public BJciParsePrn() 
  { 
    sControllerType = "";
    isShortForm = false;
    isColumnFormat  = false;
    importData = new ImportData();
  }

  /**
   * Parses the PRN report named first into an N2 device of a network of its own, lists its points
   * in the text file named second (else the report's name + ".txt") and prints that list.
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length == 0)
    {
      System.out.println("usage: BJciParsePrn <report.prn> [<point list.txt>]");
      return;
    }
    BJciParsePrn parser = new BJciParsePrn();
    parser.setOutputFileName(args.length > 1 ? args[1] : args[0] + ".txt");
    parser.setDeviceInfo(new BJciN2Network(), "Device", new Integer(1));
    parser.setN2DeviceAddress(1);
    if (parser.setImportFile(args[0]) || parser.startParse() != 0)
    {
      System.out.println("parse failed: " + parser.getLastError());
      return;
    }
    System.out.println(parser.getControllerType() + " " + parser.getAppGroup() + " " + parser.getAppName());
    for (String line : java.nio.file.Files.readAllLines(new File(parser.getOutputFileName()).toPath()))
      System.out.println(line);
  }
  
  /**
   * Returns the controller type that was parsed from the parsed input file
   * @return the controller type that was parsed from the parsed input file
   */
  public String getControllerType() { return sControllerType; }
  
  /**
   * Creates any links to write to the output parser file
   */
  public void addLinks()
  {
    if (myController != null) myController.doLinks();
  }

  /**
   * This method reads the PRN file into the import data structure.
   * The import data structure contains all information about the points and devices.
   * 
   * @return 0 on success, -1 if an error occurred, or -2 if the PRN file belongs to an FX device
   */
  public int startParse()
  {
    myController = new Controller();
    myController.setSourceFileType(PRN_FILE); //indicate to the controller object that it is processing a prn file
    myController.shell = shell;
    myController.parser = this;
    myController.setUpdateActionMenu(getUpdateActionMenu());
    if (getOutputFileName().length() > 0) myController.setOutputFileName(getOutputFileName()); //overrides output file name
    myController.setN2Network((BJciN2Network)getNetwork());
    myController.setN2DeviceName(getDeviceName());
    myController.setN2DeviceAddress(getN2DeviceAddress());
      
    if (localDevice != null) 
    {
      myController.setN2Device((BJciN2Device)localDevice);
    }
    
    //Clear any old information
    importData.clearAllData();
    
    int retVal = 0;
    try
    {
      // Each section header sends control to a parse method that reads its own lines; the header
      // checks are tested in this order, so a line containing more than one keyword goes to the
      // first match.
      while (((sCurLine = lineReader.readLine()) != null))
      {
        //This method parses the entire file for this parser.  Based on what is found, other methods 
        //are called to handle the individual sections.  
        if (sCurLine.indexOf("PROJECT INFORMATION") != -1) 
        {
          //if there is a problem parsing the header, check if we need to handle any parse
          //conflicts.  This is the case for an FX device.
          //If no FX error was noted, this parser will continue.
          if (parseHeader())
          {
            // handleParseConflict always returns -1, so any header error makes the final return -1
            // even if the rest of the file parses.
            retVal = handleParseConflict();
            // Only the FX error stops the parse early; other header errors still let the point
            // sections be read.
            if (errorCode == FX_DEVICE_ERROR)
            {
              logError(lex.getText("parsePRN.usingPRNWithFX"));
              //pass the error back to the caller
              return FX_DEVICE_ERROR; 
            }
          }
        }
        //Parse analog inputs 
        else if (sCurLine.indexOf("ANALOG INPUTS") != -1) 
        {
          // The first argument is the category id and the second is the point type to begin the
          // search with, e.g. analog outputs use category 4 and begin at point type 3.
          if (parseGroup(1, 1))
            return -1;
        }
        //Parse analog outputs
        else if (sCurLine.indexOf("ANALOG OUTPUTS") != -1) 
        {
          if (parseGroup(4, 3))
            return -1; 
        }
        //parse binary inputs 
        else if (sCurLine.indexOf("BINARY INPUTS") != -1) 
        {
          if (parseGroup(2, 2))
            return -1;
        }
        //Parse binary outputs
        else if (sCurLine.indexOf("BINARY OUTPUTS") != -1) 
        {
          if (parseGroup(5, 4))
            return -1;
        }
        //Parse all parameters
        else if (sCurLine.indexOf("PARAMETERS") != -1) 
        {
          if (parseParameters()) return -1;
        }
      }
    } catch (Exception e) { logError(lex.getText("parsePRN.ErrorReading") +
                                     " " + lex.getText("parse.FromMethod") + ": startparse"); }
    
    //Try to remove any empty categories or subcategories that may have been created
    importData.removeLastSubCategoryIfEmpty();
    importData.removeLastCategoryIfEmpty();
    
    // The application group and name are read back from the controller because parseHeader stores
    // them there and not on this parser.
    setAppGroup(myController.getAppGroup());
    setAppName(myController.getAppName());
    
    //Attempt final completion of the parse 
    myController.addPoints();
    // A non-empty status string means the final step failed; it is logged and the return value
    // becomes -1.
    String retStatus = myController.parseComplete();
    if (retStatus.length() > 0) 
    {
      logError(retStatus);
      retVal = -1;
    }

    return retVal;
  }

  /**
   * Verifies that the first line in the PRN file is the correct header 
   * and determines the report type: long or short form.
   * 
   * @return true if the first line is invalid or if an error occurs reading the first line of the PRN file
   */
  protected boolean verifyConfigFile()
  {
    String tagText1 = "STANDARD CONFIGURATION PRINT";
    String tagText2 = "LONG FORM";

    try
    {
      //Skip all of the lines in the beginning
      while (((sCurLine = lineReader.readLine()) != null) && (sCurLine.indexOf("-----") == -1));
      // The scan stops on the first "-----" line; stepping back two lines makes the next read
      // return the report title line above it, which is checked for the form type.
      resetLineNumber(lineReader.getLineNumber() - 2); //need to reset line number for parser to work
      sCurLine = lineReader.readLine();
      // If the reader was already at end of file, sCurLine is null here, the catch block handles
      // it, and true is returned as a failure.
      if (sCurLine.indexOf(tagText1) != -1) //This is a valid PRN report
      {
        // A report without "LONG FORM" on its title line counts as short form, which later lets
        // units be built from the point long name.
        if (sCurLine.indexOf(tagText2) != -1) //this is a long form report
        {
          isShortForm = false;
          return false;
        }
        else //this is a short form report
        {
          isShortForm = true;
          return false;
        }
      }
      else  //the first line of the report header is incorrect
      {
        logError(lex.getText("parsePRN.InvalidPRN")); //advise problem in opening the PRN file
        return true;
      }
    } catch (Exception e) { logError(lex.getText("parsePRN.ErrorReading") +
                                     " " + lex.getText("parse.FromMethod") + ": verifyConfigFile"); return true; }
  }

  /**
   * This method checks the file to ensure it is a valid PRN file for the selected N2Device.
   * An integer error code is returned:
   * 0 - no error encountered
   * 1 - the file does not match the N2 protocol of the device
   * 2 - the file does not match the S91 protocol of the device
   * 3 - the file does not match the N2B protocol of the device
   * 4 - Device Group is not found, no device is selected or the file type is unknown
   * 
   * @return an integer error code
   */
  public int checkMatchOnDeviceAndFileType()
  {
   String devGroup = getDeviceGroup();
   // "None" is the value getDeviceGroup returns when no "Device Group" line is found before the
   // next "-----".
   if (devGroup.equals("None"))
   {
     errorCode = 4;
     logError(lex.getText("parsePRN.badDeviceGroup"));  //not in a device group
   }
   else if (localDevice != null) //Does the device group match the selected device on the network?
   {
     // Error codes start at 4 here; the switch logs a message for each code from 1 to 4, and for
     // any other non-zero code it logs the bad-file message.
     errorCode = matchN2DeviceType(devGroup); //Is device group the correct N2 Group?
     if (errorCode > 0)
     {
       //determine error type and log the error 
       switch (errorCode)
       {
       case PRN_MISMATCH_N2_PROTOCOL:
         logError(lex.getText("parsePRN.mismatchN2O"));
         break;
       case PRN_MISMATCH_S91_PROTOCOL:
         logError(lex.getText("parsePRN.mismatchS91"));
         break;
       case PRN_MISMATCH_N2B_PROTOCOL:
         logError(lex.getText("parsePRN.mismatchN2B"));
         break;
       case PRN_MISMATCH_FILE_ERROR:
         logError(lex.getText("parsePRN.badPrnFile"));
         break;
       default:
         logError(lex.getText("parsePRN.badPrnFile"));
       }   
     }
   }
   else //no matching controller
   { 
     errorCode = 4;
     logError(lex.getText("parsePRN.badDevice")); 
   }

   return errorCode;
 }   
  
  /**
   * This method verifies that the protocol of the controller group in the PRN file
   * agrees with the protocol of the selected device.
   * 
   * 0 - the protocol matches the selected device
   * 1 - the file is for the N2 protocol but the device does not match
   * 2 - the file is for the S91 protocol but the device does not match
   * 3 - the file is for the N2B protocol but the device does not match
   * 4 - the device group or its protocol is unknown
   * 
   * @param devGroup - The device group parsed from the PRN file
   * @return an integer indicating if the devGroup is valid and if it is
   * a matching protocol for the selected device
   */
  private int matchN2DeviceType(String devGroup)
  {
    Integer contTypeTemp;
    Integer protocolTemp;
    int result = PRN_MISMATCH_FILE_ERROR;
    
    //Is this a valid controller type string?
    contTypeTemp = N2Maps.N2_CTRL_HASH_MAP.get(devGroup);
    if (contTypeTemp != null) //This is a valid N2 device
    {
        protocolTemp = N2Maps.N2_CTRL_PROTOCOL_HASH_MAP.get(contTypeTemp);
        if (protocolTemp != null)
        {
        switch (protocolTemp)
        {
          case 1:
            // Protocol 1 matches only a BJciN2ODevice that is not also a BJciN2BDevice; any other
            // device type is a mismatch.
            if ((localDevice instanceof BJciN2BDevice) || ((localDevice instanceof BJciN2ODevice) == false))
              result = PRN_MISMATCH_N2_PROTOCOL; 
            else
              result = PRN_MATCH_NO_ERROR;
            break;
          case 2:
            if (localDevice instanceof BJciS91Device) 
              result = PRN_MATCH_NO_ERROR;
            else
              result = PRN_MISMATCH_S91_PROTOCOL;
            break;    
          case 3:
            if (localDevice instanceof BJciN2BDevice) 
              result = PRN_MATCH_NO_ERROR;
            else
              result = PRN_MISMATCH_N2B_PROTOCOL;
            break;
          default: //this shouldn't happen
            //do nothing, PRN_MISMATCH_FILE_ERROR will be returned
        }
      }
    }
    
    return result; 
  }
  
  /**
   * This method is used to get the device group from the PRN file
   * 
   * @return the device group read from the PRN file
   */
  private String getDeviceGroup()
  {
   int currentLine = 0;
   String devGroup = "None"; 
   int charIndex = 0;
   
   try
   {
     // The starting line is saved so the finally block can put the reader back, which lets
     // startParse read the header again from the start.
     currentLine = lineReader.getLineNumber();  
     
     //get to the project information section to read the device group
     while (((sCurLine = lineReader.readLine()) != null) && (sCurLine.indexOf("PROJECT INFORMATION") == -1));
   do
   {
     sCurLine = lineReader.readLine();
     if ((sCurLine != null) && (sCurLine.indexOf("-----") == -1))
     {
       if ((charIndex = sCurLine.indexOf("Device Group")) != -1) 
       {
         charIndex = sCurLine.indexOf(":");
         // The value is the text after the first ':' on the line, trimmed.
         devGroup = sCurLine.substring(charIndex + 1).trim();
         return devGroup;
       }
     }
     else break;
   } while (true);    
   } catch (Exception e) { 
       logError(lex.getText("parsePRN.ErrorReading") + " " + lex.getText("parse.FromMethod") + ": getDeviceGroup");
       return devGroup; 
   } finally { resetLineNumber(currentLine); }

   return devGroup;
 }  
 
  /**
   * Returns whether the file is a short form prn file
   * @return whether the file is a short form prn file
   */
  public boolean shortPrnFileFormat() { return isShortForm; }

  /**
   * Builds the FX key code from the unit configuration and control type found in the
   * apd file next to the PRN file.  This key code represents the device and controller
   * type to ensure that points are only added if they are configured for the selected device. 
   */
  private void initFxKeyCode()
  {
    String fxConfigFile = "";
    // indx > 0 is needed because the .apd file name is made by swapping the ".prn" extension on
    // the same path.
    int indx = fullPathFileName.toLowerCase().indexOf(".prn"); 
    if (indx > 0)
    {
      fxConfigFile = fullPathFileName.substring(0, indx) + ".apd";
      try
      {
        XElem root = XParser.make(new File(fxConfigFile)).parse();
        XElem unitConfig = root.elem("Profile").elem("CPs").elem("nciUnitConfig");
        // Any missing element or value that is not a number throws; the error is logged and
        // fxKeyCode keeps its old value.
        long unitConfigVal = Long.valueOf(unitConfig.elem("Value").text().toString());
        
        XElem controlType = root.elem("Profile").elem("CPs").elem("nciControlType");
        long controlTypeVal = Long.valueOf(controlType.elem("Value").text().toString());
        
        //now generate the fxKeyCode
        long seed = 1L;
        // Worked example: unitConfigVal 3 sets bit 2 (value 4), and controlTypeVal 1 sets bit 21
        // (20 + 1), so fxKeyCode is 4 | 2097152 = 2097156.
        fxKeyCode = seed << (int)(unitConfigVal -1L);
        // Control type bits start above MAX_UNITCONFIG_VAL so they cannot overlap the unit
        // configuration bits, which assumes unit configuration values of 1 to 20.
        fxKeyCode |= seed << (int)(MAX_UNITCONFIG_VAL + controlTypeVal);
      } 
      catch (Exception e) 
      {
        Object argArray[] = {fxConfigFile, e.toString()};
        logError(lex.getText("parsePRN.fxConfigFileError", argArray));
        return;
      }
    }
    else
    {
      logError(lex.getText("parsePRN.invalidResourceFile"));
      return;
    }
  }
  
  /**
   * Parses the global information found in the PRN header and writes this information 
   * to the application header of the import data.  Some information is stored in the
   * controller object.  The parsed header information includes the Configuration date,
   * Application Name, Device Group, Device Name and Application Group.
   * 
   * @return true if an error occurs reading the header or if the device is an FX device.
   * 
   * The error message is recorded in the log window.
   */
  private boolean parseHeader()
  {
    String sHeaderEntries[] = {"Configuration date","Application Name","HVAC PRO Version","Configuration File", 
                               "Engineering Units", "Device Group","Device Name","Application Group"};
    try
    {
      // Slots for entries that never appear stay null; the setters below receive null for those,
      // and checkForFXDevice fails on a null model.
      String sHeaderParms[] = new String[8];
      int charIndex = 0;
      
      while (((sCurLine = lineReader.readLine()) != null) && (sCurLine.indexOf("-----") == -1))
      {
        for(int i = 0; i < sHeaderEntries.length; i++)
        {
          if ((charIndex = sCurLine.indexOf(sHeaderEntries[i])) != -1)
          {
            // The value is taken from the first ':' on the line, not the ':' after the matched
            // label.
            charIndex = sCurLine.indexOf(":");
            sHeaderParms[i] = sCurLine.substring(charIndex + 1).trim();
            break;
          }
        }
      }
      
      setControllerType(sHeaderParms[HDR_TYPE_INDEX]);
      // TC controllers (type 9) need the parameter map because their parameters are mapped by
      // reference type instead of point type.
      if (controllerType == 9) {tcParameterHashMap = new TcParameterHashMap();}
      
      //Fill the properties of the application header of the Parser file
      AppHeader tempAppHeader = importData.getAppHeader();
      if (tempAppHeader == null) tempAppHeader = new AppHeader();
      tempAppHeader.setDate(sHeaderParms[HDR_DATE_INDEX]);
      tempAppHeader.setName(sHeaderParms[HDR_NAME_INDEX]);
      
      myController.setDeviceName(sHeaderParms[HDR_MODEL_INDEX]);
      myController.setAppGroup(sHeaderParms[HDR_GROUP_INDEX]);
      myController.setAppName(sHeaderParms[HDR_NAME_INDEX]);
      
      //Check if this is an FX device
      boolean checkFX = checkForFXDevice(sHeaderParms[HDR_MODEL_INDEX]);
      if (checkFX)
      {
        errorCode = FX_DEVICE_ERROR;
        return true;
      }
      if (sHeaderParms[HDR_MODEL_INDEX].toUpperCase().startsWith(FX_DEVICE_NAME)) 
      {
        //For an FX device the key code from the apd file limits the import
        //to the points configured for this device.
        initFxKeyCode();
      }
      
      //Create the new properties
      tempAppHeader.addEnumProperty(2206, false, 192, String.valueOf(0), 0);
      tempAppHeader.addEnumProperty(1357, false, 40, String.valueOf(myController.getDeviceType()), myController.getDeviceType());
      // Uses the label text "Device Name" from sHeaderEntries, not the parsed device name value.
      tempAppHeader.addStringProperty(70, false, sHeaderEntries[6]);
      
      importData.setAppHeader(tempAppHeader);
      importData.setNoPathXmlFileName(noPathXmlFileName);
    }
    catch (Exception e) { logError(lex.getText("parsePRN.InvalidHeader") +
                                   " " + lex.getText("parse.FromMethod") + ": parseHeader"); return true; }
    
    return false;
  }
  
  /**
   * This method reads the points of a point group from the PRN file and adds
   * them to the import data.  Lines are read until the end of the group
   * ("-----") or a "NONE" line is reached.
   *  
   * @param groupId - The category id of the group
   * @param expectedNPT - The N2 npt number to start looking for in non column format
   * @return true if an error occurs reading the PRN file or adding a point.
   */
  private boolean parseGroup(int groupId, int expectedNPT)
  {
    // The group title line is still in sCurLine here, so the operator-defined tag is read from the
    // section title before the column headers are read.
    boolean tagMeansOperatorDefined = isTagForUserDefined();
    String retStatus = "";

    try //start of parsing block 
    {
      //read the column indexes
      int colmnIndexes[] = new int[COL_INDEX_LAST + 1];
      // getColumnIndexes reads through the header lines, so point lines start after this call.
      if (getColumnIndexes(colmnIndexes)) return true; //exception with the column indexes  
      
      importData.removeLastCategoryIfEmpty();
      // Any empty previous category is removed first so each section leaves at most one category.
      importData.addCategory(563, groupId, String.valueOf(groupId), true);
      
      boolean readOnly = false;
      int charIndex = 0;
      int addPointType = -1; //indicates to the controller class which constructor to use
      DataTypeEnum unitsEnum = new DataTypeEnum();
      DataTypeEnum nameEnum = new DataTypeEnum();
      DataTypeEnum nptEnum = new DataTypeEnum();
      nptEnum.enumSet = 23;
      nameEnum.enumSet = -1;
      boolean lineIsValid = false;
      
      String longName = "";
      // Fallback point type name for the default short name when a column-format line gives no
      // usable type.
      String sTemp = N2ImpConst.PRN_POINT_NAMES[expectedNPT].trim(); 

      // A line containing "NONE" means the group has no points and ends it; this also matches
      // "NONE" anywhere in a point line.
      while (((sCurLine = lineReader.readLine()) != null) && (sCurLine.indexOf("NONE") == -1))
      {
        //We have reached the end of this group when we reach a character string "-----"
        if (sCurLine.indexOf("-----") != -1)
        {
          // The "-----" line ends this group; stepping back four lines lets the outer loop in
          // startParse see the next section title again.
          resetLineNumber(lineReader.getLineNumber() - 4);
          return false;
        }
        else //this is a valid line to parse
        {
          lineIsValid = false;
          int readOnlyCharIndex = 0;
          if (isColumnFormat == false) //This data is not in column format
          {
            //Look through each of the possible point types for the group..
            //.. starting from the default type for the group
            for(nptEnum.enumVal = expectedNPT; nptEnum.enumVal < N2ImpConst.PRN_POINT_NAMES.length; nptEnum.enumVal++)
            {
              //Does the string contain the point type?
              if ( (charIndex = sCurLine.indexOf(N2ImpConst.PRN_POINT_NAMES[nptEnum.enumVal] ) ) != -1)
              {
                sTemp = N2ImpConst.PRN_POINT_NAMES[nptEnum.enumVal].trim();
                readOnlyCharIndex = charIndex;
                longName = getPointLongNameNonColumnFormat();
                //Get the user label for the point which is the match to the Baja short name
                nameEnum.sEnum = getPointNameNonColumnFormat(); 
                addPointType = 0;
                lineIsValid = true;
                break;
              }
            }
          }
          else //This is processed as column format
          {
            //Skip lines that do not start with a space or '*'
            if (!sCurLine.startsWith(" ") && !sCurLine.startsWith("*")) continue;
            
            //ignore entries that do not match our device type in an FX device
            if ((fxKeyCode != 0) && (colmnIndexes[COL_INDEX_KEY_INDEX] > 0)) 
            {
              long key = getPointKeyColumnFormat(colmnIndexes);
              long lResult = (fxKeyCode & key);
              // A point is kept only when its key has every bit of fxKeyCode set, meaning both its
              // unit configuration bit and its control type bit.
              if (lResult != fxKeyCode) continue;
            }
            readOnlyCharIndex = colmnIndexes[COL_INDEX_NPT_INDEX];
            longName = getPointLongNameColumnFormat(colmnIndexes);
            nameEnum.sEnum = getPointNameColumnFormat(colmnIndexes);
            sTemp = getColumnValue(colmnIndexes[COL_INDEX_NPT_INDEX], 5).trim();
            // The type is tried at the column start and then one character to the right, to allow
            // for a leading '*' or a shift in alignment.
            Integer tempInteger = N2Maps.NPT_HASH_MAP.get(getColumnValue(colmnIndexes[COL_INDEX_NPT_INDEX], 5));
            if (tempInteger == null)
            {
              sTemp = getColumnValue(colmnIndexes[COL_INDEX_NPT_INDEX] + 1, 5);
              tempInteger = N2Maps.NPT_HASH_MAP.get(getColumnValue(colmnIndexes[COL_INDEX_NPT_INDEX] + 1, 5));
            }
            if (tempInteger == null) continue;

            nptEnum.enumVal = tempInteger;
            addPointType = 1;
            lineIsValid = true;
          }
          
          //Is the line to be parsed valid?
          if (!lineIsValid) continue; 

          //Was the point under either OPERATOR DEFINED or MONITOR ONLY tags in the file?  Or is it readOnly
          //for some other reason?
          int npa = getNetPointAddr(colmnIndexes, charIndex); //get the point address
          readOnly = isReadOnly(readOnlyCharIndex, tagMeansOperatorDefined, nptEnum.enumVal, npa);

          //Get the Baja class id for the point type
          int mappedAsClassId = getMappedAsClassId(nptEnum.enumVal, readOnly);
          
          //Get the units information
          getUnits(colmnIndexes, nptEnum.enumVal, unitsEnum, longName, mappedAsClassId, isColumnFormat);
          
          //if we do not have a short name for this point, then set it to the default; net type + offset
          if (nameEnum.sEnum.length() == 0) nameEnum.sEnum = sTemp + npa;
          
          //Create a new baja point and update the importData object.
          retStatus = myController.addPoint(importData, mappedAsClassId, addPointType, unitsEnum, nameEnum, longName, nptEnum, npa, readOnly);
          if (retStatus.length() > 0) //This is true if there is any problem with this point 
          {
            logError(retStatus);
            return true; //bad point
          }
        }
      }  
    } 
    catch (Exception e) { logError(lex.getText("parsePRN.InvalidGroup") +
                                   " " + lex.getText("parse.FromMethod") + ": parseGroup"); e.printStackTrace(); return true; }

    return false;
  }  
  
  /**
   * This method reads the parameters area of the PRN.  
   * Parameters are read in groups until the entire parameter 
   * set is obtained.
   * 
   * @return true if an error occurred reading the PRN file
   */
  private boolean parseParameters()
  {
    boolean tagMeansOperatorDefined = isTagForUserDefined();
    String retStatus = "";
    try //start of parsing block 
    {
      //read the column indexes
      int colmnIndexes[] = new int[COL_INDEX_LAST + 1];
      if (getColumnIndexes(colmnIndexes)) return true; //exception with the column indexes 
      
      importData.removeLastCategoryIfEmpty();
      importData.addCategory(563, 6, String.valueOf(6), true);
      
      String subCatName = "";
      boolean readOnly = false;
      DataTypeEnum unitsEnum = new DataTypeEnum();
      DataTypeEnum nameEnum = new DataTypeEnum();
      DataTypeEnum nptEnum = new DataTypeEnum();
      nptEnum.enumSet = 23;
      nameEnum.enumSet = -1;
      String longName = "";

      while (((sCurLine = lineReader.readLine()) != null)) 
      {
       if (sCurLine.indexOf("-----") != -1) //This is the end of the parameters section.
       {
         // Stepping back two lines lets the caller re-read the section boundary so the next
         // section header is not skipped.
         resetLineNumber(lineReader.getLineNumber() - 2);
         return false; 
       }
       
       //This is the "Category" being read            
       if (!sCurLine.startsWith(" ")) 
       {
         //Ignore all subcategories that are only one character long
         if (sCurLine.length() > 1)
         {
           subCatName = sCurLine.trim() + "-";
           subCatName = subCatName.replace('.', '-');
           importData.removeLastSubCategoryIfEmpty();
           importData.addSubCategory(-1, -1, sCurLine.trim(), true); 
         } continue;
       }

       //ignore entries that do not match our device type in an FX device
       if ((fxKeyCode != 0) && (colmnIndexes[COL_INDEX_KEY_INDEX] > 0)) 
       {
        long key = getPointKeyColumnFormat(colmnIndexes);
       long lResult = (fxKeyCode & key);
       if (lResult != fxKeyCode) continue;
      }

     //Handle TC controllers differently because their parameters are written to a different point address. 
     //Also, this section requires the loading of a HashMap to map the PRN parameter type to a baja equivalent
     if (controllerType != 9)
     {
       // Parameters search every point type from 1 and accept a match only if it lies left of the
       // address column, so a type name in the name text is not taken.
       for(nptEnum.enumVal = 1; nptEnum.enumVal < N2ImpConst.PRN_POINT_NAMES.length; nptEnum.enumVal++)
       {
         //Does the string contain the point type?
         int charIndex = sCurLine.indexOf(N2ImpConst.PRN_POINT_NAMES[nptEnum.enumVal] );
         //This string contains this point type
         if ( (charIndex != -1) && (charIndex < colmnIndexes[COL_INDEX_NPA_INDEX]))
         {
          //Get the user label for the point which is the match to the Baja short name
          longName = getPointLongNameColumnFormat(colmnIndexes);
          nameEnum.sEnum = getPointNameColumnFormat(colmnIndexes);
          int npa = getNetPointAddr(colmnIndexes, charIndex); //get the point address
          readOnly = isReadOnly(charIndex, tagMeansOperatorDefined, nptEnum.enumVal, npa);
          int mappedAsClassId = getMappedAsClassId(nptEnum.enumVal, readOnly);
          getUnits(colmnIndexes, nptEnum.enumVal, unitsEnum, longName, mappedAsClassId, isColumnFormat);
          if (nameEnum.sEnum.length() == 0) nameEnum.sEnum = N2ImpConst.PRN_POINT_NAMES[nptEnum.enumVal].trim() + npa;
          
          retStatus = myController.addPoint(importData, mappedAsClassId, 1, unitsEnum, nameEnum, longName, nptEnum, npa, readOnly);
          if (retStatus.length() > 0) //This is true if there is any problem with this point 
          {
            logError(retStatus);
            return true; //bad point
          }
          break; //done parsing this line
         }
       }
     }
     else //this is a TC controller
     {
       //Determine the parameter type and map to the equivalent baja type
       String tcPointType = getColumnValue(colmnIndexes[COL_INDEX_REFERENCE_INDEX], 9);
       
       //Only add this point if there is an equivalent point
       N2Point point = tcParameterHashMap.get(tcPointType);
       if (point != null)
       {
         longName = getPointLongNameColumnFormat(colmnIndexes);
         nameEnum.sEnum = getPointNameColumnFormat(colmnIndexes);  
         nptEnum.enumVal = point.getNpt();
         readOnly = isReadOnly(colmnIndexes[COL_INDEX_REFERENCE_INDEX], tagMeansOperatorDefined, nptEnum.enumVal, point.getNpa());
         if (nameEnum.sEnum.length() == 0) nameEnum.sEnum = tcPointType + point.getNpa();
         //create the TC parameter with the class id of its mapped point
         retStatus = myController.addPoint(importData, point.getBaseClassId(), 1, point.getUnits(), nameEnum, longName, nptEnum, point.getNpa(), readOnly);
         if (retStatus.length() > 0) //This is true if there is any problem with this point 
         {
           logError(retStatus);
           return true; //bad point
         }
       }
     }   
    }   
  } 
  catch (Exception e) { logError(lex.getText("parsePRN.InvalidParameter") +
                                 " " + lex.getText("parse.FromMethod") + ": parseParameters"); return true; }

  return false;
 }  

  /**
   * Called if there is a problem during parsing of the header.
   * No prompts to the user are initiated; the default option -1 is returned.
   * 
   * @return an integer indicating the option chosen for the parsing conflict.  
   */
  private int handleParseConflict()
  {
    return -1;
  }
  
  /**
   * Determines whether the current line is an OPERATOR-DEFINED or MONITOR ONLY tag
   * @return true if the current line contains an OPERATOR-DEFINED or MONITOR ONLY tag
   */
  private boolean isTagForUserDefined()
  {
    if ((sCurLine.indexOf("OPERATOR-DEFINED") != -1) || 
        (sCurLine.indexOf("MONITOR ONLY") != -1))
           return true;
    return false;
  }
  
  /**
   * Gets a value indicating whether the point is read-only
   * 
   * @param charIndex - the character index of the tag found in the PRN line 
   * @param tagIsOperatorDefined - true if the current tag is under OPERATOR DEFINED symbology
   * @param npt - the point type
   * @param npa - the point address
   * @return a value indicating whether the point is read-only
   */
  private boolean isReadOnly(int charIndex, boolean tagIsOperatorDefined, int npt, int npa)
  {
   boolean readonly = false;
   switch (npt)
   {
    // Point types 1 and 2 are always read-only and types 3 and 4 never are; the tag and address
    // rules apply only to other types.
    case 1: //always read-only
       readonly = true;
       break;
    case 2: //always read-only
       readonly = true;
       break;
    case 3: 
    case 4: //never read-only
       break;
    default:
       if (tagIsOperatorDefined)
       {
         /*This code checks the position of the tag character in the PRN line.
          * A '*' next to the point type marks the point as read-only.
          */
         try { if ((sCurLine.charAt(charIndex-1) == '*') ||
                   (sCurLine.charAt(charIndex+1) == '*') || 
                   (sCurLine.charAt(charIndex-2) == '*')) readonly = true;}
         catch (Exception e) { readonly = false; }
         break;
       }
       
       //these controller types have no read-only address range
       if ((controllerType == 6) || (controllerType == 3) || (controllerType == 5) ||
           (controllerType == 9) || (controllerType == 12)) return readonly;
       
       //for the other controller types points below address 65 are read-only
       switch (npt)
       {
        case 5:
        case 6:
        case 7:
           if (npa < 65) readonly = true;
           break;
       }
   }
   return readonly;
  }
  
  /**
   * This method parses the column headers used to identify the type.
   * The column indexes are used to parse the points. An array is used to 
   * help identify both the presence and the index of each column.  The
   * array indexes are defined in class constants.  This method sets the
   * indices to the column number where the column header is found.  If the
   * column is not present, the array entry is left unchanged.
   * 
   * @param colIndexes - array of indexes as integers
   * @return true if the column indexes could not be read
   */
  private boolean getColumnIndexes(int[] colIndexes)
  {
    isColumnFormat = false;
    try
    {
      // Reads until a "-----" or "(NONE)" line. Column positions are only set when found, so
      // entries left at 0 mean the column is absent; a column truly at 0 cannot be told apart from
      // a missing one.
      while (((sCurLine != null) && (sCurLine.indexOf("-----") == -1)) && (sCurLine.indexOf("(NONE)") == -1))
      {
        // Reaching end of file makes sCurLine null, and the indexOf call throws into the catch
        // block, which returns true.
        sCurLine = lineReader.readLine();
        for(int column = 0; column < sColNames.length; column++)
        {
          int tempInt;
          if ((tempInt = sCurLine.indexOf(sColNames[column])) != -1) 
          { 
            colIndexes[column] = tempInt;
            isColumnFormat = true; 
          }
        }       
      }
    }
    catch (Exception e) { logError(lex.getText("parsePRN.InvalidPRN") +
                                   " " + lex.getText("parse.FromMethod") + ": getColumnIndexes"); return true; }
    
    return false;
  }
  
  /**
   * Gets the point short name from a line that is not in column format.
   * Format is: SHORT NAME:        CONT01
   * 
   * @return the point short name, or an empty string if none is found
   */
  private String getPointNameNonColumnFormat()
  {
    String sTemp = "";
    
    try
    {
     int charIndex;
     
     //get short name
     if ((charIndex = sCurLine.indexOf("SHORT NAME")) != -1)
     {
      sTemp = sCurLine.substring(charIndex);
      charIndex = sTemp.indexOf(":");
      int longNameIndex;
      //strip the short name out of the line when the long name is on the same line
      if ((longNameIndex = sCurLine.indexOf("LONG NAME")) != -1) 
         sTemp = sTemp.substring(charIndex + 1,longNameIndex - sCurLine.indexOf("SHORT NAME")).trim();
      else 
          sTemp = sTemp.substring(charIndex + 1).trim();
      }
     } catch (Exception e) { 
         logError(lex.getText("parsePRN.ErrorShortName") +
                                   " " + lex.getText("parse.FromMethod") + ": getPointNameNonColumnFormat");
         sTemp = ""; 
    }

    return sTemp;
  }
  
  /**
   * Gets the point long name from a line that is not in column format.
   * Format is: LONG NAME:    Cont01
   * 
   * @return the point long name, or an empty string if none is found
   */
  private String getPointLongNameNonColumnFormat()
  {
    String sTemp = "";
    try
    {
      int charIndex;
      
      //get long name
      if ((charIndex = sCurLine.indexOf("LONG NAME")) != -1)
      {
       sTemp = sCurLine.substring(charIndex);
       charIndex = sTemp.indexOf(":");
       sTemp = sTemp.substring(charIndex + 1).trim();
      }
    } catch (Exception e) { 
        logError(lex.getText("parsePRN.ErrorLongName") + 
                                   " " + lex.getText("parse.FromMethod") + ": getPointLongNameNonColumnFormat");
        sTemp = ""; 
    }  
    
    return sTemp;
  }
  
  /**
   * Parses the network point address from the current line.
   * If the address column is known it is read from that column, otherwise
   * the address following the point type at charIndex is read.
   *  
   * @param colmnIndexes - the column indexes
   * @param charIndex - the character index of the point type in the line
   * @return the network point address
   */
  private int getNetPointAddr(int[] colmnIndexes, int charIndex)
  {
    String sTemp = "";

      //calculate the Network point address
      if (colmnIndexes[COL_INDEX_NPA_INDEX] != 0)
        sTemp = getColumnValue(colmnIndexes[COL_INDEX_NPA_INDEX],COL_NPA_WIDTH);
      else
      {
        while (sCurLine.charAt(charIndex++) != ' ');
        sTemp = getColumnValue(charIndex, 4);
      }
     
    return (Integer.parseInt(sTemp));
  }
  
  /**
   * Gets the custom unit from the units column or the custom label.  
   * If no units are found in a short form prn file, then the method
   * attempts to build the units based on the point being processed.
   * EnumIn is updated with any unit information found.
   * 
   * @param colmnIndexes
   * @param netPointType
   * @param enumIn
   * @param longPtName
   * @param mappedAsClassId - Target Baja Point type
   * @param isColFormat - indicates that the prn files are in column format.
   */
  private void getUnits(int[] colmnIndexes, int netPointType, DataTypeEnum enumIn, String longPtName, int mappedAsClassId, boolean isColFormat)
  {
    enumIn.reset();
    
    switch (netPointType)
    {
     case 1:
     case 3:
     case 5:
     case 6:
      enumIn.enumSet = 507;
      enumIn.sEnum = getUnitsStringFromColumnOrLabel(colmnIndexes[COL_INDEX_UNITS_INDEX], netPointType, "UNITS", isColFormat);
    
      if ((enumIn.sEnum.length() == 0) && 
          (isShortForm))
      {
       //Build the units from the point long name
       DataTypeEnum unitsEnum = N2ParseUtil.buildUnitsFromPoint(longPtName, netPointType);
       enumIn.sEnum = unitsEnum.sEnum;
      } 
      break;
     case 2:
     case 4:
     case 7:
      enumIn.enumSet = 801;
      enumIn.sEnum = "";
      enumIn.sEnum = getUnitsStringFromColumnOrLabel(colmnIndexes[COL_INDEX_UNITS_INDEX], netPointType, "STATE 0 UNITS", isColFormat);
      if ((enumIn.sEnum.length() > 0) && (!isColFormat)) 
      {
        // In non column format the STATE 1 label is printed after STATE 0, so the line number
        // steps back before searching again; otherwise STATE 1 would be searched for past where it
        // appears.
        resetLineNumber(lineReader.getLineNumber() - 2); //the PRN prints STATE 1 after STATE0 so we have to reset the line number
        enumIn.sEnum = enumIn.sEnum + " " + getUnitsStringFromColumnOrLabel(colmnIndexes[COL_INDEX_UNITS_INDEX], netPointType, "STATE 1 UNITS", isColFormat);
      }
      if ((enumIn.sEnum.length() == 0) && 
          isShortForm) 
      {
        //default to off/on depending on point type
        switch (mappedAsClassId)
        {
         case 150:
          enumIn.sEnum = "off on"; 
          enumIn.useDefaultTwoState = true;
          break;
         default:
          break;
        }
      }
      break;
     default:
           break;
    }
  }
  
  /**
   * Gets the custom units from the units column or the custom label.
   * Data is trimmed before being returned from this call and 
   * units are lower case.
   * 
   * @param unitsColIndex
   * @param netPtType
   * @param label
   * @param isColFormat - indicates that the prn files are in column format 
   * @return the units string
   */
  private String getUnitsStringFromColumnOrLabel(int unitsColIndex, int netPtType, 
                                                 String label, boolean isColFormat)
  {
    if (isColFormat)
    {
      if (unitsColIndex != 0)
        return getColumnValue(unitsColIndex - 1,COL_UNITS_WIDTH).trim().toLowerCase();
      else
        return "";
    }
    else
      return searchForLabelValue(label).toLowerCase();    
  }
  
  /**
   * This method gets the mapped Baja class id based on the point type.
   * 
   * @param npt - the point type
   * @param readOnly - true if the point is read-Only
   * @return the mapped class id, or 0 for an unknown point type
   */
  private int getMappedAsClassId(int npt, boolean readOnly)
  {
    
    int classId = 0;
    
    switch(npt)
    {
    case 1: classId = 147; break;
    case 2: classId = 148; break;
    case 3: classId = 149; break;
    case 4: classId = 150; break;
    // Types 5 to 7 map to input classes when read-only and to output classes otherwise.
    case 5: classId = readOnly ? 147 : 149; break;
    case 6: classId = readOnly ? 147 : 149; break;
    case 7: classId = readOnly ? 148 : 150; break;
    default: classId = 0; break;
    }
    
    return classId;
  }
  
  /**
   * Gets a short name from the current PRN file line in column format.
   * 
   * @param colmnIndexes
   * @return the parsed short name
   */
  private String getPointNameColumnFormat(int[] colmnIndexes)
  {
    String sTemp;
    
    try
    {
      if (colmnIndexes[COL_INDEX_NAME_INDEX] != 0)
        sTemp = getColumnValue(colmnIndexes[COL_INDEX_NAME_INDEX] - 1, COL_NAME_WIDTH).trim();
      else
        sTemp = "";
    } catch (Exception e) { sTemp = ""; }
    
    return sTemp;
  }
  
  /**
   * Gets a long name from the current PRN file line in column format
   * @param colmnIndexes
   * @return a long name from the current PRN file line in column format
   */
  private String getPointLongNameColumnFormat(int[] colmnIndexes)
  {
    String sTemp;
    
    try
    { 
      if (colmnIndexes[COL_INDEX_LNAME_INDEX] != 0)
       sTemp = getColumnValue(colmnIndexes[COL_INDEX_LNAME_INDEX] - 1, 26).trim();
      else
        sTemp = "";
    } catch (Exception e) { sTemp = ""; }
    
    return sTemp;
  }
  
  /**
   * Gets the key value from the key column of the current PRN file line.
   * 
   * @param colmnIndexes - the column indexes
   * @return the key value, or 0 if the key is blank or not a number
   */
  private long getPointKeyColumnFormat(int[] colmnIndexes)
  {
    long keyVal = 0;
    String sTemp;
    
    try
    { 
      if (colmnIndexes[COL_INDEX_KEY_INDEX] != 0)
       sTemp = getColumnValue(colmnIndexes[COL_INDEX_KEY_INDEX] - 1, COL_KEY_WIDTH).trim();
      else
        sTemp = "";
    } catch (Exception e) { sTemp = ""; }
    
    if (sTemp.length() > 0) 
    {
      try { keyVal = Long.parseLong(sTemp); } catch (Exception e) { keyVal = 0; }
    }
    
    return keyVal;
  }
  
  /**
   * This method is meant for the non column format where units are 
   * written after a label.  
   * This method finds the value following the expected label.
   * @param sLabel - The label to search for
   * @return the value following the expected label. If
   * no label is found a blank string is returned
   */
  private String searchForLabelValue(String sLabel)
  {
    String sTemp = "";
    int charIndex = 0;
    
    try
    {
      //loop until an appropriate line is read (success) or the end of the file
      //is reached (failure, return a blank string)
      while (((sCurLine = lineReader.readLine()) != null))
      {
        if (sCurLine.indexOf("-----") != -1) //reached end of page
        {
          // On reaching "-----" the reader steps back two lines so the caller still sees the page
          // or section boundary, and an empty string is returned.
          resetLineNumber(lineReader.getLineNumber() - 2);
          return sTemp;
        }
        //parse the current line for the label.  If it is found, then assume that the label
        //is separated by a :
        if ((charIndex = sCurLine.indexOf(sLabel)) != -1)
        {
          sTemp = sCurLine.substring(charIndex);
          charIndex = sTemp.indexOf(":");
          //the extracted unit substring is limited to 16 characters
          int maxIndex = sTemp.length();
          // Worked example: with ':' at offset 14 in a 40-character line the value is cut at
          // offset 30, giving at most 15 characters after the colon.
          int lastIndex = (charIndex + 16 > maxIndex) ? maxIndex : (charIndex + 16);
          
          //Strip the units from the line but only out to the maximum width allowed for the units field
          sTemp = sTemp.substring(charIndex + 1, lastIndex).trim();
          return sTemp;
        }
      }
    } 
    catch (Exception e) { sTemp = ""; }
    
    return sTemp;
  }
  
  /**
   * This sets the controller type from the device group of the header
   * 
   * @param sTypeIn - the device group read from the header
   */
  private void setControllerType(String sTypeIn) 
  { 
    Integer contTypeTemp;
    
    contTypeTemp = N2Maps.N2_CTRL_HASH_MAP.get(sTypeIn); //Get the integer equivalent of this controller type.
    // An unknown device group leaves controllerType and sControllerType unchanged.
    if (contTypeTemp != null)
    {
      // Every TC variant is shown as "TC", while controllerType keeps the specific mapped value.
      if (sTypeIn.startsWith("TC"))
      {
        sControllerType = "TC";
      }
      else sControllerType = sTypeIn;
      controllerType = contTypeTemp;
      myController.setDeviceType(controllerType);
    }
  }
  
  /**
   * Returns a string value found within a xn-character wide column.
   * The spacing is different for the short name, long name, npa, 
   * and units.  If the column is blank or not found, then an empty 
   * string is returned.
   *   
   * @param startIndex - the index location int the sCurLine line read
   * @param length - the number of characters in this field
   * @return a string containing the extracted information
   */
  private String getColumnValue(int startIndex, int length)
  {
     String sTemp;
     
     try
     {
       int stopIndex = startIndex + length;
       // The end index is clamped to the line length; a start index past the end throws and gives
       // an empty string.
       if (stopIndex > sCurLine.length()) stopIndex = sCurLine.length();
       sTemp = sCurLine.substring(startIndex, stopIndex).trim();
     } catch (Exception e) { sTemp = ""; }
     
     return sTemp;
  }

  /**
   * Determine if this device name is a FX device string
   * @param devName
   * @return true if the device name is FX device
   */
  private boolean checkForFXDevice(String devName)
   {
    boolean result = false;
    
    // Names shorter than two characters throw StringIndexOutOfBoundsException, which parseHeader
    // reports as an invalid header.
    String sTemp = devName.substring(0, 2).toUpperCase();
    result =  sTemp.equals(FX_DEVICE_NAME);
    
    return result;
   }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#getN2Device()
   */
  public BJciN2Device getN2Device()
  {
    return n2Device;
 }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#getN2DeviceAddress()
   */
  public int getN2DeviceAddress()
  {
    return n2DeviceAddress;
 }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#getN2Network()
   */
  public BJciN2Network getN2Network()
  {
    return n2Network;
  }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#setDeviceInfo(com.rennovio.jcin2.BJciN2Network, java.lang.String, java.lang.Integer)
   */
  public void setDeviceInfo(BJciN2Network netIn, String devIn, Integer devAddrIn)
  {
    // Both the inherited network field and n2Network are set; a device address passed as null
    // throws when it is unboxed into devAddress if that field is a primitive int.
    localNetwork = netIn;
    n2Network = netIn;
    devname = devIn;
    devAddress = devAddrIn;
  }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#setN2Device(com.rennovio.jcin2.BJciN2Device)
   */
  public void setN2Device(BJciN2Device dev)
  {
    n2Device = dev;
  }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#setN2DeviceAddress(int)
   */
  public void setN2DeviceAddress(int n2addr)
  {
    n2DeviceAddress = n2addr;
  }

  /* (non-Javadoc)
   * @see com.rennovio.jciN2Parser.BJciParseN2File#setN2Network(com.rennovio.jcin2.BJciN2Network)
   */
  public void setN2Network(BJciN2Network net)
  {
    n2Network = net;
  }

}
