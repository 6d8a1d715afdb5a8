package com.rennovio.jciFxDriverAppliance.ui;

import java.io.LineNumberReader;
import java.util.Comparator;
import java.util.HashMap;
import javax.baja.gx.BImage;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;

public class BJciLibraryEditor extends BDialog
{
    BTextField File2AssocFile1NameEdit;
    BTextField File2AssocFile2NameEdit;

    BTextField File3AssocFile1NameEdit;
    BTextField File3AssocFile2NameEdit;

    BTextField File1Condition1AssocFile1Edit;
    BTextField File1Condition2AssocFile1Edit;

    BTextField File1Condition1AssocFile2Edit;
    BTextField File1Condition2AssocFile2Edit;


    BTextField File2Condition1AssocFile1Edit;
    BTextField File2Condition2AssocFile1Edit;

    BTextField File2Condition1AssocFile2Edit;
    BTextField File2Condition2AssocFile2Edit;

    BTextField File3Condition1AssocFile1Edit;
    BTextField File3Condition2AssocFile1Edit;

    BTextField File3Condition1AssocFile2Edit;
    BTextField File3Condition2AssocFile2Edit;


    BTextField File1SubDeviceFile1NameEdit;
    BTextField File1Condition1SubDeviceFile1Edit;
    BTextField File1Condition2SubDeviceFile1Edit;
    BTextField File2SubDeviceFile1NameEdit;
    BTextField File2Condition1SubDeviceFile1Edit;
    BTextField File2Condition2SubDeviceFile1Edit;
    BTextField File3SubDeviceFile1NameEdit;
    BTextField File3Condition1SubDeviceFile1Edit;
    BTextField File3Condition2SubDeviceFile1Edit;


    BDialog dialog = null;

    public HashMap<String, String> pointNamesAdded;

    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
    Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
    Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);

    Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);
    Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
    Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class);


    /**
     * The leading empty entry lets a row have no byte selection. Any other value must be one of
     * these strings.
     */
    String[] byteSelections = {"", "H", "L"};
    /**
     * As with byteSelections, "" means no bit is selected.
     */
    String[] bitSelections = {"", "00", "01", "02", "06", "07", "10"};

    BTable FxOrigtable;
    BTable FxFECtable;
    BTable FECGraphicstable;
    BTable FxWT4000table;
    BTable WT4000Graphicstable;
    BTable ElecMetertable;

    BTabbedPane       tabs;

    BWidget OrigLibraryPointsPane;
    BWidget FXFECLibraryPointsPane;
    BWidget FXFECLibraryGraphicsPane;

    BWidget FXWT4000LibraryPointsPane;
    BWidget FXWT4000LibraryGraphicsPane;
	BWidget FXElecMeterLibraryPointsPane;


    boolean addedgraphictab = false;
    boolean addedWT4000graphictab = false;
    boolean addedFXFECLibraryPointstab = false;
    boolean addedFXWT4000LibraryPointstab = false;
    boolean addedOrigLibraryPointstab = false;
	boolean addedFXElecMeterLibraryPointstab = false;


    String libName = "System Library";
    String libstartdir = null;
    String lastResourcedir = null;
    String lastcafdir = null;

    BAbstractButton bSave;
    BAbstractButton bSaveFile;
    BAbstractButton bCancel;
    BAbstractButton bNew;
    BAbstractButton bDelete;
    BAbstractButton bNewFile;


    BAbstractButton bGraphicSave;
    BAbstractButton bGraphicCancel;
    BAbstractButton bGraphicNew;
    BAbstractButton bGraphicDelete;

    BButton btnLibOpen;
    BButton btnResourceOpen;

      private Command newCmd;
      private Command deleteCmd;
      private Command saveCmd;
      private Command cancelCmd;
      private Command saveFileCmd;
      private Command newFileCmd;
      private Command newGraphicCmd;
      private Command deleteGraphicCmd;
      private Command saveGraphicCmd;
      private Command cancelGraphicCmd;



    private Comparator<Object>  verComp;
    private int apdVersion;

    protected LineNumberReader lineReader;

    private String sCurLine;

    private HashMap<String, String> controlSeqBacoids;
    private PCTSystemTypeConfigToNameHashMap systemtypeconfigHashMap = new PCTSystemTypeConfigToNameHashMap();

    private BACnetPropNames bacnetpropnames = new BACnetPropNames();
    private BACnetPropNumbers bacnetpropnums = new BACnetPropNumbers();




    /**
     * Holds one of the FX_*_LIBRARY values. The initial -1 equals UNKNOWN_LIBRARY until a library
     * is loaded.
     */
    private int libraryType = -1;



    static final BImage checkIcon = BImage.make("module://icons/x16/check.png");
    static final BImage folderIcon = BImage.make("module://icons/x16/folder.png");

    static final int COL_PROFILE_NAME = 0;
    static final int COL_NAME = 1;
    static final int COL_DESCR = 2;
    static final int COL_IMPORT = 3;
    static final int COL_ALARM = 4;
    static final int COL_TOT = 5;

    static final int COL_COV_TREND = 6;
    static final int COL_TREND_TOLERANCE = 7;
    static final int COL_INTERVAL_TREND = 8;

    static final int COL_TREND_INTERVAL = 9;

    static final int COL_COND1NAME = 10;
    static final int COL_COND1TEST = 11;

    static final int COL_COND2NAME = 12;
    static final int COL_COND2TEST = 13;

    static final int COL_COND3NAME = 14;
    static final int COL_COND3TEST = 15;

    static final int COL_ALTERNATESIUNITS = 16;
    static final int COL_ALTERNATEUSUNITS = 17;

    static final int COL_POINTORDER = 18;

    static final int COL_GENERAL_TAGS = 19;

    /**
     * Must be one more than the highest COL_ index of the original point table: COL_GENERAL_TAGS
     * is 19, so the count is 20. Adding a column means raising this count.
     */
    static final int origptscolumcount = 20;


    static final int COL_GRAPHIC_FILE_DESC = 0;
    static final int COL_GRAPHIC_DESCR = 1;
    static final int COL_TYPE = 2;
    static final int COL_FILE1NAME = 3;
    static final int COL_FILE1_COND1 = 4;
    static final int COL_FILE1_COND2 = 5;
    static final int COL_FILE1_EXPORT = 6;

    static final int COL_FILE1_ASSOCGRAPHIC1_COND1 = 7;
    static final int COL_FILE1_ASSOCGRAPHIC1_COND2 = 8;
    static final int COL_FILE1_ASSOCGRAPHIC1_FILENAME = 9;

    static final int COL_FILE1_ASSOCGRAPHIC2_COND1 = 10;
    static final int COL_FILE1_ASSOCGRAPHIC2_COND2 = 11;
    static final int COL_FILE1_ASSOCGRAPHIC2_FILENAME = 12;

    static final int COL_FILE2NAME = 13;
    static final int COL_FILE2_COND1 = 14;
    static final int COL_FILE2_COND2 = 15;
    static final int COL_FILE2_EXPORT = 16;

    static final int COL_FILE2_ASSOCGRAPHIC1_COND1 = 17;
    static final int COL_FILE2_ASSOCGRAPHIC1_COND2 = 18;
    static final int COL_FILE2_ASSOCGRAPHIC1_FILENAME = 19;

    static final int COL_FILE2_ASSOCGRAPHIC2_COND1 = 20;
    static final int COL_FILE2_ASSOCGRAPHIC2_COND2 = 21;
    static final int COL_FILE2_ASSOCGRAPHIC2_FILENAME = 22;

    static final int COL_FILE3NAME = 23;
    static final int COL_FILE3_COND1 = 24;
    static final int COL_FILE3_COND2 = 25;
    static final int COL_FILE3_EXPORT = 26;

    static final int COL_FILE3_ASSOCGRAPHIC1_COND1 = 27;
    static final int COL_FILE3_ASSOCGRAPHIC1_COND2 = 28;
    static final int COL_FILE3_ASSOCGRAPHIC1_FILENAME = 29;

    static final int COL_FILE3_ASSOCGRAPHIC2_COND1 = 30;
    static final int COL_FILE3_ASSOCGRAPHIC2_COND2 = 31;
    static final int COL_FILE3_ASSOCGRAPHIC2_FILENAME = 32;

    /**
     * Sub-device columns come after all three associated-graphic groups. Each group holds the file
     * name first and then its two conditions, which is a different order from the file groups
     * above.
     */
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_FILENAME = 33;
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_COND1= 34;
    static final int COL_FILE1_SUBDEVICE_GRAPHIC_COND2 = 35;

    static final int COL_FILE2_SUBDEVICE_GRAPHIC_FILENAME = 36;
    static final int COL_FILE2_SUBDEVICE_GRAPHIC_COND1 = 37;
    static final int COL_FILE2_SUBDEVICE_GRAPHIC_COND2 = 38;

    static final int COL_FILE3_SUBDEVICE_GRAPHIC_FILENAME = 39;
    static final int COL_FILE3_SUBDEVICE_GRAPHIC_COND1 = 40;
    static final int COL_FILE3_SUBDEVICE_GRAPHIC_COND2 = 41;

    /**
     * Covers graphic columns 0 through COL_FILE3_ASSOCGRAPHIC2_FILENAME (32). The sub-device
     * columns 33 to 41 fall outside this count.
     */
    static final int graphicscolumcount = 33;
    /**
     * The WT4000 graphic table also carries the three sub-device groups. It ends at
     * COL_FILE3_SUBDEVICE_GRAPHIC_COND2 (41), so the count is 42.
     */
    static final int wt4000graphicscolumncount = 42;

    static final int COL_BACOID = 0;
    static final int COL_FX_SUP_NAME = 1;

    /**
     * Indices 2 to 9 are not named here. They are shared with the original point table layout
     * (descriptor, import, alarm, trend columns), so FEC-specific columns start at 10.
     */
    static final int COL_PCT_PT_NAME = 10;
    static final int COL_FX_FEC_COND1 = 11;
    static final int COL_FX_FEC_COND2 = 12;
    static final int COL_EXPORT = 13;
    static final int COL_FX_FEC_POINTORDER = 14;
    static final int COL_BACNETPROP = 15;
    static final int COL_FX_FEC_TAGS = 16;

    static final int COL_WT400_NAME = 0;

    // fx_wt4000
    static final int COL_MODBUS_REGISTER = 10;
    static final int COL_MODBUS_REGISTER_BYTE = 11;
    static final int COL_MODBUS_REGISTER_BIT = 12;
    static final int COL_FX_WT4000_COND1 = 13;
    static final int COL_FX_WT4000_COND2 = 14;
    static final int COL_PT_EXPORT = 15;
    static final int COL_FX_WT4000_POINTORDER = 16;
    static final int COL_FX_WT4000_TAGS = 17;

    static final int COL_MODBUS_DATA_ADDR = 10;
    /**
     * Highest WT4000 index is COL_FX_WT4000_TAGS (17), so the count is 18.
     */
    static final int fxwt4000ptscolumcount = 18;

    /**
     * Highest FEC index is COL_FX_FEC_TAGS (16), so the count is 17.
     */
    static final int fxfecptscolumcount = 17;

    static final int elecmeterptscolumcount = 17;

    /**
     * File kinds. LIBRARY_FILE shares -1 with UNKNOWN_LIBRARY, so the two value sets must not be
     * mixed in one comparison.
     */
    static final int LIBRARY_FILE = -1;
    static final int APD_FILE = 0;
    static final int CAF_FILE = 1;
    static final int WT4000_FILE = 2;

    private static final int DESC = 3;
    private static final int UNITS_OR_ADDR_DETAILS = 5;
    private static final int POINT_MODBUS_REG = 7;
    private static final int SECONDARY_UNITS = 9;

    /**
     * Kept well above the small column and field indices so these markers cannot collide with
     * them.
     */
    private static final int BYTE_INDICATION = 1000;
    private static final int BIT_INDICATION = 1100;

    /**
     * Used when a row gives no trend interval or tolerance. These are kept as strings because
     * table cells hold text.
     */
    static final String defaultInterval = "15";
    static final String defaultTolerance = "0";

    /**
     * Earliest tool versions accepted. Compare them with VersionComparator, not String.compareTo.
     */
    public static final String validInitialFXToolVersion1 = "3.0.0";
    public static final String validInitialFXToolVersion2 = "4.0.0";
    public static final String validInitialFXToolVersion3 = "4.0.6";


    /**
     * Minimum supported versions per library kind, also compared with VersionComparator. They have
     * two parts, so a three-part version compares only on its first two.
     */
    public static final String INITIAL_PCT_SUPPORTED_VERSION = "5.3";
    public static final String INITIAL_WT4000_SUPPORTED_VERSION = "1.0";


    public static final String INITIAL_TEC_SUPPORTED_VERSION = "2.0";
    public static final String INITIAL_ELEC_METER_SUPPORTED_VERSION = "1.0";


    /**
     * Header text for the first release format. Field names keep their leading spaces exactly as
     * written, so a comparison against this string must keep them too.
     */
    private final static String REL_1_COLUMN_HEADERS =
                                "Type String, " +
                                " Type, " +
                                "ID, " +
                                " Descriptor, " +
                                "Dev_type, " +
                                "Units, " +
                                " Modbus Addr, " +
                                "Modbus Register, " +
                                " UTC register";


    public static final int      InitialFXBuilderFormat = 0;
    public static final int      UpdatedFXBuilderFormatVer4 = 1;

    public static final String libVersionNumber                 = "1.0.0";
    public static final String libVersionNumberRel2beta           = "2.0.0Beta";
	 /**
	  * Cannot be passed to VersionComparator alongside libVersionNumberRel2beta, because "0Beta"
	  * does not parse as an integer.
	  */
	 public static final String libVersionNumberRel2          = "2.0.0";


    /**
     * Library kinds. These values index the kind, not a column.
     */
    public static final int FX_ORIG_LIBRARY = 0;
    public static final int FX_FEC_LIBRARY = 1;
    public static final int FX_WT4000_LIBRARY = 2;
	 public static final int FX_TEC_LIBRARY = 3;
	 public static final int FX_ELEC_METER_LIBRARY = 4;

    public static final int UNKNOWN_LIBRARY = -1;

    // RPOINT class numbers
    static final int BO_HW_CLASS = 239;
    static final int CI_HW_CLASS = 243;
    static final int JCI_AI_CLASS = 163;
    static final int JCI_MO_CLASS = 170;
    static final int JCI_MV_CLASS = 141;
    static final int NS_AI_CLASS = 628; // hvac variable
    static final int PAO_HW_CLASS = 251;
    static final int DAO_HW_CLASS = 259;
    static final int RAI_CLASS         =         671;
    static final int RAO_CLASS         =         672;
    static final int RBI_CLASS         =         673;
    static final int RBO_CLASS = 674;

    /**
     * Class and property ids are kept as strings because they are matched against text read from
     * the file, not as numbers.
     */
    static final String CONTROL_SEQUENCE_CLASS_ID = "575";
    static final String STANDARD_VERSION_PROPERTY = "3671";
    static final String SYSTEM_TYPE_PROPERTY = "3900";
    static final String SYSTEM_CONFIGURATION_PROPERTY = "3899";
    static final String BLOCK_LIST_PROPERTY = "3375";
    static final String USER_NAME_PROPERTY = "2390";
    private static final String DESCRIPTION = "28";
    static final String BACNET_EXPOSED_PROPERTY = "3807";
    static final int NOSUBTYPE = -1;

    // property types

    static final int STRING = 0;
    static final int UNSIGNEDSHORT = 1;
    static final int BOOLEAN = 2;
    static final int ENUM = 3;
    static final int FLOAT = 4;
    static final int BACOID = 5;
    static final int LISTOF = 6;
    static final int UNSIGNEDBYTE = 7;
    static final int ARRAY = 8;

    /**
     * Fixes the value type of each known property, so a parser can pick how to read the value.
     */
    static final int STANDARD_VERSION_PROPERTY_TYPE = STRING;
    static final int SYSTEM_TYPE_PROPERTY_TYPE = UNSIGNEDSHORT;
    static final int SYSTEM_CONFIGURATION_PROPERTY_TYPE = UNSIGNEDSHORT;
    static final int BLOCK_LIST_PROPERTY_TYPE = ARRAY;
    static final int BACNET_EXPOSED_PROPERTY_TYPE = BOOLEAN;


    static final String STRING_STR = "string";
    static final String UNSIGNEDSHORT_STR = "unsignedShort";
    static final String BOOLEAN_STR = "boolean";
    static final String ENUM_STR = "enum";
    static final String FLOAT_STR = "float";
    static final String SET_STR = "set";
    static final String DATA_STR = "data";
    static final String BACOID_STR = "BACoid";
    static final String LISTOF_STR = "listof";
    static final String UNSIGNEDBYTE_STR = "unsignedByte";
    static final String ARRAY_STR = "array";

    static final String PROPERTY_STR = "property";
    static final String CLASS_ID_STR = "classid";
    static final String ID_STR = "id";
    private static final String OBJECTINSTANCENUM = "75";

    static final String COLON_STR = ":";
    static final String COMMA_STR = ",";

    /**
     * Booleans appear either as words or as 1/0. Both forms are kept so either spelling can be
     * written or matched.
     */
    protected static final String TRUE_STRING = "True";
    protected static final String FALSE_STRING = "False";

    protected static final String TRUE_INT_STRING = "1";
    protected static final String FALSE_INT_STRING = "0";


    /**
     * Compares dotted version strings numerically, part by part, so "4.0.10" ranks above "4.0.6",
     * where a plain string compare would not. Every part must parse as an int, or a
     * NumberFormatException is thrown. A suffix such as "2.0.0Beta" therefore cannot be passed in.
     */
    class VersionComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2)
        {
          int result = 0;
          String version1 = (String)o1;
          String version2 = (String)o2;

          int verlength = 0;

          String[] aVer1 = TextUtil.split(version1, '.');
          String[] aVer2 = TextUtil.split(version2, '.');

          // Only the parts both versions have are compared. "1.0" and "1.0.0" give 0, so a shorter
          // version counts as equal to any longer one that starts with it.
          if (aVer1.length == aVer2.length)
          {
             verlength = aVer1.length;
          }
          else
          {
              if (aVer1.length > aVer2.length)
                 verlength = aVer2.length;
              else
                  verlength = aVer1.length;
          }

          for (int i=0; i < verlength; i++)
          {
              // Parts are compared as numbers, so leading zeros do not matter: "05" equals "5".
              result = (new Integer(aVer1[i])).compareTo(new Integer(aVer2[i]));

              if (result < 0) return (result);
              else
              {
                  if (result > 0) return (result);
              }
          }

          // The first differing part decides the result. If all compared parts match, the last
          // result, 0, is returned. Two versions with no parts also give 0.
          return(result);
        }
    }


    // class uses to map PCT system type attributes and PCT configuration attributes to a string
    class PCTSystemTypeConfigToNameHashMap  extends HashMap<Object, Object>
    {
        public PCTSystemTypeConfigToNameHashMap()
        {


            put(new String("2005-1"), new String("AHU Mixed Air Single Duct"));
            put(new String("2005-2"), new String("AHU Outdoor Air Single Duct"));
            put(new String("2005-3"), new String("AHU Mixed Air Dual Duct"));
            put(new String("2005-4"), new String("AHU Outdoor Air Dual Duct"));
            put(new String("2005-5"), new String("AHU Rooftop"));
            put(new String("2005-6"), new String("AHU Multizone"));
            put(new String("2005-7"), new String("UPG AHU Rooftop"));
            put(new String("2015"), new String("Fan Coil"));
            put(new String("2035"), new String("Unit Vent"));
            put(new String("2050"), new String("Central Cooling"));
            put(new String("2050-1"), new String("Central Cooling"));
            put(new String("2050-2"), new String("Central Cooling Optimized"));
            put(new String("2060"), new String("Central Heating"));
            put(new String("2070"), new String("Simple Central Plant"));
            put(new String("2075"), new String("Heat Pump"));
            put(new String("2095-1"), new String("VAV Single Duct"));
            put(new String("2095-2"), new String("VAV Dual Duct"));
            put(new String("2095-3"), new String("VAV Slave Single Duct"));
            put(new String("2095-4"), new String("VAV Slave Dual Duct"));
            put(new String("2205"), new String("Other"));
            put(new String("2225"), new String("Other"));
        }
    }

    /**
     * Display name to property number. BACnetPropNumbers holds the reverse mapping. An entry added
     * to one must be added to the other, or a round trip from name to number and back will fail.
     */
    class BACnetPropNames  extends HashMap<Object, Object>
    {
        public BACnetPropNames()
        {


            put(new String("Present Value"), new String("85"));
            put(new String("Min Pres Value"), new String("69"));
            put(new String("Max Pres Value"), new String("65"));
        }
    }

    /**
     * Reverse of BACnetPropNames, keyed by the property number as a string.
     */
    class BACnetPropNumbers  extends HashMap<Object, Object>
    {
        public BACnetPropNumbers()
        {


            put(new String("85"), new String("Present Value"));
            put(new String("69"), new String("Min Pres Value"));
            put(new String("65"), new String("Max Pres Value"));
        }
    }



}
