/*
 * Builds a station's drivers and supporting objects from a comma-separated import file.
 * doRunReadImportFile turns each line into a child record: network, device, schedule, group, space
 * or equipment. doRunAutoImport then turns those records into driver networks, devices, schedules,
 * point groups and space and equipment trees under fxApp, and saves the station. Devices are
 * copied from master templates loaded from module palettes; the classic or V2 variant, and the
 * name or NEQL variant, come from the graphicsType and graphicBindingType properties. Resource
 * files (SAX, CAF, CSV, APD) are parsed to choose a system library file, whose graphic entries are
 * filtered by conditions tested against collected BACnet object ids, device types or a CSV
 * version. These steps share instance fields: the have*Devices flags set while reading, the cached
 * masters, allBacoids, allDevTypes and gatewayCSVVersion.
 */
package com.rennovio.jciAutoImport;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3Neql;
import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.utilities.JciBacnetColorTEC3000SelectionSupportGV2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model3;
import com.rennovio.jciBACnetTEC.utilities.JciBacnetTEC3000SelectionSupport;
import com.rennovio.jciBacnetParser.ui.BJciBacnetImportManager;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroup;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupDefinition;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.rennovio.jciFxDriver.enums.BJciPctAhuConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctCentralCoolingConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctSystemTypes;
import com.rennovio.jciFxDriver.enums.BJciPctVavConfigTypes;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.utilities.JciMeterSelectionSupport;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3Neql;
import com.rennovio.jciN2ColorTEC.utilities.JciN2ColorTEC3000SelectionSupport;
import com.rennovio.jciN2Parser.ui.BJciN2ImportManager;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;
import com.rennovio.jciN2TEC.utilities.JciN2TEC3000SelectionSupport;
import com.rennovio.jciSpaces.BJciEquipmentLocatedInSpace;
import com.rennovio.jciSpaces.BJciEquipmentNode;
import com.rennovio.jciSpaces.BJciEquipmentRoot;
import com.rennovio.jciSpaces.BJciEquipmentServedBy;
import com.rennovio.jciSpaces.BJciSpaceNode;
import com.rennovio.jciSpaces.BJciSpaceRoot;
import com.rennovio.jciSpaces.BJciSpaceServedBy;
import com.rennovio.jciSupport.BJciMakeTuningPolicies;
import com.rennovio.jciSupport.ReflectUtils;
import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.BJciXt9100Device;
import com.tridium.bacnet.enums.BBacnetMstpBaudRate;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.link.BBacnetLinkLayer;
import com.tridium.bacnet.stack.link.ip.BBacnetIpLinkLayer;
import com.tridium.bacnet.stack.link.mstp.BBacnetMstpLinkLayer;
import com.tridium.bacnet.stack.network.BBacnetNetworkLayer;
import com.tridium.bacnet.stack.network.BNetworkPort;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.modbusAsync.BModbusAsyncDevice;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import com.tridium.modbusTcp.BModbusTcpDevice;
import com.tridium.modbusTcp.BModbusTcpNetwork;
import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.file.BajaFileUtil;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.net.BInternetAddress;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.FileUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialHelper;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BStation;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BWeekday;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/*
 BJciAutoImport component creates and imports devices from the
 information read out of an import file.
 */
/**
 *
 * Auto import slot component
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    // Only enabled, trace and saveResFiles are left editable; every other property is flagged
    // READONLY and is written by this class, from import file lines or during a run.
    @NiagaraProperty(
      name = "enabled",
      type = "boolean",
      defaultValue = "true"
    ),
    @NiagaraProperty(
      name = "status",
      type = "BStatus",
      defaultValue = "BStatus.make(0)",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "faultCause",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "trace",
      type = "boolean",
      defaultValue = "true"
    ),
    @NiagaraProperty(
      name = "workbenchDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "workbenchDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "resourceDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "resourceDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "libraryDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "libraryDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    /**
     * The directory of the space icons in the workbench
     */
    @NiagaraProperty(
      name = "spaceImageDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "spaceImageDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "networkImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "deviceImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "scheduleImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "groupImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "TECUnitsOfMeasure",
      type = "String",
      defaultValue = "Imperial",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "graphicBindingType",
      type = "String",
      defaultValue = "Name",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "graphicsType",
      type = "String",
      defaultValue = "kitPxGraphicsV2",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "saveResFiles",
      type = "boolean",
      defaultValue = "true"
    )
  }
)
@NiagaraActions(
  {
    // Each action runs the matching do method by the Niagara action convention: runAutoImport runs
    // doRunAutoImport, runReadImportFile runs doRunReadImportFile, and clearImportInfo runs
    // doClearImportInfo.
    @NiagaraAction(
      name = "runAutoImport"
    ),
    @NiagaraAction(
      name = "runReadImportFile"
    ),
    @NiagaraAction(
      name = "clearImportInfo"
    )
  }
)
public class BJciAutoImport
    extends BComponent
{
  // Module lexicon supplying the tuning policy names, the default schedule and group names, and
  // the graphic type, binding and save-resource-file labels stored in or compared against device
  // resource info.
  static final Lexicon lex = Lexicon.make(BJciAutoImport.class);

  //////////////////////////////////////////////////////////////////
  // Property "enabled"
  //////////////////////////////////////////////////////////////////

  public static final Property enabled = newProperty(0, true, null);

  // Checked by started and by doRunAutoImport; doRunAutoImport sets it false after a completed
  // run, so the next station start does not import again.
  public boolean getEnabled()
  {
    return getBoolean(enabled);
  }

  public void setEnabled(boolean v)
  {
    setBoolean(enabled, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "status"
  //////////////////////////////////////////////////////////////////

  public static final Property status = newProperty(1, BStatus.make(0), null);

  public BStatus getStatus()
  {
    return (BStatus)get(status);
  }

  public void setStatus(BStatus v)
  {
    set(status, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "faultCause"
  //////////////////////////////////////////////////////////////////

  public static final Property faultCause = newProperty(1, "", null);

  public String getFaultCause()
  {
    return getString(faultCause);
  }

  public void setFaultCause(String v)
  {
    setString(faultCause, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "trace"
  //////////////////////////////////////////////////////////////////

  public static final Property trace = newProperty(0, true, null);

  // Gates all tracemessage output; doRunAutoImport turns it off at the end of a completed run.
  public boolean getTrace()
  {
    return getBoolean(trace);
  }

  public void setTrace(boolean v)
  {
    setBoolean(trace, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "workbenchDir"
  //////////////////////////////////////////////////////////////////

  public static final Property workbenchDir = newProperty(1, "", null);

  public String getWorkbenchDir()
  {
    return getString(workbenchDir);
  }

  public void setWorkbenchDir(String v)
  {
    setString(workbenchDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "workbenchDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property workbenchDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getWorkbenchDirOrd()
  {
    return (BOrd)get(workbenchDirOrd);
  }

  public void setWorkbenchDirOrd(BOrd v)
  {
    set(workbenchDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "resourceDir"
  //////////////////////////////////////////////////////////////////

  public static final Property resourceDir = newProperty(1, "", null);

  // Base folder passed to makeFileOrd for device resource files, unless a device line gives its
  // own alternate path.
  public String getResourceDir()
  {
    return getString(resourceDir);
  }

  public void setResourceDir(String v)
  {
    setString(resourceDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "resourceDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property resourceDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getResourceDirOrd()
  {
    return (BOrd)get(resourceDirOrd);
  }

  public void setResourceDirOrd(BOrd v)
  {
    set(resourceDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "libraryDir"
  //////////////////////////////////////////////////////////////////

  public static final Property libraryDir = newProperty(1, "", null);

  // Base folder passed to makeFileOrd for device library files built in addImportInfo.
  public String getLibraryDir()
  {
    return getString(libraryDir);
  }

  public void setLibraryDir(String v)
  {
    setString(libraryDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "libraryDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property libraryDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getLibraryDirOrd()
  {
    return (BOrd)get(libraryDirOrd);
  }

  public void setLibraryDirOrd(BOrd v)
  {
    set(libraryDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "spaceImageDir"
  //////////////////////////////////////////////////////////////////

  public static final Property spaceImageDir = newProperty(1, "", null);

  // Source folder copied whole into the station's shared Graphics/Images folder by addSpaces; also
  // read by the space and equipment node builders.
  public String getSpaceImageDir()
  {
    return getString(spaceImageDir);
  }

  public void setSpaceImageDir(String v)
  {
    setString(spaceImageDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "spaceImageDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property spaceImageDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getSpaceImageDirOrd()
  {
    return (BOrd)get(spaceImageDirOrd);
  }

  public void setSpaceImageDirOrd(BOrd v)
  {
    set(spaceImageDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "networkImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property networkImportCount = newProperty(1, 0, null);

  // started resets this and the other three counts to 0 each time the component starts.
  public int getNetworkImportCount()
  {
    return getInt(networkImportCount);
  }

  public void setNetworkImportCount(int v)
  {
    setInt(networkImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "deviceImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property deviceImportCount = newProperty(1, 0, null);

  public int getDeviceImportCount()
  {
    return getInt(deviceImportCount);
  }

  public void setDeviceImportCount(int v)
  {
    setInt(deviceImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "scheduleImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property scheduleImportCount = newProperty(1, 0, null);

  public int getScheduleImportCount()
  {
    return getInt(scheduleImportCount);
  }

  public void setScheduleImportCount(int v)
  {
    setInt(scheduleImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "groupImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property groupImportCount = newProperty(1, 0, null);

  public int getGroupImportCount()
  {
    return getInt(groupImportCount);
  }

  public void setGroupImportCount(int v)
  {
    setInt(groupImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "TECUnitsOfMeasure"
  //////////////////////////////////////////////////////////////////

  public static final Property TECUnitsOfMeasure = newProperty(1, "Imperial", null);

  // Compared with "Metric", ignoring case, by TEC3000uom; any other text, including the default
  // "Imperial", selects the imperial masters.
  public String getTECUnitsOfMeasure()
  {
    return getString(TECUnitsOfMeasure);
  }

  public void setTECUnitsOfMeasure(String v)
  {
    setString(TECUnitsOfMeasure, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "graphicBindingType"
  //////////////////////////////////////////////////////////////////

  public static final Property graphicBindingType = newProperty(1, "Name", null);

  // Compared with the lexicon label BINDBYNEQLSTR by graphicBind, and copied as text into each
  // imported device's resource information.
  public String getGraphicBindingType()
  {
    return getString(graphicBindingType);
  }

  public void setGraphicBindingType(String v)
  {
    setString(graphicBindingType, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "graphicsType"
  //////////////////////////////////////////////////////////////////

  public static final Property graphicsType = newProperty(1, "kitPxGraphicsV2", null);

  // doDeviceImport turns on useV2Graphics only when this equals "kitPxGraphicsV2", ignoring case;
  // the MSTP and BACnet IP paths also store this text in the resource info.
  public String getGraphicsType()
  {
    return getString(graphicsType);
  }

  public void setGraphicsType(String v)
  {
    setString(graphicsType, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "saveResFiles"
  //////////////////////////////////////////////////////////////////

  public static final Property saveResFiles = newProperty(0, true, null);

  // Chooses which lexicon label, SAVERESFILES or DONOTSAVERES, goes into each device's resource
  // info; in addBACnetIPDevice it also decides whether copyResourceFiles runs.
  public boolean getSaveResFiles()
  {
    return getBoolean(saveResFiles);
  }

  public void setSaveResFiles(boolean v)
  {
    setBoolean(saveResFiles, v, null);
  }

  /**
   * Slot for the <code>runAutoImport</code> action.
   * @see #runAutoImport()
   */
  public static final Action runAutoImport = newAction(0, null);

  public void runAutoImport()
  {
    invoke(runAutoImport, null, null);
  }

  /**
   * Slot for the <code>runReadImportFile</code> action.
   * @see #runReadImportFile()
   */
  public static final Action runReadImportFile = newAction(0, null);

  public void runReadImportFile()
  {
    invoke(runReadImportFile, null, null);
  }

  /**
   * Slot for the <code>clearImportInfo</code> action.
   * @see #clearImportInfo()
   */
  public static final Action clearImportInfo = newAction(0, null);

  public void clearImportInfo()
  {
    invoke(clearImportInfo, null, null);
  }

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciAutoImport.class);

  // Type codes for getPropertyData's type argument. Its switch handles 0, 1, 2, 3, 5, 6, 7 and 8
  // by literal numbers; FLOAT (4) has no case there, so that call returns the text of the data
  // element itself.
  static final int STRING = 0;
  static final int UNSIGNEDSHORT = 1;
  static final int BOOLEAN = 2;
  static final int ENUM = 3;
  static final int FLOAT = 4;
  static final int BACOID = 5;
  static final int LISTOF = 6;
  static final int UNSIGNEDBYTE = 7;
  static final int ARRAY = 8;
  static final int NOSUBTYPE = -1;
  // Element and attribute names matching the codes above; getPropertyData and parseListOf use
  // these same names as literals.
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
  // CAF class id and property ids recognized by loadLibraryFileNamefromCaf, which compares the
  // same literal strings rather than these constants.
  static final String CONTROL_SEQUENCE_CLASS_ID = "575";
  static final String UNIT_SET_PROPERTY = "3503";
  static final String STANDARD_VERSION_PROPERTY = "3671";
  static final String SYSTEM_TYPE_PROPERTY = "3900";
  static final String APPLICATION_MAPPED_PROPERTY = "3912";
  static final String SYSTEM_CONFIGURATION_PROPERTY = "3899";
  // getPropertyData type codes that loadLibraryFileNamefromCaf passes for each of the property ids
  // above: 3503 is read as enum (3), 3671 as string (0), 3900 and 3899 as unsignedShort (1), and
  // 3912 as boolean (2).
  static final int UNIT_SET_PROPERTY_TYPE = 3;
  static final int STANDARD_VERSION_PROPERTY_TYPE = 0;
  static final int SYSTEM_TYPE_PROPERTY_TYPE = 1;
  static final int APPLICATION_MAPPED_PROPERTY_TYPE = 2;
  static final int SYSTEM_CONFIGURATION_PROPERTY_TYPE = 1;
  static final String ID_STR = "id";
  // CAF property ids for an object's instance, read as a BACoid (type 5), and for its point name,
  // read as a string (type 0).
  private static final String OBJECTINSTANCENUM = "75";
  private static final String OBJECTPOINTNAMENUM = "2390";
  // Separators in library condition strings: items are comma separated, a leading "!" negates an
  // item, and BACoid values join two parts with a colon.
  static final String COLON_STR = ":";
  static final String COMMA_STR = ",";
  static final String NOT_SIGN_STR = "!";
  static final String QUESTIONMARK = "?";
  // Set of instance strings, each stored with itself as its value, collected from CAF objects.
  // matchCondition(String) looks each condition item up here. Cleared at the start of each SAX and
  // CAF parse.
  public HashMap<String, String> allBacoids = new HashMap<String, String>();

  // Maps a graphic key to a ".px" file name; the keys are a Type attribute such as "WB", or that
  // type plus "Asso2", "Asso3" or "SubDevice". setGraphicFilesFromLibrary clears and refills it
  // for each library file.
  protected HashMap<String, Object> librarygraphicfiles = new HashMap<String, Object>();

  // Set of device type numbers read from column 2 of a gateway CSV, always seeded with 0;
  // matchCondition(String, boolean) looks condition items up here.
  public HashMap<Integer, Integer> allDevTypes = new HashMap<Integer, Integer>();

  // variables for points sys lib
  XParser xparSysLibFile;

  // "-1" means no CSV version applies, so getGraphicFileNameForType tests conditions as bacoid
  // lists. "V1" or "V2" from getCSVVersion makes it test them as version lists instead. Reset to
  // "-1" by the SAX and CAF parsers.
  public String gatewayCSVVersion = "-1";

  // Prints to standard output only while the trace property is true.
  public void tracemessage(String msg)
  {
    if(getTrace() == true)
    {
      System.out.println(msg);
    }
  }

  // On station start, resets status and counters. If enabled, it then clears, reads and imports in
  // one pass, removes the autoImport slot and saves the station before letting the component
  // finish starting.
  @Override
  public void started() throws Exception
  {
    tracemessage("jciAutoImport STARTED");

    tracemessage("jciAutoImport STARTED, parent = " + this.getParent().getParentComponent());
    // The parent is looked up only for the trace line below.
    BComponent parent = (BComponent) this.getParent().getParentComponent();
    tracemessage("jciAutoImport STARTED, parent ORD = " + parent.getSlotPathOrd());

    this.setStatus(BStatus.nullStatus);
    this.setNetworkImportCount(0);
    this.setDeviceImportCount(0);
    this.setScheduleImportCount(0);
    this.setGroupImportCount(0);

    //if enabled then run the Auto Imports
    if(getEnabled() == true)
    {
      tracemessage("jciAutoImport STARTED, Enabled!");
      // The order matters. Clearing drops records from an earlier read, reading refills them and
      // sets the have*Devices flags, and the import depends on both.
      this.doClearImportInfo();
      this.doRunReadImportFile();
      this.doRunAutoImport();
      
      //remove the autoImport slot from fxApp and save the station
      try
      {
        // Removes the fxApp child named autoImport, the same path other lookups in this class use
        // to reach this component, then saves the station. A failure here is printed and startup
        // continues.
        BOrd ord = BOrd.make("station:|slot:/fxApp");
        BComponent fxapp = ord.get(this).asComponent();
        fxapp.remove("autoImport");
        Sys.getStation().save();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }      
    }
    
    super.started();
  }

  // Walks the network records in child order and creates a driver network for each, choosing by
  // its type text compared ignoring case; unrecognized types are skipped. Each create method
  // stores the new network's slot ord on its record, and getDeviceNetworkByName later relies on
  // that ord.
  public void doNetworkImport()
  {
    try
    {
      BJciAutoNetworkAdd net = null;
      Object[] nets = this.getChildren(BJciAutoNetworkAdd.class);

      BJciN2Network n2Network = null;
      BTuningPolicyMap tpm = null;

      for(int i = 0; i < nets.length; i++)
      {
        net = (BJciAutoNetworkAdd) nets[i];
        String netType = net.getNetworkType();
        String netName = net.getNetworkName();
        tracemessage("jciAutoImport doNetworkImport, Add Network: " + netName);

        if(netType.equalsIgnoreCase("N2") == true)
        {
          // After creating an N2 network, adds the makePolicy(6) policy under the lexicon slave
          // name, unless findSlaveTuningPolicy already finds a policy equal to it.
          n2Network = addN2Network(net);
          tpm = ((BBasicNetwork) n2Network).getTuningPolicies();
          BTuningPolicy tp = findSlaveTuningPolicy(tpm);
          if(tp == null)
          {
            tp = (BTuningPolicy) BJciMakeTuningPolicies.makePolicy(6);
            if(tp != null)
            {
              tpm.add(lex.getText("N2TuningPolicyName.Slave"), tp);
            }
          }
        }

        else if((netType.equalsIgnoreCase("MSTP") == true) || (netType.equalsIgnoreCase("BACNET MSTP") == true) ||
                (netType.equalsIgnoreCase("BACNET IP") == true)|| (netType.equalsIgnoreCase("BACNET SC") == true) ||
                (netType.equalsIgnoreCase("BACNET SC HUB") == true))
        {
          // All five BACnet spellings go through addBacnetNetwork, which reuses one
          // BBacnetNetwork; the upper-cased type tells it which port to add.
          BBacnetNetwork bacnet = addBacnetNetwork(net, netType.toUpperCase());
          if(bacnet != null)
          {
            // The tuning policy map is read by property name through ReflectUtils;
            // setupJCIPolicies then adds whichever of its six named policies are missing.
            tpm = (BTuningPolicyMap) ReflectUtils.getPropertyGeneralValue(bacnet, "tuningPolicies");
            if(tpm != null)
            {
              setupJCIPolicies(tpm);
            }
          }
        }

        else if(netType.equalsIgnoreCase("MODBUS ASYNC") || netType.equalsIgnoreCase("MODBUS ASYNC SLAVE"))
        {
          addModbusAsyncNetwork(net);
        }
        
        else if(netType.equalsIgnoreCase("MODBUS TCP") || netType.equalsIgnoreCase("MODBUS TCP SLAVE") || netType.equalsIgnoreCase("MODBUS TCP GATEWAY"))
        {
         addModbusTCPNetwork(net);
        }

      }
    }

    catch(Exception e)
    {
      // One catch covers the whole loop, so an exception on one network skips every network after
      // it.
      e.printStackTrace();
    }
  }

    // Cached master templates and presence flags are filled by doDeviceImport. The have*Devices
    // flags must already be set before it runs, or no masters are fetched.
    //selectsupport for meters
    JciMeterSelectionSupport selectsupport;
    // Meter masters come from getMeterMaster by index: 0 EM1000 (Modbus async), 1 EM2000 (BACnet),
    // 2 EM3000 (Modbus TCP), and 3 to 5 the Neql versions of each in the same order.
    BJciBacnetDeviceEnergyMeter em2000Master;
    BJciModbusAsyncDeviceEnergyMeter em1000Master;
    BJciModbusTCPDeviceEnergyMeter em3000Master;
    BJciBacnetDeviceEnergyMeterNeql em2000NeqlMaster;
    BJciModbusAsyncDeviceEnergyMeterNeql em1000NeqlMaster;
    BJciModbusTCPDeviceEnergyMeterNeql em3000NeqlMaster;
    // Set by addImportInfo when any device type starts with EM; haveMeterMasters keeps the result
    // of checkForMeters.
    boolean haveMeterDevices = false;
    boolean haveMeterMasters = false;
    //selectsupport Graphics V2 for meters
    JciMeterSelectionSupportGV2 selectsupportV2;
    // GV2 meter masters are read from selectsupportV2 with the same index order 0 to 5 as the
    // classic set.
    BJciBacnetDeviceEnergyMeterGV2 em2000MasterV2;
    BJciModbusAsyncDeviceEnergyMeterGV2 em1000MasterV2;
    BJciModbusTCPDeviceEnergyMeterGV2 em3000MasterV2;
    BJciBacnetDeviceEnergyMeterGV2Neql em2000NeqlMasterV2;
    BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMasterV2;
    BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMasterV2;
    //selectsupport for BACnetTECs
    JciBacnetTEC3000SelectionSupport BACnetTECSelectSupport;
    // BACnet TEC masters for models 1, 2 and 3, fetched by model index 0 to 2 and unit system;
    // addMstpDevice copies them for types without "Color".
    BJciBACnetTEC3000Model1 BacnetModel1Master;
    BJciBACnetTEC3000Model2 BacnetModel2Master;
    BJciBACnetTEC3000Model3 BacnetModel3Master;
    //True if devices are configured in this gateway
    boolean haveBacnetTEC3000Devices = false;
    boolean haveBacnetTEC3000Masters = false;
    //selectSupport for BACnetColor TECs
    JciBacnetColorTEC3000SelectionSupport BACnetColorTECSelectSupport;
    // BACnet Color masters come from getTEC3000Master(model, units, variant), where variant 0 is
    // the name-binding master and 1 the Neql master.
    BJciBACnetColorTEC3000Model1 BacnetColorModel1Master;
    BJciBACnetColorTEC3000Model2 BacnetColorModel2Master;
    BJciBACnetColorTEC3000Model3 BacnetColorModel3Master;
    BJciBACnetColorTEC3000Model1Neql BacnetColorModel1NeqlMaster;
    BJciBACnetColorTEC3000Model2Neql BacnetColorModel2NeqlMaster;
    BJciBACnetColorTEC3000Model3Neql BacnetColorModel3NeqlMaster;
    //True if devices are configured in this gateway
    boolean haveBacnetColorTEC3000Devices = false;
    boolean haveBacnetColorTEC3000Masters = false;
    // Tracked apart from haveBacnetColorTEC3000Masters because the classic palette and the GV2
    // palette load independently.
    boolean haveBacnetColorTEC3000GV2Masters = false;
    //selectSupport for BACnetColor TECs GV2
    JciBacnetColorTEC3000SelectionSupportGV2 BACnetColorTECSelectSupportGV2;
    // new V2 Graphics Masters:
    BJciBACnetColorTEC3000GV2Model1 BacnetColorModel1GV2Master;
    // GV2 Color masters, which addMstpDevice copies instead of the classic Color masters when
    // useV2Graphics is true.
    BJciBACnetColorTEC3000GV2Model2 BacnetColorModel2GV2Master;
    BJciBACnetColorTEC3000GV2Model3 BacnetColorModel3GV2Master;
    BJciBACnetColorTEC3000GV2Model1Neql BacnetColorModel1GV2NeqlMaster;
    BJciBACnetColorTEC3000GV2Model2Neql BacnetColorModel2GV2NeqlMaster;
    BJciBACnetColorTEC3000GV2Model3Neql BacnetColorModel3GV2NeqlMaster;
    //selectSupport for N2 TECs
    JciN2TEC3000SelectionSupport N2TECSelectSupport;
    // N2 TEC masters for models 1 to 3, copied by addN2Device for types without "Color".
    BJciN2TEC3000Model1 N2Model1Master;
    BJciN2TEC3000Model2 N2Model2Master;
    BJciN2TEC3000Model3 N2Model3Master;
    //True if devices are configured in this gateway
    boolean haveN2TEC3000Devices = false;
    boolean haveN2TEC3000Masters = false;
    //selectSupport for N2Color TECs
    JciN2ColorTEC3000SelectionSupport N2ColorTECSelectSupport;
    // N2 Color masters: the plain set is used for name binding and the Neql set for NEQL binding;
    // addN2Device has no GV2 variant to choose.
    BJciN2ColorTEC3000Model1 N2ColorModel1Master;
    BJciN2ColorTEC3000Model2 N2ColorModel2Master;
    BJciN2ColorTEC3000Model3 N2ColorModel3Master;
    BJciN2ColorTEC3000Model1Neql N2ColorModel1NeqlMaster;
    BJciN2ColorTEC3000Model2Neql N2ColorModel2NeqlMaster;
    BJciN2ColorTEC3000Model3Neql N2ColorModel3NeqlMaster;
    //True if devices are configured in this gateway
    boolean haveN2ColorTEC3000Devices = false;
    boolean haveN2ColorTEC3000Masters = false;
    // Picks the V2 energy meter masters in addModBusAsyncDevice for both binding types.
    // Selects the GV2 template set for Color types.
    // When true, the GV2 meter palette is chosen over the classic one; both palettes are module
    // ords.
    private boolean useV2Graphics = true;  //defaulted to true

    // Loads the masters needed by the device types flagged while reading, then creates each device
    // record on the network its record names. Devices on networks of unknown type are skipped.
    public void doDeviceImport() {
        try {
            tracemessage("jciAutoImport, doDeviceImport, getting DEVs");

            // Read once per run; the meter, MSTP, space and equipment paths use this flag, while
            // addN2Device does not.
            this.useV2Graphics = getGraphicsType().equalsIgnoreCase("kitPxGraphicsV2");
            // uomTEC3000 is IMPERIAL (0) or METRIC (1); bindingtype is BINDBYNAME (0) or
            // BINDBYNEQL (1).
            int uomTEC3000 = TEC3000uom();
            int bindingtype = graphicBind();
            tracemessage("units of measure for TEC3000 is " + uomTEC3000);
            tracemessage("graphics binding type is " + bindingtype);
            Object[] devs = getChildren(BJciAutoDeviceAdd.class);
            // see if we need to get the meter masters
            if (this.haveMeterDevices) {
                // checkForMeters loads both meter palettes; the casts below rely on getMeterMaster
                // returning the listed class at each index.
                this.haveMeterMasters = checkForMeters();
                if (this.haveMeterMasters) {
                    // get em1000master
                    this.em1000Master = (BJciModbusAsyncDeviceEnergyMeter) selectsupport.getMeterMaster(0);
                    // get em2000master
                    this.em2000Master = (BJciBacnetDeviceEnergyMeter) selectsupport.getMeterMaster(1);
                    // get em3000master
                    this.em3000Master = (BJciModbusTCPDeviceEnergyMeter) selectsupport.getMeterMaster(2);

                    // get em1000master for neql meter
                    this.em1000NeqlMaster = (BJciModbusAsyncDeviceEnergyMeterNeql) selectsupport.getMeterMaster(3);
                    // get em2000master for neql meter
                    this.em2000NeqlMaster = (BJciBacnetDeviceEnergyMeterNeql) selectsupport.getMeterMaster(4);
                    // get em3000master for neql meter
                    this.em3000NeqlMaster = (BJciModbusTCPDeviceEnergyMeterNeql) selectsupport.getMeterMaster(5);

                    // now get graphic master EM1000
                    this.em1000MasterV2 = (BJciModbusAsyncDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(0);
                    // now get graphic master EM2000
                    this.em2000MasterV2 = (BJciBacnetDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(1);
                    // now get graphic master EM3000
                    this.em3000MasterV2 = (BJciModbusTCPDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(2);

                    // get graphic master EM1000NEQL
                    this.em1000NeqlMasterV2 = (BJciModbusAsyncDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(3);
                    // get graphic master EM2000NEQL
                    this.em2000NeqlMasterV2 = (BJciBacnetDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(4);
                    // get graphic master EM3000NEQL
                    this.em3000NeqlMasterV2 = (BJciModbusTCPDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(5);

                }
            }
            // get masters for tec3000 on BACnet
            if (this.haveBacnetTEC3000Devices) {
                // Kind 1 is the BACnet TEC palette in checkForSmartEquipment.
                this.haveBacnetTEC3000Masters = checkForSmartEquipment(1);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet tec3000 devices have masters is "
                        + haveBacnetTEC3000Masters + " units of measurse is " + uomTEC3000 + " where 0 is imp, 1 is metric");

                if (this.haveBacnetTEC3000Masters) {
                    this.BacnetModel1Master = (BJciBACnetTEC3000Model1) this.BACnetTECSelectSupport.getTEC3000Master(0, uomTEC3000);
                    this.BacnetModel2Master = (BJciBACnetTEC3000Model2) this.BACnetTECSelectSupport.getTEC3000Master(1, uomTEC3000);
                    this.BacnetModel3Master = (BJciBACnetTEC3000Model3) this.BACnetTECSelectSupport.getTEC3000Master(2, uomTEC3000);
                }
            }
            // get masters for color tec3000 on BACnet
            if (this.haveBacnetColorTEC3000Devices) {
                // Kind 3 loads the classic BACnet Color palette and kind 4 below loads the GV2
                // one. Both load whenever Color MSTP devices exist, whatever graphicsType says.
                this.haveBacnetColorTEC3000Masters = checkForSmartEquipment(3);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet color tec3000 devices have masters is: "
                        + haveBacnetColorTEC3000Masters + ", units of measurse is: " + uomTEC3000 + ", where 0 is imp, 1 is metric");

                if (this.haveBacnetColorTEC3000Masters) {
                    this.BacnetColorModel1Master = (BJciBACnetColorTEC3000Model1) this.BACnetColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 0);
                    this.BacnetColorModel2Master = (BJciBACnetColorTEC3000Model2) this.BACnetColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 0);
                    this.BacnetColorModel3Master = (BJciBACnetColorTEC3000Model3) this.BACnetColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 0);
                    this.BacnetColorModel1NeqlMaster = (BJciBACnetColorTEC3000Model1Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 1);
                    this.BacnetColorModel2NeqlMaster = (BJciBACnetColorTEC3000Model2Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 1);
                    this.BacnetColorModel3NeqlMaster = (BJciBACnetColorTEC3000Model3Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 1);
                }

                this.haveBacnetColorTEC3000GV2Masters = checkForSmartEquipment(4);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet color tec3000 V2 devices have masters is: "
                        + haveBacnetColorTEC3000GV2Masters + ", units of measurse is: " + uomTEC3000 + ", where 0 is imp, 1 is metric");

                if (this.haveBacnetColorTEC3000GV2Masters) {
                    // now get the graphic masters
                    this.BacnetColorModel1GV2Master = (BJciBACnetColorTEC3000GV2Model1) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(0, uomTEC3000, 0);
                    this.BacnetColorModel2GV2Master = (BJciBACnetColorTEC3000GV2Model2) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(1, uomTEC3000, 0);
                    this.BacnetColorModel3GV2Master = (BJciBACnetColorTEC3000GV2Model3) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(2, uomTEC3000, 0);
                    // and for neql types as well
                    this.BacnetColorModel1GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model1Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(0, uomTEC3000, 1);
                    this.BacnetColorModel2GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model2Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(1, uomTEC3000, 1);
                    this.BacnetColorModel3GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model3Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(2, uomTEC3000, 1);
                }
            }
            // get masters for tec3000 on N2
            if (this.haveN2TEC3000Devices) {
                // Kind 0 is the N2 TEC palette.
                this.haveN2TEC3000Masters = checkForSmartEquipment(0);
                tracemessage("jciAutoImport, doDeviceImport, have N2 tec3000 devices have masters is "
                        + haveN2TEC3000Masters);

                if (this.haveN2TEC3000Masters) {
                    this.N2Model1Master = (BJciN2TEC3000Model1) this.N2TECSelectSupport.getTEC3000Master(0, uomTEC3000);
                    this.N2Model2Master = (BJciN2TEC3000Model2) this.N2TECSelectSupport.getTEC3000Master(1, uomTEC3000);
                    this.N2Model3Master = (BJciN2TEC3000Model3) this.N2TECSelectSupport.getTEC3000Master(2, uomTEC3000);
                }
            }
            // get masters for color tec3000 on N2
            if (this.haveN2ColorTEC3000Devices) {
                // Kind 2 is the N2 Color palette; only classic and Neql masters exist for it.
                this.haveN2ColorTEC3000Masters = checkForSmartEquipment(2);
                tracemessage("jciAutoImport, doDeviceImport, have N2 color tec3000 devices have masters is "
                        + haveN2ColorTEC3000Masters);

                if (this.haveN2ColorTEC3000Masters) {
                    // first get the regular masters
                    this.N2ColorModel1Master = (BJciN2ColorTEC3000Model1) this.N2ColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 0);
                    this.N2ColorModel2Master = (BJciN2ColorTEC3000Model2) this.N2ColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 0);
                    this.N2ColorModel3Master = (BJciN2ColorTEC3000Model3) this.N2ColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 0);
                    // and again for the neql types
                    this.N2ColorModel1NeqlMaster = (BJciN2ColorTEC3000Model1Neql) this.N2ColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 1);
                    this.N2ColorModel2NeqlMaster = (BJciN2ColorTEC3000Model2Neql) this.N2ColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 1);
                    this.N2ColorModel3NeqlMaster = (BJciN2ColorTEC3000Model3Neql) this.N2ColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 1);
                }
            }
            // Each device record is matched to its network record by name; one catch around the
            // whole method means an exception on one device skips the rest.
            for (int i = 0; i < devs.length; i++) {
                BJciAutoDeviceAdd dev = (BJciAutoDeviceAdd) devs[i];

                String netName = dev.getNetworkName();
                String devName = dev.getDeviceName();
                String addrStr = dev.getDeviceAddress();
                String ctrlType = dev.getN2DeviceType();
                BOrd resourceFileOrd = dev.getResourceFileOrd();
                BOrd libraryOrd = dev.getLibraryFileOrd();
                // The two address columns change roles by network type. For MSTP, addrStr is the
                // MAC and bacnetaddress the instance. For BACnet IP, SC and Modbus TCP, the
                // numeric id comes from bacnetaddress and addrStr carries the IP text. For an
                // EM2000 on MSTP, bacnetaddress is passed where the IP text goes.
                String bacnetaddress = dev.getBacnetDeviceId();

                // default to -1 when no BACnet device id is given
                if (bacnetaddress == null || bacnetaddress.length() <= 0) {
                    // "-1" equals DEFAULT_BACNET_DEVICE_ID. addMstpDevice treats it as a request
                    // to derive the instance; on the IP paths it parses to the object instance -1.
                    bacnetaddress = "-1";
                }


                // A record whose network name matches no network record is skipped without a
                // trace.
                BJciAutoNetworkAdd net = getNetworkInfo(netName);
                if (net != null) {
                    int netNbr = net.getNetworkNumber();
                    String networkType = net.getNetworkType();

                    // These are separate ifs rather than else-ifs, but the type strings differ, so
                    // at most one branch runs for a network.
                    if (networkType.equalsIgnoreCase("N2"))
                        addN2Device(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), resourceFileOrd, libraryOrd);

                    if (networkType.equalsIgnoreCase("BACNET MSTP") || networkType.equalsIgnoreCase("MSTP")) {
                        // An EM2000 meter on an MSTP network is created by addBACnetIPDevice, with
                        // an IP-style address built from the device id column.
                        if (ctrlType.startsWith("EM2000")) {
                            addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), resourceFileOrd, libraryOrd, bacnetaddress);
                        } else {
                            addMstpDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), netNbr, resourceFileOrd, libraryOrd, bacnetaddress);
                        }
                    }
                    //MODBUS ASYNC
                    if (networkType.equalsIgnoreCase("MODBUS ASYNC") || networkType.equalsIgnoreCase("MODBUS ASYNC SLAVE"))
                        addModBusAsyncDevice(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType));
                    //MODBUS TCP
                    if (networkType.equalsIgnoreCase("MODBUS TCP") || networkType.equalsIgnoreCase("MODBUS TCP SLAVE") || networkType.equalsIgnoreCase("MODBUS TCP GATEWAY"))
                        addModBusTCPDevice(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), addrStr);
                    //BACNET IP
                    if (networkType.equalsIgnoreCase("BACNET IP"))
                        addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), resourceFileOrd, libraryOrd, addrStr);
                    //BACNET SC
                    if (networkType.equalsIgnoreCase("BACNET SC") || networkType.equalsIgnoreCase("BACNET SC HUB")) {
                        {
                            tracemessage("add bacnet sc and sc hub devices");
                            addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), resourceFileOrd, libraryOrd, addrStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	// Lexicon label stored as the graphics type for N2 devices, where the BACnet paths store the
	// graphicsType property instead.
	public static final String DEFAULTGRAPHICNEW = lex.getText("defaultgraphic.new");
	// The labels come from the lexicon and are stored in the resource info as text, so it records
	// the choice by its localized label.
	// Lexicon texts stored as the device's save-resource-files setting, picked by the saveResFiles
	// property.
	public static final String SAVERESFILES = lex.getText("saveResourceFiles.save");
	public static final String DONOTSAVERES = lex.getText("saveResourceFiles.donotsave");


	// Parses the address column as an int; text that is not a number prints an error and yields 1.
	// Every branch returns the parsed value as is, so the network type never changes the result.
	// For example, "300" on N2 fails the 1 to 255 test and still returns 300 through the final
	// else.
	public int getDeviceAddressFromAddrStr(String addr, String networkType)
		{

		// Value returned when parsing fails.
		int devaddr = 1;
		try
				{
				devaddr = Integer.parseInt(addr);
				}
		catch (NumberFormatException e)
				{
				System.out.println(
					"getDeviceAddressFromAddrStr, ERROR in converting address: " +
						addr);

				e.printStackTrace();
				}
		//N2 address valid range:
		if (networkType.equalsIgnoreCase("N2") &&
			devaddr >= 1 &&
			devaddr <= 255)
				{
				return devaddr;
				}
		else
		if ( networkType.equalsIgnoreCase("MODBUS TCP") ||
		     networkType.equalsIgnoreCase("MODBUS TCP SLAVE") ||
		     networkType.equalsIgnoreCase("MODBUS TCP GATEWAY") )

				{
				//for now return as this:
				return devaddr;
				}
		else
		if (networkType.equalsIgnoreCase("BACNET MSTP"))
				{
				return devaddr;
				}
		else
		if ((networkType.equalsIgnoreCase("MODBUS ASYNC")) ||
			(networkType.equalsIgnoreCase("MODBUS ASYNC SLAVE")) )
				{
				//here regular modbus has a limited range too
				if (devaddr >= 1 && devaddr <= 255)
						{
						return devaddr;
						}
				else
						{
						return devaddr;
						}
				}
		else
		if (networkType.equalsIgnoreCase("BACNET IP"))
				{
				return devaddr;
				}
		else
				{
				return devaddr;
				}
		}

/**
 * find the network entry with the given name (case ignored)
 * @return BJciAutoNetworkAdd, or null if none matches
 */


	public BJciAutoNetworkAdd getNetworkInfo(String netName)
		{

		tracemessage("jciAutoImport, getNetworkInfo, getting NETs");
		BJciAutoNetworkAdd retNet = null;

		Object[] nets = getChildren(BJciAutoNetworkAdd.class);

		// The first match wins, so duplicate network names resolve to the earliest record.
		for (int i = 0; i < nets.length; i++)
		{
			BJciAutoNetworkAdd net = (BJciAutoNetworkAdd) nets[i];

			if (net.getNetworkName().equalsIgnoreCase(netName))
			{
				retNet = net;

				break;

			}
		}

		return retNet;
		}

	// Picks a device class or a TEC3000 master copy from the controller type, adds it to the N2
	// network under devName and records its ord. With a resource file, it also fills the resource
	// info, runs the N2 point import and builds the graphic. The type checks are independent ifs
	// in sequence, so a later match replaces an earlier one.
	public void addN2Device(BJciAutoDeviceAdd autodev, String netName,
				String devName,
				String ctrlType, int addr,
				BOrd resourceFileOrd,
				BOrd libraryOrd)
	{
		// Resolved through the network record's ord; if the network is missing, the add below
		// throws and doDeviceImport's catch ends its device loop.
		BJciN2Network n2net = (BJciN2Network) getDeviceNetworkByName(netName);

		BJciN2Device n2dev = null;

		tracemessage("jciAutoImport, addN2Device, name = " + devName +
					 ", device addr = " + addr +
					 ", file = " + resourceFileOrd.toString() +
					 "ctrlType = " + ctrlType);
		// Prefix tests on the controller type text, case-sensitive; several families map to the
		// same BJciN2ODevice class.
		if (ctrlType.startsWith("XTM"))
		{
			n2dev = new BJciXt9100Device();
		}
		if (ctrlType.startsWith("TC"))
		{
			n2dev = new BJciTc9100Device();
		}

		if (ctrlType.startsWith("DX"))
		{
			n2dev = new BJciDx9100Device();
		}

		if (ctrlType.startsWith("VMA"))
		{
			n2dev = new BJciN2BDevice();
		}
		if (ctrlType.startsWith("AHU"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("FX"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("MIG"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("PHX"))
		{
			n2dev = new BJciN2ODevice();
		}

		// Plain TEC types map to BJciN2ODevice; a type containing "3000" is left to the TEC3000
		// checks below.
		if (ctrlType.startsWith("TEC") && ctrlType.indexOf("3000") < 0)
		{
			n2dev = new BJciN2ODevice();
		}

		if (ctrlType.startsWith("UNT"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("VAV"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("VND"))
			{
			n2dev = new BJciN2ODevice();
			}


//TEC3000 mono:
		if (ctrlType.indexOf("TEC3000Model1") >= 0 && ctrlType.indexOf("Color") < 0)
		{
			tracemessage("have the mono TEC3000 N2 model1 dev");

			// Without a loaded master, n2dev keeps any earlier choice and may reach the
			// BJciN2ODevice fallback below.
			if (N2Model1Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model1 master");
				n2dev = (BJciN2Device) N2Model1Master.newCopy();
			}
		}
		if (ctrlType.indexOf("TEC3000Model2") >= 0 &&
			ctrlType.indexOf("Color") < 0)
			{
			tracemessage("have the mono TEC3000 N2 model2 dev");

			if (N2Model2Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model2 master");
				n2dev = (BJciN2Device) N2Model2Master.newCopy();
			}
		}


		if (ctrlType.indexOf("TEC3000Model3RT") >= 0 &&
			ctrlType.indexOf("Color") < 0)
			{
			tracemessage("have the mono TEC3000 N2 model3RT dev");

			if (N2Model3Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model3 RT master");
				n2dev = (BJciN2Device) N2Model3Master.newCopy();
			}
		}

		// This Model3 test also matches Model3RT types, so for an RT type both Model3 blocks run
		// and copy the same master.
		if (ctrlType.indexOf("TEC3000Model3") >= 0 &&
			ctrlType.indexOf("Color") < 0)
		{
			tracemessage("have the mono TEC3000 N2 model3 dev");

			if (N2Model3Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model3 master");
				n2dev = (BJciN2Device) N2Model3Master.newCopy();
			}
		}


//TEC3000 Color:
		if (ctrlType.indexOf("TEC3000Model1") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
			{
			// Color types choose by graphicBind(): 0 copies the name-binding master and 1 the Neql
			// master; if the chosen master is null, n2dev is left unchanged.
			tracemessage("have the color TEC3000 N2 model1 dev");

		//master depends on the graphic binding type:
		   if (N2ColorModel1Master != null && graphicBind() == 0)
			{
			tracemessage("have the color TEC3000 N2 model1 master");
			n2dev = (BJciN2Device) N2ColorModel1Master.newCopy();
			}
			else
			if (N2ColorModel1NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model1 neql master");
			n2dev = (BJciN2Device) N2ColorModel1NeqlMaster.newCopy();
			}

		}





		if (ctrlType.indexOf("TEC3000Model2") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
		{
			tracemessage("have the color TEC3000 N2 model2 dev");

		    if (N2ColorModel2Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model2 master");

				n2dev = (BJciN2Device) N2ColorModel2Master.newCopy();

				}
			else
			if (N2ColorModel2NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model2 neql master");
			n2dev = (BJciN2Device) N2ColorModel2NeqlMaster.newCopy();
			}
			}

		if (ctrlType.indexOf("TEC3000Model3RT") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
		{
			tracemessage("have the color TEC3000 N2 model3RT dev");

		   if (N2ColorModel3Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model3 RT master");
				n2dev = (BJciN2Device) N2ColorModel3Master.newCopy();

				}
			else
			if (N2ColorModel3NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model3 neql master");
			n2dev = (BJciN2Device) N2ColorModel3NeqlMaster.newCopy();
			}

		}


		if (ctrlType.indexOf("TEC3000Model3") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
			{
			tracemessage("have the color TEC3000 N2 model3 dev");

				if (N2ColorModel3Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model3 master");
				n2dev = (BJciN2Device) N2ColorModel3Master.newCopy();

				}
			else
			if (N2ColorModel3NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model3 neql master");
			n2dev = (BJciN2Device) N2ColorModel3NeqlMaster.newCopy();
			}

			}




		// Any type that matched no rule, or whose master was missing, becomes a plain
		// BJciN2ODevice.
		if (n2dev == null)
		{
			n2dev = new BJciN2ODevice();
		}

		if (n2dev != null)
		{
			// Address and controller type are set on the new device before it is added, so they
			// are in place when it joins the network.
			n2dev.setAddress(addr);

//need to also set controller type:
			n2dev.setControllerType(ctrlType);

			try
			{
				// On a duplicate name the existing device stays, and the lookup below then works
				// on that existing device instead of the new one.
				n2net.add(devName, n2dev);
			}
			catch (DuplicateSlotException ds)
			{
				tracemessage(
						"jciAutoImport, addN2Device, name = " + devName +
						" already added to network");
			}

			//get the dev by name now and then mixin it and set resourcefiles file, then import graphic from file.

			BJciN2Device n2devOther = null;
			// Finds the device by name, ignoring case, and stores its slot ord on the import
			// record; getDeviceOrdForDeviceID and the served-by code read that ord later.
			BDevice[] alldevs = n2net.getDevices();

			for (int d = 0; d < alldevs.length; d++) {
				if ( alldevs[d].getName().equalsIgnoreCase(devName)) {
					n2devOther = (BJciN2Device) alldevs[d];
					autodev.setDeviceOrd(n2devOther.getSlotPathOrd());
					break;
				}
			}

			// Without a resource file the device gets no resource info, point import or graphic;
			// this block uses the device found by the lookup above.
			if (!resourceFileOrd.isNull())
			{
				// The resource info is read from the device's BJciDeviceMixIn, edited here, and
				// written back below.
				BResourceFileInformation  ri = ((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();

				ri.setResourceFile(resourceFileOrd);
				ri.setGraphicsBindingType(getGraphicBindingType());
				ri.setGraphicsType(DEFAULTGRAPHICNEW);

				String saveResFilesStr = DONOTSAVERES;

				if (getSaveResFiles())
					{

					saveResFilesStr = SAVERESFILES;
					}

				ri.setSaveResourceFilesWithStation(saveResFilesStr);
				//now the lib file:

				String libFile = doFieldResourceFileChanged(ri);
				// An empty library path from doFieldResourceFileChanged leaves the ord as
				// BOrd.NULL.
				BOrd  libFileOrd = BOrd.NULL;
				if (libFile.length() > 0)
					{
					libFileOrd = BOrd.make(libFile);
					}
				tracemessage ("jciAutoImport, libFile = " + libFile + ", ORD = " + libFileOrd);
				ri.setSystemLibraryFile(libFileOrd);
				//we'll resave back on the device mixin:
				((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);

				 //now import the N2 points.
				BJciDeviceMixIn mi = (BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE);
				// The import manager is given the N2 network created here, then imports points
				// into the device using the mixin's resource info.
				BJciN2ImportManager importMgr = new BJciN2ImportManager();
	            importMgr.setParserN2Network(n2net);   //pass in the n2 Net we already created
				importMgr.importN2Device(n2devOther, mi);

				//now generate the graphic.
				mi.setCreateNewGraphicFile(true);
				// The new-graphic flag is set before doCreateGraphic runs; the clean-graphic and
				// action-menu flags are set after it.
				mi.doCreateGraphic(n2devOther);
				mi.setCleanGraphic(true);
				mi.setUpdateActionMenus(true);

			}
		}

	}




	// Creates an EM1000 meter from a master copy, or a plain BModbusAsyncDevice for any other
	// type, sets its Modbus address, adds it under devName and records its ord. No resource file
	// or point import happens on this path.
	public void addModBusAsyncDevice(BJciAutoDeviceAdd autodev,
					 String netName,
					 String devName,
					 String ctrlType,
					 int addr)
		{

		BModbusAsyncNetwork net =
						(BModbusAsyncNetwork) getDeviceNetworkByName(netName);

		BModbusAsyncDevice newdev = null;

		tracemessage("jciAutoImport, addModBusAsyncDevice, name = " + devName +
					 ", device addr = " + addr + " ctrltype "+ ctrlType);
		Object o;
		if (ctrlType.startsWith("EM1000"))
			{
			// Binding 0 uses the name master and 1 the Neql master, each in its V2 or classic form
			// by useV2Graphics. The null test is on the classic master even when the V2 copy is
			// taken. With no usable master, a new GV2 meter is created.
			if (em1000Master != null && graphicBind() == 0)
				{
				if (useV2Graphics) {
					o = em1000MasterV2.newCopy();
				} else {
					o = em1000Master.newCopy();
				}
				}
			else
			if (em1000NeqlMaster != null && graphicBind() == 1)
				{
				if (useV2Graphics) {
					o = em1000NeqlMasterV2.newCopy();
				} else {
 					o = em1000NeqlMaster.newCopy();
				}
				}
			else
				{

				o = new BJciModbusAsyncDeviceEnergyMeterGV2();
				}

			}

		else
				{
			o = new BModbusAsyncDevice();

				}
		if (o != null) {
			((BModbusAsyncDevice) o).setDeviceAddress(addr);
			try {
				net.add(devName, (BValue) o);
			} catch (DuplicateSlotException ds){
				tracemessage("jciAutoImport, addModbusAsyncDevice, name = " + devName +
						" already added to network");
			}
		}


		// A name lookup, ignoring case, finds the added or pre-existing device so its ord can be
		// recorded.
		BDevice[] alldevs = net.getDevices();

		for (int d = 0; d < alldevs.length; d++) {
			if ( alldevs[d].getName().equalsIgnoreCase(devName)) {
				newdev = (BModbusAsyncDevice) alldevs[d];
				autodev.setDeviceOrd(newdev.getSlotPathOrd());
				break;
			}
		}
	}


  // Module palette ords that checkForMeters loads: the classic meter palette and the GV2 meter
  // palette.
  private String metersPalette = "module://jciMeters/module.palette";
  private String metersV2Palette = "module://jciMetersGraphicsV2/module.palette";

  // Creates an EM3000 meter or a plain BModbusTcpDevice, takes its IP and port from the address
  // text through getIpAddressforDevice, and adds it under devName. The parameter named
  // bacnetaddress carries the record's "a.b.c.d[:port]" text.
  public void addModBusTCPDevice(BJciAutoDeviceAdd autodev, String netName, String devName, String ctrlType, int addr, String bacnetaddress)
  {
    BModbusTcpNetwork net = (BModbusTcpNetwork)getDeviceNetworkByName(netName);
    tracemessage("jciAutoImport, addModBusTCPDevice, name = " + devName + ", device addr = " + addr + ", ctrltype: " + ctrlType + ", TCPaddr: " + bacnetaddress);

    BModbusTcpDevice dev = null;
    if (ctrlType.startsWith("EM3000"))
    {
      // With no usable master, a classic BJciModbusTCPDeviceEnergyMeter is created, whereas the
      // Modbus async and BACnet meter paths fall back to their GV2 class.
      if ((em3000Master != null) && (graphicBind() == 0))
      {
        if (useV2Graphics)
        {
          BJciModbusTCPDeviceEnergyMeterGV2 dgv2 = (BJciModbusTCPDeviceEnergyMeterGV2)em3000MasterV2.newCopy();
          dev = dgv2;
        }
        else
        {
          BJciModbusTCPDeviceEnergyMeter d = (BJciModbusTCPDeviceEnergyMeter)em3000Master.newCopy();
          dev = d;
        }
      }
      else if ((em3000NeqlMaster != null) && (graphicBind() == 1))
      {
        if (useV2Graphics)
        {
          BJciModbusTCPDeviceEnergyMeterGV2Neql dgv2 = (BJciModbusTCPDeviceEnergyMeterGV2Neql)em3000NeqlMasterV2.newCopy();
          dev = dgv2;
        }
        else
        {
          BJciModbusTCPDeviceEnergyMeterNeql d = (BJciModbusTCPDeviceEnergyMeterNeql)em3000NeqlMaster.newCopy();
          dev = d;
        }
      }
      else
      {
        dev = new BJciModbusTCPDeviceEnergyMeter();
      }

    }
    else
    {
      dev = new BModbusTcpDevice();
    }

    if (dev != null)
    {
      dev.setDeviceAddress(addr);

      byte[] octstr = getIpAddressforDevice(bacnetaddress, "MODBUS TCP");
      String ipAddrStr = (octstr[0] & 0xFF) + "." + 
        (octstr[1] & 0xFF) + "." + 
        (octstr[2] & 0xFF) + "." + 
        (octstr[3] & 0xFF);
      int hb = octstr[4] & 0xFF;
      int lb = octstr[5] & 0xFF;
      int portnbr = hb * 256 + lb;

      tracemessage("jciAutoImport, addModBusTCPDevice, IP: " + ipAddrStr + ", Port: " + portnbr);

      dev.setIpAddress(ipAddrStr);
      dev.setPort(portnbr);
      // The device address is set again here to 1, replacing the value set from addr above.
      dev.setDeviceAddress(1);
      try
      {
        net.add(devName, dev);
      }
      catch (DuplicateSlotException ds) {
        tracemessage("jciAutoImport, addModBusTCPDevice, name = " + devName + " already added to network");
      }

    }

    BModbusTcpDevice newdev = null;
    BDevice[] alldevs = net.getDevices();
    for (int d = 0; d < alldevs.length; d++)
    {
      if (alldevs[d].getName().equalsIgnoreCase(devName))
      {
        newdev = (BModbusTcpDevice)alldevs[d];
        autodev.setDeviceOrd(newdev.getSlotPathOrd());
        break;
      }
    }
  }

  // Used for BACnet IP, SC and SC Hub records and for EM2000 meters on MSTP. Builds an address
  // whose MAC is the six bytes from getIpAddressforDevice, sets object id (8, addr) and adds the
  // device. With a resource file, it then fills the resource info, imports points and builds the
  // graphic.
  public void addBACnetIPDevice(BJciAutoDeviceAdd autodev, String netName, int netNbr, String devName, String ctrlType, int addr, BOrd resourceFileOrd, BOrd libraryOrd, String bacIpAddr)
  {
    BBacnetNetwork net = (BBacnetNetwork)getDeviceNetworkByName(netName);
    tracemessage("jciAutoImport, addBACnetIPDevice, name = " + devName + ", device addr = " + addr + ", ctrltype = " + ctrlType + "\n" + 
      "    ResFile: " + resourceFileOrd.toString() + "\n" + 
      "    SysLib : " + libraryOrd.toString());
    BBacnetDevice dev = null;

    // EM2000 follows the same master choice as the other meters, falling back to a new GV2 meter.
    if (ctrlType.startsWith("EM2000"))
    {
      if ((em2000Master != null) && (graphicBind() == 0))
      {
        if (useV2Graphics)
        {
          BJciBacnetDeviceEnergyMeterGV2 dgv2 = (BJciBacnetDeviceEnergyMeterGV2)em2000MasterV2.newCopy();
          dev = dgv2;
        }
        else
        {
          BJciBacnetDeviceEnergyMeter d = (BJciBacnetDeviceEnergyMeter)em2000Master.newCopy();
          dev = d;
        }
      }
      else if ((em2000NeqlMaster != null) && (graphicBind() == 1))
      {
        if (useV2Graphics)
        {
          BJciBacnetDeviceEnergyMeterGV2Neql dgv2 = (BJciBacnetDeviceEnergyMeterGV2Neql)em2000NeqlMasterV2.newCopy();
          dev = dgv2;
        }
        else
        {
          BJciBacnetDeviceEnergyMeterNeql d = (BJciBacnetDeviceEnergyMeterNeql)em2000NeqlMaster.newCopy();
          dev = d;
        }
      }
      else
      {
        dev = new BJciBacnetDeviceEnergyMeterGV2();
      }

    }
    else
    {
      dev = new BBacnetDevice();
    }

    if (dev != null)
    {
      // Address type 2 with a six-byte MAC: four IP bytes followed by the two port bytes; the
      // network number comes from the network record.
      BBacnetAddress bacaddr = new BBacnetAddress();
      bacaddr.setAddressType(2);

      byte[] octstr = getIpAddressforDevice(bacIpAddr, "BACnet IP");
      BBacnetOctetString oct = BBacnetOctetString.make(octstr);

      bacaddr.setMacAddress(oct);

      bacaddr.setNetworkNumber(netNbr);
      dev.setAddress(bacaddr);
      // object type 8 is the BACnet device object
      dev.setObjectId(BBacnetObjectIdentifier.make(8, addr), null);
      // Any add failure, such as a duplicate name, is printed; the lookup below then finds
      // whatever device has that name.
      try
      {
        net.add(devName, dev);
      }
      catch (Exception e) {
        System.out.println("addBACnetIPDevice Exception: " + e.getMessage()); }
    }
    BBacnetDevice newdev = null;
    BDevice[] alldevs = net.getDevices();
    for (int d = 0; d < alldevs.length; d++)
    {
      if (alldevs[d].getName().equalsIgnoreCase(devName))
      {
        newdev = (BBacnetDevice)alldevs[d];
        autodev.setDeviceOrd(newdev.getSlotPathOrd());
        break;
      }
    }
    // Without a resource file the method stops here, after only the device and its record ord are
    // set.
    if (resourceFileOrd.isNull()) {
      return;
    }
    BResourceFileInformation ri = ((BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();
    ri.setResourceFile(resourceFileOrd);
    ri.setGraphicsBindingType(getGraphicBindingType());

    String saveResFilesStr = DONOTSAVERES;
    if (getSaveResFiles()) {
      saveResFilesStr = SAVERESFILES;
    }
    ri.setSaveResourceFilesWithStation(saveResFilesStr);

    // The library ord is made from the returned path directly, without the empty-path check
    // addN2Device applies.
    String libFile = doFieldResourceFileChanged(ri);
    BOrd libFileOrd = BOrd.make(libFile);
    tracemessage("  jciAutoImport addBACnetIPDevice, libFile = " + libFile);
    ri.setSystemLibraryFile(libFileOrd);
    // The graphicsType property is stored here, where the N2 path stores DEFAULTGRAPHICNEW.
    ri.setGraphicsType(getGraphicsType());

    ((BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);
    BJciDeviceMixIn mi = (BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE);

    tracemessage("  jciAutoImport addBACnetIPDevice, call mi.setResourceFileInfo(ri) ");
    mi.setResourceFileInfo(ri);

    // A ".csv" resource file (case-sensitive test) gets a graphic created here, before the point
    // import, and again after it below.
    if (resourceFileOrd.toString().endsWith(".csv"))
    {
      mi.setCreateNewGraphicFile(true);
      mi.doCreateGraphic(newdev);
    }
    // An SAB file stops here, ignoring case: resource info is saved, but no points are imported
    // and copyResourceFiles is not reached.
    if (resourceFileOrd.toString().toLowerCase().endsWith(".sab"))
    {
      mi.setCreateNewGraphicFile(true);
      tracemessage("jciAutoImport, addBACnetIPDevice, name = " + devName + ", cannot use Project File to Import SAB file - use SAX file.");
      tracemessage("   Use JCI Import Manager from FX Workbench to Import device: " + devName);
      return;
    }
    // importBacNetDevice reads points into newdev using the network assigned to the manager's
    // BacNetNetwork field; its exceptions are printed and the method continues.
    BJciBacnetImportManager importMgr = new BJciBacnetImportManager();

    importMgr.BacNetNetwork = net;
    try {
      tracemessage("  jciAutoImport addBACnetIPDevice 1765, call importMgr.importBacNetDevice ");
      importMgr.importBacNetDevice(newdev, mi);

      mi.setCreateNewGraphicFile(true);
      mi.doCreateGraphic(newdev);

      mi.setCleanGraphic(true);
      mi.setUpdateActionMenus(true);
    }
    catch (Exception e) {
      System.out.println("addBACnetIPDevice Import Exception: " + e.getMessage());
      e.printStackTrace();
    }

    // Runs only on the non-SAB path, and only when saveResFiles is true.
    boolean saveResFiles = getSaveResFiles();
    tracemessage("jciAutoImport, Save Resource Files = " + saveResFiles);
    if (saveResFiles) {
      copyResourceFiles(newdev);
    }
    tracemessage("jciAutoImport addBACnetIPDevice DONE");
  }

  // Traces the device's resource file and system library file as held by its BJciDeviceMixIn.
  public void copyResourceFiles(BBacnetDevice dev)
  {
    BJciDeviceMixIn mi = (BJciDeviceMixIn)dev.getMixIn(BJciDeviceMixIn.TYPE);
    tracemessage("jciAutoImport copyResourceFiles for device: " + dev.getName());
    tracemessage("  Resouece File: " + mi.getResourceFile());
    tracemessage("    SysLib File: " + mi.getSystemLibraryFile());
  }

  // Parses "a.b.c.d" or "a.b.c.d:port" into six bytes: four address octets, then the port's high
  // and low bytes. A port containing "x" is read as hex after the x, so "0xBAC0" gives 47808. Any
  // unparsable part leaves all six defaults. An octet outside 0 to 255 keeps the default address
  // but still uses the parsed port.
  public byte[] getIpAddressforDevice(String bacnetdevid, String networkType)
  {
    tracemessage("getIpAddressforDevice, IP Str: " + bacnetdevid + ", Network Type: " + networkType);

    // four address bytes followed by the port as high and low byte
    // (defaults 10.0.0.1:47808, or port 502 for Modbus TCP)
    byte[] octstr = { 10, 0, 0, 1, -70, -64 };
    if (networkType.equalsIgnoreCase("MODBUS TCP"))
    {
      // Modbus TCP defaults the port bytes to 1 and 246, which is 502; the stored byte -10 is 246
      // unsigned.
      octstr[4] = 1;
      octstr[5] = -10;
    }
    try
    {
      String[] ipStrlist = TextUtil.split(bacnetdevid, '.');
      if (ipStrlist.length == 4)
      {
        int val0 = Integer.parseInt(ipStrlist[0]);
        int val1 = Integer.parseInt(ipStrlist[1]);
        int val2 = Integer.parseInt(ipStrlist[2]);
        int val3 = 0;

        // The port defaults here match the default bytes above; hb and lb are recomputed from port
        // below in every case.
        int port = 47808;
        int hb = 186;
        int lb = 192;
        if (networkType.equalsIgnoreCase("MODBUS TCP"))
        {
          port = 502;
          hb = 1;
          lb = 246;
        }

        String[] addrAndPort = TextUtil.split(ipStrlist[3], ':');
        if (addrAndPort.length == 2)
        {
          val3 = Integer.parseInt(addrAndPort[0]);

          // a port written with an "x" is read as hexadecimal
          String portStr = addrAndPort[1];
          if (portStr.indexOf("x") > -1)
          {
            portStr = portStr.substring(portStr.indexOf("x") + 1, portStr.length());
            port = Integer.parseInt(portStr, 16);
          }
          else
          {
            port = Integer.parseInt(addrAndPort[1]);
          }
        }
        else {
          val3 = Integer.parseInt(ipStrlist[3]);
        }
        // Splits the port into two bytes; for 47808, 47808 / 256 = 186 and 47808 % 256 = 192.
        hb = port / 256;
        lb = port % 256;
        octstr[4] = (byte)hb;
        octstr[5] = (byte)lb;
        System.out.println("getIpAddressforDevice, Port: " + port + ", HB: " + hb + ", LB: " + lb);
        int portcalc = hb * 256 + lb;
        System.out.println("getIpAddressforDevice, IP: " + val0 + "." + val1 + "." + val2 + "." + val3 + ":" + portcalc + ", HB: " + octstr[4] + ", LB: " + octstr[5]);

        // The four octets are written only when every one is within 0 to 255.
        if ((val0 >= 0) && (val0 < 256) && 
          (val1 >= 0) && (val1 < 256) && 
          (val2 >= 0) && (val2 < 256) && 
          (val3 >= 0) && (val3 < 256))
        {
          octstr[0] = (byte)val0;
          octstr[1] = (byte)val1;
          octstr[2] = (byte)val2;
          octstr[3] = (byte)val3;
        }
      }
    }
    catch (NumberFormatException e)
    {
      System.out.println("getIpAddressforDevice, ERROR, input IP: " + bacnetdevid);
      e.printStackTrace();
    }

    return octstr;
  }

  // Loads the GV2 and then the classic meter palette into selectsupportV2 and selectsupport. The
  // second load overwrites hasMeters, so the result reports only whether the classic masters
  // loaded, yet doDeviceImport reads masters from both.
  public boolean checkForMeters() {
    String palette = "";
    BOrd o1 = null;

    boolean hasMeters = false;
    palette = metersV2Palette;
    o1 = BOrd.make(palette);

    selectsupportV2 = new JciMeterSelectionSupportGV2(o1);
    selectsupportV2.loadPaletteInfo();
    hasMeters = selectsupportV2.loadMeterMasters();

    palette = metersPalette;
    o1 = BOrd.make(palette);

    selectsupport = new JciMeterSelectionSupport(o1);
    selectsupport.loadPaletteInfo();
    hasMeters = selectsupport.loadMeterMasters();

    return hasMeters;
  }

  // Creates and loads the selection support for one palette chosen by kind: 0 N2 TEC, 1 BACnet
  // TEC, 2 N2 Color, 3 BACnet Color, 4 BACnet Color GV2. It returns whether masters loaded; an
  // unknown kind creates nothing and returns false.
  public boolean checkForSmartEquipment(int kind)
  {
    boolean hasMasters = false;
    boolean result = false;

    switch (kind) {
    case 1:
      BOrd o1 = BOrd.make("module://jciBACnetTEC/module.palette");
      tracemessage("bacnet tec palette ord is " + o1);
      BACnetTECSelectSupport = new JciBacnetTEC3000SelectionSupport(o1);
      BACnetTECSelectSupport.loadPaletteInfo();
      hasMasters = BACnetTECSelectSupport.loadTEC3000Masters();
      result = hasMasters;
      break;
    case 0:
      o1 = BOrd.make("module://jciN2TEC/module.palette");
      tracemessage("n2 tec palette ord is " + o1);
      N2TECSelectSupport = new JciN2TEC3000SelectionSupport(o1);
      N2TECSelectSupport.loadPaletteInfo();
      hasMasters = N2TECSelectSupport.loadTEC3000Masters();
      result = hasMasters;
      break;
    case 2:
      o1 = BOrd.make("module://jciN2ColorTEC/module.palette");
      tracemessage("n2 color tec palette ord is " + o1);
      N2ColorTECSelectSupport = new JciN2ColorTEC3000SelectionSupport(o1);
      N2ColorTECSelectSupport.loadPaletteInfo();
      hasMasters = N2ColorTECSelectSupport.loadTEC3000Masters();
      result = hasMasters;
      break;
    case 3:
      o1 = BOrd.make("module://jciBACnetColorTEC/module.palette");
      BACnetColorTECSelectSupport = new JciBacnetColorTEC3000SelectionSupport(o1);
      BACnetColorTECSelectSupport.loadPaletteInfo();
      hasMasters = BACnetColorTECSelectSupport.loadTEC3000Masters();
      tracemessage("bacnet color tec Orig palette ord is: " + o1 + ", hasMasters: " + hasMasters);
      result = hasMasters;
      break;
    case 4:
      o1 = BOrd.make("module://jciBACnetColorTECGraphicsV2/module.palette");
      BACnetColorTECSelectSupportGV2 = new JciBacnetColorTEC3000SelectionSupportGV2(o1);
      BACnetColorTECSelectSupportGV2.loadPaletteInfo();
      hasMasters = BACnetColorTECSelectSupportGV2.loadTEC3000Masters();
      tracemessage("bacnet color tec V2   palette ord is: " + o1 + ", hasMasters: " + hasMasters);
      result = hasMasters;
      break;
    default:
      o1 = null;
    }

    tracemessage("returning from checkForSmartEquipment with kind " + kind + " result is " + result);
    return result;
  }


  
  
  // Copies the FakePoint and FakeAlarm points from fxApp/customControl into the device's points
  // container. It links SineWave's out to FakePoint's in16 and Random's out to FakeAlarm's in16.
  // For a device that is neither BBacnetDevice nor BJciN2Device, o stays null, the first add
  // throws, and the catch traces it.
  public void addDemoPoints(BDevice dev)
  {
      try {
          Object o = null;
          if (dev instanceof BBacnetDevice)
              o = ((BBacnetDevice)dev ).getPoints();
          if (dev instanceof BJciN2Device)
              o = ((BJciN2Device)dev ).getPoints();
          BOrd ord = BOrd.make("station:|slot:/fxApp/customControl");
          BFolder custCtrl = (BFolder ) ord.get(this).asComponent();
          BControlPoint fakePt = (BControlPoint)custCtrl.get("FakePoint");
          BControlPoint fakeAlm = (BControlPoint)custCtrl.get("FakeAlarm");
          BNumericPoint randomVal = (BNumericPoint)custCtrl.get("Random");
          BNumericPoint sineVal = (BNumericPoint)custCtrl.get("SineWave");
          // A missing template point skips its copy. The copy is fetched back by name so the link
          // targets the added instance.
          if (fakePt != null){
              ((BPointDeviceExt)o).add("FakePoint",fakePt.newCopy());
              BControlPoint newpt = (BControlPoint)((BPointDeviceExt)o).get("FakePoint");
              if (sineVal != null)
                  doLink(sineVal,"out",newpt,"in16");
          }
          if (fakeAlm != null){
              ((BPointDeviceExt)o).add("FakeAlarm",fakeAlm.newCopy());
              BControlPoint almpt = (BControlPoint)((BPointDeviceExt)o).get("FakeAlarm");
              if (randomVal != null)
                  doLink(randomVal,"out",almpt,"in16");
          }
      }
      catch (Exception e)
      {
          tracemessage("jciAutoImport, addDemoPoints EXCEPTION");
          e.printStackTrace();
      }
  }
  
  // Creates an MSTP device from a TEC3000 master chosen by model, "Color", useV2Graphics and
  // binding, or else a plain BBacnetDevice. It adds the device to the BACnet network and sets its
  // one-byte MAC, object instance and record ord. With a resource file it imports points and
  // builds the graphic; it always ends with addDemoPoints. doDeviceImport passes the same value
  // for netNbr and netnbr.
  public void addMstpDevice(BJciAutoDeviceAdd autodev,
          String netName,
          int netNbr,
          String devname,
          String ctrlType,
          int addr,
          int netnbr,
          BOrd resourceFileOrd,BOrd libraryOrd,String bacMstpAddr)
  {
      try
      {        
          // One catch around the whole method means any failure here, or in parsing the instance
          // below, skips the rest of this device.
          BBacnetNetwork bacnet = (BBacnetNetwork)getDeviceNetworkByName(netName);
          Object o = null;
          if (ctrlType.indexOf("TEC3000Model1")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel1Master != null) 
                  o = (BJciBACnetTEC3000Model1)BacnetModel1Master.newCopy();
          }
          if (ctrlType.indexOf("TEC3000Model2")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel2Master != null) 
                  o = (BJciBACnetTEC3000Model2)BacnetModel2Master.newCopy();
          }
          // The Model3RT and Model3 tests both match an RT type and copy the same master.
          if(ctrlType.indexOf("TEC3000Model3RT")>=0 && ctrlType.indexOf("Color")<0){
        	  if(BacnetModel3Master != null){
        		  o = (BJciBACnetTEC3000Model3)BacnetModel3Master.newCopy();
        	  }
          }
          if (ctrlType.indexOf("TEC3000Model3")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel3Master != null) 
                  o = (BJciBACnetTEC3000Model3)BacnetModel3Master.newCopy();
          }
          
          // Color types choose the GV2 or classic set by useV2Graphics, then the name (0) or Neql
          // (1) master by graphicBind; a missing master leaves o unchanged.
          if (ctrlType.indexOf("TEC3000Model1")>=0 && ctrlType.indexOf("Color")>=0)
          {
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel1GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model1)BacnetColorModel1GV2Master.newCopy();
                  }
                  else
                  {
                      if (BacnetColorModel1GV2NeqlMaster != null) 
                          o = (BJciBACnetColorTEC3000GV2Model1Neql)BacnetColorModel1GV2NeqlMaster.newCopy();                          
                  }    
                  
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel1Master != null) 
                          o = (BJciBACnetColorTEC3000Model1)BacnetColorModel1Master.newCopy();
                  }
                  else
                  {
                      if (BacnetColorModel1NeqlMaster != null) 
                          o = (BJciBACnetColorTEC3000Model1Neql)BacnetColorModel1NeqlMaster.newCopy();
                  }    
              }
          }
          if (ctrlType.indexOf("TEC3000Model2")>=0 && ctrlType.indexOf("Color")>=0)
          {
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel2GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model2)BacnetColorModel2GV2Master.newCopy();
                  }  else {
                      if (BacnetColorModel2GV2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000GV2Model2Neql)BacnetColorModel2GV2NeqlMaster.newCopy();
                  }
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel2Master != null)
                          o = (BJciBACnetColorTEC3000Model2)BacnetColorModel2Master.newCopy();
                  }  else {
                      if (BacnetColorModel2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000Model2Neql)BacnetColorModel2NeqlMaster.newCopy();
                  }
              }
          }
          if (ctrlType.indexOf("TEC3000Model3")>=0 && ctrlType.indexOf("Color")>=0)
          {
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel3GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model3)BacnetColorModel3GV2Master.newCopy();
                  }  else {
                      if (BacnetColorModel3GV2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000GV2Model3Neql)BacnetColorModel3GV2NeqlMaster.newCopy();
                  }
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel3Master != null)
                          o = (BJciBACnetColorTEC3000Model3)BacnetColorModel3Master.newCopy();
                  }
                  else {
                      if (BacnetColorModel3NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000Model3Neql)BacnetColorModel3NeqlMaster.newCopy();
                  }
              }
          }
          // Types that matched no rule, or whose master was missing, become a plain BBacnetDevice.
          if (o == null) o = new BBacnetDevice();
          if (o != null)
          {
              // Add failures, such as a duplicate name, are printed; the loop below then
              // configures whichever device has that name.
              try { bacnet.add(devname,(BValue)o);
              }
              catch (Exception e)
              {
                  System.out.println("addMstpDevice Exception: " + e.getMessage());
              }
              BBacnetDevice bacdevOther = null;
              BDevice [] alldevs = bacnet.getDevices();
              for (int d=0;d<alldevs.length;d++)
              {
                  if (!alldevs[d].getName().equalsIgnoreCase(devname)) continue;
                  bacdevOther = (BBacnetDevice)alldevs[d];   
                  BBacnetAddress bacaddr = new BBacnetAddress();
                  // Address type 3 with a one-byte MAC taken from addr; the byte cast keeps only
                  // the low eight bits, so 300 becomes 44.
                  bacaddr.setAddressType(3);
                  byte [] octstr = {(byte)addr};
                  BBacnetOctetString oct = BBacnetOctetString.make(octstr);
                  bacaddr.setMacAddress(oct);
                  bacaddr.setNetworkNumber(netNbr);
                  try{
                      bacdevOther.setAddress(bacaddr);
                  }
                  catch (Exception e) 
                  { 
                      System.out.println("addMstpDevice adding address Exception: " + e.getMessage());
                  }
                  int bacoid;
                  // With no explicit instance, it is derived from network number and MAC: a MAC
                  // above 99 gives netNbr*1000 + addr, otherwise netNbr*100 + addr. For network 2,
                  // MAC 15 gives 215 and MAC 120 gives 2120.
                  if ("".equals(bacMstpAddr) || DEFAULT_BACNET_DEVICE_ID.equals(bacMstpAddr))
                  {
                	  if (addr > 99)
                		  bacoid = netNbr*1000 + addr;
                	  else {
                		  bacoid = netNbr*100 + addr;
                	  }
                  }
                  else 
                  {                  
                      // A device id that is not a number throws here, and the outer catch skips
                      // this device's import and demo points.
                      bacoid = Integer.parseInt(bacMstpAddr);
                  }
                  bacdevOther.setObjectId(BBacnetObjectIdentifier.make(8,bacoid), null);
                  autodev.setDeviceOrd(bacdevOther.getSlotPathOrd());
                  tracemessage("jciAutoImport ADDED device OBJID = " + bacdevOther.getObjectId());
                  break;
              }
              // try importing...

              if (!(resourceFileOrd.isNull()))
              {
                  // Resource handling mirrors addBACnetIPDevice but has no SAB check and no
                  // copyResourceFiles, and the graphic flags are set before doCreateGraphic here.
                  BResourceFileInformation ri = ((BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();
                  ri.setResourceFile(resourceFileOrd);
                  ri.setGraphicsBindingType(getGraphicBindingType());
                  ri.setGraphicsType(getGraphicsType());
                  String saveResFilesStr = DONOTSAVERES;
                  if (getSaveResFiles()) saveResFilesStr = SAVERESFILES;
                  ri.setSaveResourceFilesWithStation(saveResFilesStr);
                  String libFile = doFieldResourceFileChanged(ri);
                  BOrd libFileOrd = BOrd.make(libFile);
                  tracemessage("jciAutoImport addMstpDevice, libFile = " + libFile + ", ORD = " + libFileOrd);                  
                  ri.setSystemLibraryFile(libFileOrd);        // install as current library file
                  ((BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);
                  
                  BJciDeviceMixIn mi = (BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE);
                  BJciBacnetImportManager importMgr = new BJciBacnetImportManager();
                  importMgr.BacNetNetwork = bacnet;
                  try{
                      importMgr.importBacNetDevice(bacdevOther,mi);
                      mi.setCreateNewGraphicFile(true);
                      mi.setCleanGraphic(true);
                      mi.setUpdateActionMenus(true);
                      mi.doCreateGraphic(bacdevOther);
                  } 
                  catch (Exception e)
                  {
                      System.out.println("addBACnetDevice Import Exception: " + e.getMessage());
                      e.printStackTrace();
                  }
              }
              // Demo points are added to every MSTP device, with or without a resource file.
              addDemoPoints(bacdevOther);
          }
      }
      catch (Exception e)
      {
          tracemessage("ERROR adding Bacnet device: " + devname);
          e.printStackTrace();
      }
  }

  // Links source's slot to target's slot only when checkLink approves. The link is added to the
  // target with a null name and activated. Invalid links and exceptions are only traced.
  private void doLink(BComponent source, String sourceSlotName, 
      BComponent target, String targetSlotName) 
{ 


try 
  { 
      Slot sourceSlot = source.getSlot(sourceSlotName); 
      Slot targetSlot = target.getSlot(targetSlotName); 
      LinkCheck check = target.checkLink(source, sourceSlot, targetSlot, null); 
      if (check.isValid()) 
    { 
        BLink link = target.makeLink(source, sourceSlot, targetSlot, null); 
        target.add(null, link); 
        link.activate();
    } 
      else 
    { 
        tracemessage("Invalid link = " + check.getInvalidReason()); 
    } 
  } 
  catch (Exception e) 
  { 
      tracemessage("Link failed:"); 
      tracemessage("  " + source.getNavOrd() + "." + sourceSlotName + 
        " -> " + target.getNavOrd() + "." + targetSlotName); 
      tracemessage("  " + e); 
  }
}   


  // Reads the import file and passes each line to addImportInfo for importObj. An empty name
  // defaults to "file:^importInfo.txt". The text after "file:" becomes a FilePath resolved in the
  // station file space. A file that is not found returns true with nothing read; a read error
  // returns false.
  public boolean  loadImportFile(String importFile,BJciAutoImport importObj){
      if ("".equals(importFile)) importFile = "file:^importInfo.txt";
      tracemessage("loadImportFile, input file = " + importFile);
      int idx = importFile.indexOf("file:");
      importFile = importFile.substring(idx+5);
      tracemessage("loadImportFile, new fname = " + importFile);
      FilePath nfp = new FilePath(importFile);
      tracemessage("loadImportFile,   FilePath = " + nfp);
  
      BFileSpace bfs = (BFileSpace) BOrd.make("file:").get(this);
      tracemessage("loadImportFile,  FileSpace = " + bfs);
      
      BIFile  impFile = null;
      impFile = bfs.findFile(nfp);
      String [] sl = new String[0];
      if (impFile != null){
          sl   = new String[50];
          long sz = impFile.getSize();
          tracemessage("loadImportFile,  File Size = " + sz);
          // A size estimate used only for tracing, since readLines replaces the array: a
          // 40000-byte file gives 40000 / 40 = 1000, times 0.1 = 100 lines.
          int lns = (int) Math.round(sz/40L*(.1));
          if (lns>50) {
              sl   = new String[lns];
              tracemessage("loadImportFile, Nbr Lines = " + lns);
          }
          // Lines are processed inside the same try, so an exception from any line, such as one
          // with too few fields, stops reading the rest and returns false.
          try { sl = BajaFileUtil.readLines(impFile); 
          
              for (int i=0;i<sl.length;i++) {
                  String impLine = sl[i];
                  addImportInfo(impLine,importObj);               
              }
          }
          catch (Exception e){
              sl   = new String[1];
              sl[0] = importFile + " NOT Found" ;
              tracemessage("loadImportFile FILE ERROR = " + e.getMessage());
              e.printStackTrace();
              return false;
          }  
      }
      return true;  
  }

   
   // Id given to the next Group record. It starts at 3 and rises with every Group line, duplicates
   // included, so the first group is 3 and the second 4; a parent id of 2 marks a top-level group.
   int groupId = 3;

   //Flag to determine if this import is for a graphic import or regular import
   boolean isGraphicBindingVersion = false;
   
   // Splits one line on commas and acts on its first field, compared ignoring case; unknown first
   // fields are ignored. Setting lines store keys[1] in a property; record lines add a child
   // record named from escaped fields. A line shorter than its type expects throws, which ends
   // loadImportFile's read.
   private void addImportInfo(String impLine, BJciAutoImport importObj) 
   {
     
     tracemessage("addImportInfo, text: " + impLine);
     String keys[] = new String[10];
     keys = TextUtil.split(impLine, ',');

     String safeName = "";
     
     if(keys[0].equalsIgnoreCase("WorkbenchDir"))
     {
       setWorkbenchDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("ResourceDir"))
     {
       setResourceDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("LibraryDir"))
     {
       tracemessage("library dir from file is " + keys[1]);
       setLibraryDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("ImagesDir"))
     {
       setSpaceImageDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("UnitOfMeasure"))
     {
       setTECUnitsOfMeasure(keys[1]);
       tracemessage("units of measure is " + getTECUnitsOfMeasure());
     }
     
     if(keys[0].equalsIgnoreCase("GraphicBindingType"))
     {
       setGraphicBindingType(keys[1]);
       isGraphicBindingVersion = true;
       tracemessage("graphic binding type is " + getGraphicBindingType());
     }
     
     if(keys[0].equalsIgnoreCase("GraphicType"))
     {
       setGraphicsType(keys[1]);
       tracemessage("graphics type is " + getGraphicsType());
     }
     
     if(keys[0].equalsIgnoreCase("SaveResFiles"))
     {
       // Only "TRUE", ignoring case, gives true; any other text gives false.
       setSaveResFiles(keys[1].equalsIgnoreCase("TRUE"));
       tracemessage("saveResFiles is " + getSaveResFiles());
     }
     
     // Network lines: keys[1] type, keys[2] name, and keys[3] to keys[6] handed to
     // BJciAutoNetworkAdd. The record is stored under the escaped name, and a repeated name is
     // traced and skipped.
     if (keys[0].equalsIgnoreCase("Network"))
     {
       safeName = SlotPath.escape(keys[2]);
       
       if(importObj.get(safeName) == null)
       {
         String netType = keys[1];
         BJciAutoNetworkAdd net = new BJciAutoNetworkAdd(safeName, netType, keys[3], keys[4], keys[5], keys[6]);
         importObj.add(safeName, net);
       }
       else
       {
         tracemessage("addNetwork, Name: " + safeName + " already ADDED ");
       }
       
     }
   
     // Device lines: keys[1] network, keys[2] device name, keys[3] address, and keys[5] to
     // keys[10] handed to BJciAutoDeviceAdd; keys[7] is the type text that sets the have*Devices
     // flags. keys[4] is not passed on.
     if (keys[0].equalsIgnoreCase("Device"))
     {
       safeName = SlotPath.escape(keys[2]);
       String devadr = keys[3];
       // The duplicate check uses the same "network_device" key the device is stored under below,
       // so two devices with the same name on different networks are both added.
       if(importObj.get(SlotPath.escape(keys[1]) + "_" + safeName) == null)
       {
         String netName = SlotPath.escape(keys[1]);
         BJciAutoDeviceAdd dev = new BJciAutoDeviceAdd(netName, safeName , devadr, keys[5], keys[6], keys[7], keys[8], keys[9], keys[10]);
         
         // Any type starting with "EM", ignoring case, makes doDeviceImport load the meter
         // masters.
         if (!haveMeterDevices && keys[7] != null && keys[7].toUpperCase().startsWith("EM"))
           haveMeterDevices = true;

         
         tracemessage("keys[7]toUpperCase() is " + keys[7].toUpperCase() + "starts with TEC3000 " 
                      + keys[7].toUpperCase().startsWith("TEC3000"));
         // A type starting with "TEC3000" sets the N2 flag only if it contains "(N2OPEN)", and the
         // BACnet flag only if it contains "(MSTP)", in either case after index 0. For
         // "TEC3000Model1 (MSTP)" only haveBacnetTEC3000Devices becomes true.
         if(!haveN2TEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("TEC3000"))
         {
           tracemessage("have a TEC3000 checking for N2OPEN");
           if(keys[7].toUpperCase().indexOf("(N2OPEN)") > 0)
             haveN2TEC3000Devices = true;
         }
         
         if (!haveBacnetTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("TEC3000"))
         {
           tracemessage("have a TEC3000 checking for MSTP");
           if (keys[7].toUpperCase().indexOf("(MSTP)") > 0)
             haveBacnetTEC3000Devices = true;
         }
         
         tracemessage("keys[7]toUpperCase() is " + keys[7].toUpperCase() + "starts with COLORTEC3000 " 
             + keys[7].toUpperCase().startsWith("COLORTEC3000"));
         if (!haveN2ColorTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("COLORTEC3000"))
         {
           tracemessage("have a COLORTEC3000 checking for N2OPEN");
           if (keys[7].toUpperCase().indexOf("(N2OPEN)") > 0)
             haveN2ColorTEC3000Devices = true;
         }
         
         if (!haveBacnetColorTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("COLORTEC3000"))
         {
           tracemessage("have a COLORTEC3000 checking for MSTP");
           if (keys[7].toUpperCase().indexOf("(MSTP)") > 0)
             haveBacnetColorTEC3000Devices = true;
         }
         
         tracemessage("haveN2TEC3000Devices is: " + haveN2TEC3000Devices + " and haveBacnetTEC3000Devices is: " + haveBacnetTEC3000Devices
             + " haveN2ColorTEC3000Devices is: " + haveN2ColorTEC3000Devices + " and haveBacnetColorTEC3000Devices is: " + haveBacnetColorTEC3000Devices);
         
         // The resource ord uses the record's alternate path when given, else ResourceDir as read
         // so far. A ResourceDir line must therefore come before the device lines for its folder
         // to apply, and the same holds for LibraryDir.
         if(dev.getResourceFileName().length() > 0)
           dev.setResourceFileOrd(makeFileOrd(getResourceDir(), dev.getAltResourceFilePath(), dev.getResourceFileName()));
         else
           dev.setResourceFileOrd(BOrd.NULL);

         if(dev.getLibraryFileName().length() > 0)
           dev.setLibraryFileOrd(makeFileOrd(getLibraryDir(), "", dev.getLibraryFileName()));
         else
           dev.setLibraryFileOrd(BOrd.NULL);

         tracemessage("lib file ord is " + dev.getLibraryFileOrd());
        
         String devObjName = "";
         devObjName = netName + "_" + safeName;

         // Stored under "network_device", the same key the duplicate check above uses.
         importObj.add(devObjName, dev);
       }
       else
       {
         tracemessage("addDevice, Name: " + safeName + " already ADDED ");
       } 
     }

     // A repeated escaped name is added again under name + "?", with "?" also appended to the name
     // field; addSchedules later strips and re-appends it around escaping.
     if (keys[0].equalsIgnoreCase("Schedule"))
     {
       safeName = SlotPath.escape(keys[2]);
       
       if(safeName.length() == 0)
         safeName = "schedule";
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoScheduleAdd(keys[1], keys[2], keys[3], keys[4], keys[5]));
       }
       else
       {
         importObj.add(safeName + "?", new BJciAutoScheduleAdd(keys[1], keys[2] + "?", keys[3], keys[4], keys[5]));
         tracemessage("addSchedule, Name: " + keys[2] + " already ADDED ");
       }
       
     }
     
     // Group lines: keys[1] to keys[3] go to BJciAutoGroupAdd, and keys[4] is the parent id,
     // defaulting to 2 (top level) when empty. The record takes the running groupId. A duplicate
     // name is added under name + "?".
     if (keys[0].equalsIgnoreCase("Group"))
     {
       safeName = SlotPath.escape(keys[1]);
       
       if(safeName.length() == 0)
         safeName = "group";
       
       int groupParent = 2;
       
       if(keys[4].length() > 0)                      // have a valid group id
       {
         groupParent = BInteger.make(keys[4]).getInt();
       }
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoGroupAdd(keys[1], keys[2], keys[3], groupId, groupParent));
       }
       else
       {
         importObj.add(safeName + "?", new BJciAutoGroupAdd(keys[1] + "?", keys[2], keys[3], groupId, groupParent));
         tracemessage("addGroup, Name: " + keys[1] + " already ADDED ");
       }
       groupId++;
     }
     
     // Equipment lines: keys[1] id, keys[2] parent, keys[3] type, keys[4] name, keys[5] device id,
     // keys[6] device reference, keys[7] space id, keys[9] image and keys[10] served-by list. Ids
     // that are not numbers fall back to 3 for id and parent, and to 0 for device and space; a 0
     // means none later on.
     if(keys[0].equalsIgnoreCase("Equipment"))
     {
       int equipId = 3;
       int parentId = 3;
       int devId = 0;
       int spaceId = 0;
       
       safeName = "equip" + keys[1];
       
       try
       {
         equipId = Integer.valueOf(keys[1]);
       }
       catch(NumberFormatException nfe)
       {
         equipId = 3;
       }

       try
       {
         parentId = Integer.valueOf(keys[2]);
       }
       catch(NumberFormatException nfe)
       {
         parentId = 3;
       }
       
       try
       {
         devId = Integer.valueOf(keys[5]);
       }
       catch(NumberFormatException nfe)
       {
         devId = 0;
       }      
       
       try
       {
         spaceId = Integer.valueOf(keys[7]);
       }
       catch(NumberFormatException nfe)
       {
         spaceId = 0;
       }
       
       String equipType = TextUtil.trimRight(keys[3]);
       String equipName = TextUtil.trimRight(keys[4]);
       String devRef = TextUtil.trimRight(keys[6]);
       String imageFile = TextUtil.trimRight(keys[9]);
       String servedBy = TextUtil.trimRight(keys[10]);
       
       // The slot name is "equip" plus the raw id text; a duplicate id adds an empty
       // BJciAutoEquipmentAdd under a "?" name.
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoEquipmentAdd(equipId, parentId, equipType, equipName, devId, devRef, spaceId, imageFile, servedBy));
       }
       else
       {
         importObj.add(safeName + "?", new BJciAutoEquipmentAdd());
         tracemessage("addEquipment, Name: " + keys[3] + " " + keys[4] + " already ADDED ");
       }     
     }
             
     // Space lines: keys[1] id, keys[2] parent, keys[3] type, keys[4] name, keys[5] served-by list
     // and keys[7] image; the slot name is "space" plus the raw id text.
     if(keys[0].equalsIgnoreCase("Space"))
     {
       int spaceId = 0;
       int parentId = 3;
       
       safeName = "space" + keys[1];
       
       try
       {
         spaceId = Integer.valueOf(keys[1]);
       }
       catch(NumberFormatException nfe)
       {
         spaceId = 0;
       }

       try
       {
         parentId = Integer.valueOf(keys[2]);
       }
       catch(NumberFormatException nfe)
       {
         parentId = 3;
       }
       
       String spaceType = keys[3];
       String spaceName = TextUtil.trimRight(keys[4]);
       String servedByRef;
       
       try
       {
         servedByRef = keys[5];
       }
       catch(NumberFormatException nfe)
       {
         servedByRef = "";
       }
       
       String imageFile = TextUtil.trimRight(keys[7]);
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoSpacesAdd(spaceId, parentId, spaceType, spaceName, servedByRef, imageFile));
       }
       else
       {
         importObj.add(safeName + "?", new BJciAutoSpacesAdd());
         tracemessage("addSpace, Name: " + keys[1] + " already ADDED ");
       }
     }
   }   
   
   // Creates a Boolean, Enum or Numeric schedule in fxApp/linkFolder for each schedule record.
   // Facets come from the units field, the default output from the default field, and weekly
   // entries from the times string; other type texts are skipped. One catch covers the loop, so an
   // error stops the remaining schedules.
   public void addSchedules()
   {
     BJciLinkFolder schedRoot = null;
     
     try 
     {
       BOrd ord = BOrd.make("station:|slot:/fxApp/linkFolder");
       BComponent comp = (BComponent) ord.get(this).asComponent();
       schedRoot = (BJciLinkFolder) comp;
       BJciAutoScheduleAdd sch = null;
       Object[] schs = this.getChildren(BJciAutoScheduleAdd.class);
       BFacets boolfac;
       
       for(int i=0; i<schs.length; i++)
       {
         sch = (BJciAutoScheduleAdd)schs[i];
         String schtype = sch.getScheduleType();
         String schname = sch.getScheduleName();
         String schunits = sch.getScheduleUnits();
         String defValue = sch.getScheduleDefault();
         String schTimes = sch.getScheduleTimes();
         
         if(schname.length() == 0)
         {
           schname = lex.getText("autoImport.schedule");
         }
         
         // A trailing "?" from the duplicate path is kept outside SlotPath.escape, so it stays a
         // plain "?" in the slot name.
         if(schname.endsWith("?"))
         {
           schname = TextUtil.replace(schname, "?", "");
           schname = SlotPath.escape(schname)+"?";
         }
         else
         {
           schname = SlotPath.escape(schname);
         }
         tracemessage("addSchedules, Name: " + schname + ", Type: " + schtype);
         
         if(schtype.equalsIgnoreCase("Boolean"))
         {
           BBooleanSchedule bsched = new BBooleanSchedule();
             // The units field is "trueText:falseText". The default reads a boolean facet keyed by
             // the default text, falling back to false.
             boolfac = makeBooleanFacets(schunits);
             bsched.setFacets(boolfac);
             boolean defValu = boolfac.getb(defValue, false);
             bsched.setDefaultOutput(new BStatusBoolean(defValu));
             
             tracemessage("addSchedules, BOOLEAN, Name: " + schname);
             
             addBooleanScheduleTimes(bsched, schTimes);
             schedRoot.add(schname, bsched);
         }
         
         if(schtype.equalsIgnoreCase("Enum") || schtype.equalsIgnoreCase("Enumeration"))
         {
           BEnumSchedule esched = new BEnumSchedule();
           BFacets enumFac = makeEnumFacets(schunits);
           esched.setFacets(enumFac);
           // The default text is looked up by tag in the range built from the units field; units
           // "Off:On" with default "On" gives ordinal 1.
           BEnumRange rng = (BEnumRange)enumFac.getFacets().get("range");
           BEnum enm = (BEnum) rng.get(defValue);
           esched.setDefaultOutput(new BStatusEnum(enm));
           
           tracemessage("addSchedules, ENUM, Name: " + schname);

           // The enum schedule is added to the folder before its times are filled; the Boolean and
           // Numeric branches differ in this order.
           schedRoot.add(schname, esched);
           addEnumScheduleTimes(esched, schTimes);           
         }
         
         if(schtype.equalsIgnoreCase("Numeric"))
         {
           BNumericSchedule nsched = new BNumericSchedule();
           nsched.setFacets(makeNumericFacets(schunits));
           // Starts at 0.0; a default text that does not parse keeps 0.0 and is traced.
           double defValu = BDouble.make("0").getDouble();
           try
           {
             defValu = BDouble.make(defValue).getDouble();
           }
           catch (Exception e)
           {
             tracemessage("addSchedules, NUMERIC value decode error, use default: " + defValu);
           }
           nsched.setDefaultOutput(new BStatusNumeric(defValu));
          
           tracemessage("addSchedules, NUMERIC, Name: " + schname);
           schedRoot.add(schname, nsched);
           addNumericScheduleTimes(nsched, schTimes);
         }
       }
     }
     catch(Exception e)
     {
       tracemessage("addSchedules After Add EXCEPTION");
       e.printStackTrace();
     }
   }

   // The times string is a flat ";" list read four fields at a time: day, start, end and value. It
   // must hold whole groups of four, since an incomplete last group throws out of this method to
   // addSchedules' catch.
   public void addNumericScheduleTimes(BNumericSchedule wklySch, String schTimes)
   {
  //   Tuesday;07:30:00;23:59:00;68
   String[] schVals = TextUtil.split(schTimes, ';');
   String dow, start, end, value;
   for (int i = 0; i < schVals.length; i = i + 4)
   {
     dow = schVals[i + 0];
     start = schVals[i + 1];
     end = schVals[i + 2];
     value = schVals[i + 3];
     tracemessage("addNumericScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);
     
     try
     {
       double defValu;
       try
       {
         // A value that does not parse gives 0.0 for that entry.
         defValu = BDouble.make(value).getDouble();
       }
       catch (Exception e)
       {
         defValu = 0.0d;
       }
       BStatusNumeric numVal = new BStatusNumeric(defValu);
       
       BTime startTime = makeTimeValue(start);
       BTime endTime = makeTimeValue(end);
       
       BTimeSchedule ts = new BTimeSchedule(startTime, endTime, numVal);
       
       // Days are matched by separate ifs, ignoring case, so an unrecognized day adds nothing.
       if(dow.equalsIgnoreCase("Sunday"))
         wklySch.get(BWeekday.sunday).add(ts);
       
       if(dow.equalsIgnoreCase("Monday"))
         wklySch.get(BWeekday.monday).add(ts);

       if (dow.equalsIgnoreCase("Tuesday"))
         wklySch.get(BWeekday.tuesday).add(ts);
       
       if (dow.equalsIgnoreCase("Wednesday"))
         wklySch.get(BWeekday.wednesday).add(ts);
       
       if (dow.equalsIgnoreCase("Thursday"))
         wklySch.get(BWeekday.thursday).add(ts);
       
       if (dow.equalsIgnoreCase("Friday"))
         wklySch.get(BWeekday.friday).add(ts);
       
       if (dow.equalsIgnoreCase("Saturday"))
         wklySch.get(BWeekday.saturday).add(ts);
       
       // "Mon-Fri" gives ts itself to Monday and copies to Tuesday through Friday, since one
       // component can have only one parent.
       if (dow.equalsIgnoreCase("Mon-Fri"))
       {
         wklySch.get(BWeekday.monday).add(ts);
         wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
       }
       
     }
     catch (Exception e)
     {
       System.out.println("ERROR in addNumericScheduleTimes = " + e.getMessage());
       e.printStackTrace();
     } 
   }
  }
   
   // Same four-field layout as the numeric version; an entry is true only when its value equals
   // the schedule's trueText facet, ignoring case.
   public void addBooleanScheduleTimes(BBooleanSchedule wklySch, String schTimes)
   {
     // Sunday;06:00:00;18:00:00;True
     
     String[] schVals = TextUtil.split(schTimes, ';');
     String dow, start, end, value;
     for (int i = 0; i < schVals.length; i = i + 4)
     {
       dow = schVals[i + 0];
       start = schVals[i + 1];
       end = schVals[i + 2];
       value = schVals[i + 3];
       tracemessage("addBooleanScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);

      try
      {
        BFacets boolfac = wklySch.getFacets();
        boolean schValu = false;
        
        // The value is compared with the schedule's trueText, which makeBooleanFacets set from the
        // units field, so "Occupied" matches units "Occupied:Unoccupied".
        if(boolfac.gets("trueText", "").equalsIgnoreCase(value))
          schValu = true;
        
        BStatusBoolean boolVal = new BStatusBoolean(schValu);
        
        BTime startTime = makeTimeValue(start);
        BTime endTime = makeTimeValue(end);
      
        BTimeSchedule ts = new BTimeSchedule(startTime, endTime, boolVal);
      
        if (dow.equalsIgnoreCase("Sunday"))
          wklySch.get(BWeekday.sunday).add(ts);

        if (dow.equalsIgnoreCase("Monday"))
          wklySch.get(BWeekday.monday).add(ts);
      
        if (dow.equalsIgnoreCase("Tuesday"))
          wklySch.get(BWeekday.tuesday).add(ts);

        if (dow.equalsIgnoreCase("Wednesday"))
          wklySch.get(BWeekday.wednesday).add(ts);

        if (dow.equalsIgnoreCase("Thursday"))
          wklySch.get(BWeekday.thursday).add(ts);

        if (dow.equalsIgnoreCase("Friday"))
          wklySch.get(BWeekday.friday).add(ts);

        if (dow.equalsIgnoreCase("Saturday"))
          wklySch.get(BWeekday.saturday).add(ts);

         if (dow.equalsIgnoreCase("Mon-Fri"))
         {
           wklySch.get(BWeekday.monday).add(ts);
           wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
         }
      }
      catch (Exception e)
      {
        System.out.println("ERROR in addBooleanScheduleTimes = " + e.getMessage());
        e.printStackTrace();
      } 
     }
   }

    // Names of the first space and first equipment records, saved by addSpaces and addEquipment;
    // getSpacePathOnly and getEquipmentPathOnly use them to rewrite slot paths into display paths.
    String spaceRootName = "";
    String equipmentRootName = "";

    // Same four-field layout; each value is looked up by tag in the schedule's enum range.
    public void addEnumScheduleTimes(BEnumSchedule wklySch, String schTimes)
    {
    	String[] schVals = TextUtil.split(schTimes, ';');

    	for (int i = 0 ; i < schVals.length ; i += 4)
    	{
    		String dow = schVals[i+0];
            String start = schVals[i+1];
            String end = schVals[i+2];
            String value = schVals[i+3];
            
			tracemessage("addEnumScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);
			
	    	try
	    	{
	    		BFacets enumFac = wklySch.getFacets();
	    		
	    		BEnumRange rng = (BEnumRange)enumFac.getFacets().get("range");
	    		BEnum enm = rng.get(value);	
	    		BStatusEnum enmValu = new BStatusEnum(enm);
	    		
	    		BTime startTime = makeTimeValue(start);
	    		BTime endTime = makeTimeValue(end);
	    		
	    		BTimeSchedule ts = new BTimeSchedule(startTime, endTime, enmValu);
    			
	    		if(dow.equalsIgnoreCase("Sunday"))
	    			wklySch.get(BWeekday.sunday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Monday"))
	    			wklySch.get(BWeekday.monday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Tuesday"))
	    			wklySch.get(BWeekday.tuesday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Wednesday"))
	    			wklySch.get(BWeekday.wednesday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Thursday"))
	    			wklySch.get(BWeekday.thursday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Friday"))
	    			wklySch.get(BWeekday.friday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Saturday"))
	    			wklySch.get(BWeekday.saturday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Mon-Fri"))
	    		{
	    			wklySch.get(BWeekday.monday).add(ts);
	    			wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
	    		} 
        	}
        	catch (Exception e)
    		{
    	    System.out.println("ERROR in addEnumScheduleTimes = " + e.getMessage());
            e.printStackTrace();
    		}
        }
    }
    
    // Parses "h:mm AM" or "h:mm PM": "7:30 PM" gives 19:30, "12:15 AM" gives 00:15, and "12:00 PM"
    // stays 12:00. Text without exactly one space, or whose time part is not exactly hour and
    // minute, keeps both at 00, so "07:30:00" gives 00:00.
    public BTime makeTimeValue(String timeStr)
    {
    	BTime ret = BTime.make(0,0,0);
    	
    	try
    	{
    		String minStr = "00";
    		String hourStr = "00";
    		
    		String[] timeNoAMPM = TextUtil.split(timeStr, ' ');
    		if(timeNoAMPM.length == 2)
    		{
    			String timePart = timeNoAMPM[0];
        		String[] hourmin = TextUtil.split(timePart, ':');
        		if(hourmin.length == 2)
        		{
	    			hourStr = hourmin[0];
	    			minStr = hourmin[1];
        		}
    		}
    		// The AM/PM test reads the end of the whole string, so lowercase "pm" counts as AM.
    		boolean isPM = timeStr.endsWith("PM");
    		int min = BInteger.make(minStr).getInt();
    		int hour = BInteger.make(hourStr).getInt();
    		if(isPM)
    		{
    			if(hour != 12)
    				hour += 12; // PM and not 12, then add 12
    		}
    		else  // AM
    		{
    			if(hour == 12)
    				hour = 0;   // midnight
    		}
    		ret = BTime.make(hour, min, 0);
    	}
    	catch (Exception e)
        {
        System.out.println("ERROR in makeTimeValue = " + e.getMessage());
        e.printStackTrace();
        }
    	return ret;
    }
    
	// Builds the point group tree under fxApp/pointGroupHome: each record with parent id 2 becomes
	// a top-level node, and addGroupNode adds its descendants. A record with a NEQL query becomes
	// a BJciPointGroupDefinition; any other becomes a BJciPointGroupFolder filled with matching
	// points.
	public void addGroups()
	{
		BJciPointGroup groupRoot = null;
		try
		{
			BOrd ord = BOrd.make("station:" + "|slot:/fxApp/pointGroupHome");
			BComponent comp = ord.get(this).asComponent();
			groupRoot = (BJciPointGroup) comp;

			BJciAutoGroupAdd grp = null;
	        Object[] grps = getChildren(BJciAutoGroupAdd.class);
	        for (int i = 0; i < grps.length; i++) 
	        {
				grp = ((BJciAutoGroupAdd)grps[i]);
				
				String grpname = grp.getGroupName();
				String grppts = grp.getPointNamePattern();
				String grpneql = grp.getNeqlTagQuery();
				int groupid = grp.getGroupId();
				int grpparent = grp.getGroupParent();
				if(grpparent == 2)
				{
					if("".equals(grpname))
					{
						grpname = lex.getText("autoImport.group");
					}
					
					// A "?" from the duplicate path is removed, the rest escaped, then "?"
					// re-appended so the add makes the name unique.
					if(grpname.endsWith("?"))
					{
						grpname = TextUtil.replace(grpname, "?", "");
						grpname = SlotPath.escape(grpname) + "?";
					}
					else
						grpname = SlotPath.escape(grpname);
					
					tracemessage("addGroups, grpName: " + grpname + ", ID: " + groupid + ", Parent: " + grpparent + ", PTs: " + grppts + ", NEQL: " + grpneql);
					if(grpneql.length() > 0)
					{
						BJciPointGroupDefinition neqlgrp = new BJciPointGroupDefinition();
						neqlgrp.setNeqlString(grpneql);
						groupRoot.add(grpname, neqlgrp);
						grp.setGroupAdded(true);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, neqlgrp);
					}
					else
					{
						BJciPointGroupFolder grpfolder = new BJciPointGroupFolder();
						groupRoot.add(grpname, grpfolder);
						grp.setGroupAdded(true);
						String newGroupName = "";
						// The actual slot name is read back from the last child, because a name
						// ending in "?" can be changed by the add.
						newGroupName = groupRoot.getChildComponents()[groupRoot.getChildComponents().length - 1].getName();
						addPointsToGroup(grpfolder, newGroupName, grppts);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, grpfolder);
					}
				}
	        }
		}
		catch (Exception e)
		{
	        tracemessage("addGroups After Add EXCEPTION");
	        e.printStackTrace();
		}
	}
	
	// Recursively attaches each not-yet-added record whose parent id equals this record's group
	// id, marking it added so it is placed once. The scan starts at index 1, so the first group
	// record is never attached as a child.
	public void addGroupNode(Object[] grps, BJciAutoGroupAdd parent, BComponent groupParent)
	{
		for (int i = 1; i < grps.length; i++) 
		{
			BJciAutoGroupAdd grp = (BJciAutoGroupAdd)grps[i];
			boolean isAdded = grp.getGroupAdded();
			if(!isAdded)
			{
				if(parent.getGroupId() == grp.getGroupParent())
				{
					String grpname = grp.getGroupName();
					String grppts = grp.getPointNamePattern();
					String grpneql = grp.getNeqlTagQuery();
					int groupid = grp.getGroupId();
					int grpparent = grp.getGroupParent();
					if("".equals(grpname))
					{
						grpname = lex.getText("autoImport.group");
					}
					
					if(grpname.endsWith("?"))
					{
						grpname = TextUtil.replace(grpname, "?", "");
						grpname = SlotPath.escape(grpname) + "?";
					}
					else
						grpname = SlotPath.escape(grpname);
					
					tracemessage("addGroupNodes, grpName: " + grpname + ", ID: " + groupid + ", Parent: " + grpparent + ", PTs: "+ grppts + ", NEQL: " + grpneql);
					if(grpneql.length() > 0)
					{
						BJciPointGroupDefinition neqlgrp = new BJciPointGroupDefinition();
						neqlgrp.setNeqlString(grpneql);
						groupParent.add(grpname, neqlgrp);
						grp.setGroupAdded(true);
						addGroupNode(grps, grp, neqlgrp);
					}
					else
					{
						BJciPointGroupFolder grpfolder = new BJciPointGroupFolder();
						groupParent.add(grpname, grpfolder);
						grp.setGroupAdded(true);
						String newGroupName = "";
						newGroupName = groupParent.getChildComponents()[groupParent.getChildComponents().length - 1].getName();
						addPointsToGroup(grpfolder, newGroupName, grppts);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, grpfolder);
					}
				}
			}
		}
	}

	// Queries the station with BQL for control points whose displayName equals the pattern
	// exactly. Each result becomes a BJciPointGroupPoint holding the point's ord, named from the
	// point's grandparent display name and point name plus "?". An empty pattern adds nothing.
	public void addPointsToGroup(BJciPointGroupFolder groupFolder, String grpname, String ptPattern)
	{
		if("".equals(ptPattern))
			return;
		
		try
		{
			String ptquery = "station:|slot:/|bql:select slotPathOrd, displayName, parent.parent.displayName as 'parent'  from control:ControlPoint where displayName = '" + ptPattern + "'";
			BOrd query = BOrd.make(ptquery);
			
			BITable<?> resultTable = (BITable<?>)query.resolve(this).get();

			TableCursor<?> cursor = resultTable.cursor();
			// Column order follows the select list: slot ord, point display name, then the
			// grandparent display name aliased as parent.
			Column colSlotOrd = resultTable.getColumns().get(0);
			Column colPtName = resultTable.getColumns().get(1);
			Column colDevName = resultTable.getColumns().get(2);
			while (cursor.next())
			{
				String valSlotOrd = (cursor.cell(colSlotOrd)).toString();
				String valPtName = (cursor.cell(colPtName)).toString();
				String valDevName = (cursor.cell(colDevName)).toString();
				String valPointName = valDevName + "_" + valPtName;
				
				BJciPointGroupPoint pgp = new BJciPointGroupPoint();
				pgp.setPointOrd(BOrd.make(valSlotOrd));
				
				tracemessage("addPointsToGroup, grpName: " + grpname + ", Name: " + valPointName + ", ORD: " +  valSlotOrd);
				groupFolder.add(SlotPath.escape(valPointName) + "?", pgp);
			}
		}
		catch (Exception e)
		{
			tracemessage("addPointsToGroup After Add EXCEPTION");
			e.printStackTrace();
		}
	}

	// Copies the space image folder into the station's shared Graphics/Images folder, then builds
	// the space tree. The first space record becomes fxApp's spaceRoot with a display name, image
	// and served-by entries, and addSpaceNode adds the rest. Graphics for all nodes are then built
	// in V2 or classic form by useV2Graphics.
	public void addSpaces()
	{
		String spaceImagePath = getSpaceImageDir();
		String stationName = Sys.getStation().getStationName();
    	// The whole folder is copied up front so nodes can refer to images by bare file name.
    	if(spaceImagePath != null && spaceImagePath.length() > 0)
    	{
    		// just copy the entire folder for simplicity
    		copySpaceImageFolder(spaceImagePath, stationName);
    	}
    	
    	BJciApplianceApp fxapp = null;
    	BJciSpaceRoot spaceRoot = null;
    	BJciSpaceNode rootNode = null;
		try
		{
			BOrd ord = BOrd.make("station:" + "|slot:/fxApp");
			BComponent comp = ord.get(this).asComponent();
			fxapp = (BJciApplianceApp) comp;

			BJciAutoSpacesAdd spc = null;
	        Object[] spcs = getChildren(BJciAutoSpacesAdd.class);
	        if(spcs.length > 0) // only Add the first Node - which is always the ROOT node
	        {
	        	spc = ((BJciAutoSpacesAdd)spcs[0]);
	        	
				String spacetype = spc.getSpaceType();
				String spacename = spc.getSpaceName();
				int spaceid = spc.getSpaceId();
				int parentid = spc.getParentId();
				String servedByRef = spc.getServedBy();
				String imageFile = spc.getSpaceImageName();

				// save off the root Space Name information
				spaceRootName = spacename;   

	        	tracemessage("addSpaces, ID: " + spaceid + ", PID: " + parentid + ", Name: " + spacename + ", Type: " + spacetype + ", servedBy: " + servedByRef);
	        	// add the Space Root node here
	        	
	        	spaceRoot = new BJciSpaceRoot(spacename);
	        	spaceRoot.setSpaceType(spacetype);
	        	spaceRoot.setNodePath(spaceRootName);
	        	// The slot name is always spaceRoot; the human name is put in fxApp's displayNames
	        	// map, which is created when absent.
	        	fxapp.add("spaceRoot", spaceRoot);
	        	BNameMap fxappNameMap = BNameMap.DEFAULT;
	        	BValue dspNames = fxapp.get("displayNames");
	        	if(dspNames == null)
	        	{
	        		fxappNameMap = BNameMap.make(fxappNameMap, "spaceRoot", spacename);
	        		int flags = 260;
	        		fxapp.add("displayNames", fxappNameMap, flags);
	        	}
	        	else
	        	{
	        		fxappNameMap = (BNameMap)dspNames;
	        		fxappNameMap = BNameMap.make(fxappNameMap, "spaceRoot", spacename);
	        		fxapp.set("displayNames", fxappNameMap);
	        	}
	        	spc.setSpaceAdded(true);
	        	
	        	// The root is read back as the first BJciSpaceNode child of fxApp.
	        	Object[] nodes = fxapp.getChildren(BJciSpaceNode.class);
	        	if(nodes.length > 0)
	            {
	        		rootNode = (BJciSpaceNode) nodes[0];
	                spc.setSpaceOrd(rootNode.getSlotPathOrd());
	                
                	String imagePath = "";
	                if(imageFile.length() > 0)
	                {
	                	// need to check for full path and copy all images to Graphics/Images folder and use just file name
	                	imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
	                	// Images are referenced relative to the station file space, under
	                	// Graphics/Images.
	                	imagePath = "file:^" + "Graphics/Images/" + imageFile;
	                	rootNode.setSpaceImage(BImage.make(imagePath));
	                }
	                
	        		// try to add any servedBy information
	                addServedByNodes(rootNode, servedByRef);             
	            }
	        	// add any child space nodes with this parent
	        	addSpaceNode(spcs, spc, rootNode);
	        	
	        	// after space tree is built, add all the graphics
            	tracemessage("Spaces Graphic Type = " + this.getGraphicsType());
	        	
	            // Graphics are built only after the whole tree exists, so every node is present
	            // when they are generated.
	            if(useV2Graphics)
	            	rootNode.doBuildAllSpaceGraphicsV2();
	            else
	            	rootNode.doBuildAllSpaceGraphics();
	        }
	        else
	        {
	        	tracemessage("addSpaces, NO SPACE NODES to Add ");
	        }
		}
		catch (Exception e)
		{
	        tracemessage("addSpace After Add EXCEPTION");
	        e.printStackTrace();
		}
	}
	
	// A name with a slash or backslash is copied into the station's shared/Graphics/Images folder,
	// creating the folder and skipping a target that already exists, and only the file name is
	// returned. For "C:\img\lobby.png" it copies to .../shared/Graphics/Images/lobby.png and
	// returns "lobby.png". A bare name is returned unchanged.
	public String checkForFullImagePath(String imageFile, String spaceImagePath, String stationName)
	{
		String srcFn = TextUtil.replace(imageFile, "\\", "/");
		int lastSlash = srcFn.lastIndexOf("/");
		System.out.println("checkForFullImagePath, imageFile = " + imageFile + ", lastSlash: " + lastSlash);
		if(lastSlash > -1)
		{
			String fileNameOnly = srcFn.substring(lastSlash + 1, srcFn.length());
			String dstDir = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/Graphics/Images/";
			String dstFn = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/Graphics/Images/" + fileNameOnly;
	
			System.out.println("checkForFullImagePath, Source File = " + srcFn + " TO Dest File = " + dstFn);
	
			File srcFile = new File(srcFn);
			File dstFile = new File(dstFn);
	
        	try
			{
        		if(!dstFile.exists())
        		{
        			// need to check folder exists
        			if(checkForDestDir(dstDir))
        			{
	        			FileUtil.copyFile(srcFile, dstFile);
        			}
        			else
	        			System.out.println("dst directory " + dstDir + " does not exist and cannot be created.");
        		}
			}
			catch (Exception e)
			{
				System.out.println("checkForFullImagePath copy ERROR: Source File = " + srcFn + " TO Dest File = " + dstFn);
				e.printStackTrace();
			}
			return fileNameOnly;
		}
		else
			return imageFile;
	}

	// True when the folder exists or mkdirs creates it; false when creation fails or throws.
	@SuppressWarnings("deprecation")
	public boolean checkForDestDir(String dstD)
	{
		boolean result = false;
		try
		{
			File dstDir = new File(dstD);
			if(!dstDir.exists())
			{
				result = dstDir.mkdirs();
			}
			else
				result = true;
    	}
    	catch (Exception e)
    	{
    		System.out.println("checkForDestDir ERROR: Dest dir = " + dstD);
    		e.printStackTrace();
    	}
    	
       	return result;
	}
	
    // Copies the folder's contents to the station's shared/Graphics/Images with FileUtil.copyDir;
    // errors are printed.
    @SuppressWarnings("deprecation")
	private void copySpaceImageFolder(String folderName, String stationName)
	{
		String srcFn = TextUtil.replace(folderName, "\\", "/" );
		String dstFn = Sys.getNiagaraUserHome().getPath() + "/stations/" + stationName + "/shared/Graphics/Images";
		System.out.println("copySpaceImageFolder, Source Folder = " + srcFn + " TO Dest Folder = " + dstFn);
		
		File srcFile = new File(srcFn);
		File dstFile = new File(dstFn);
		try
		{
			FileUtil.copyDir(srcFile, dstFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Turns a node's nav ord into a display path. It unescapes the ord, cuts it at the first
	// occurrence of rootName, and replaces every rootName with spaceRootName. For
	// "station:|slot:/fxApp/spaceRoot/Floor1" with root name "Building", the result is
	// "Building/Floor1".
	public String getSpacePathOnly(String rootName, String ordStr)
	{
		String spacePathOnly = SlotPath.unescape(ordStr);
		int idx = spacePathOnly.indexOf(rootName);
		if(idx > -1)
		{
			spacePathOnly = spacePathOnly.substring(idx);
			spacePathOnly = TextUtil.replace(spacePathOnly, rootName, this.spaceRootName);
		}
		return SlotPath.unescape(spacePathOnly);
	}

	// Same as getSpacePathOnly but substitutes equipmentRootName.
	public String getEquipmentPathOnly(String rootName, String ordStr)
	{
		String spacePathOnly = SlotPath.unescape(ordStr);
		int idx = spacePathOnly.indexOf(rootName);
		if(idx > -1)
		{
			spacePathOnly = spacePathOnly.substring(idx);
			spacePathOnly = TextUtil.replace(spacePathOnly, rootName, this.equipmentRootName);
		}
		return SlotPath.unescape(spacePathOnly);
	}
	
	// Returns the text after the first backslash, so "NET\DEV" gives "DEV". It returns empty when
	// there is no backslash or one only at index 0.
	public String getDeviceNameOnly(String devname)
	{
		String result = "";
		int loc = devname.indexOf("\\");
		if(loc > 0)
		{
			result = devname.substring(loc + 1);
		}
		return result;
	}
	
	// Adds a BJciSpaceServedBy per device id, pointing at the ord stored on that device's import
	// record. Ids resolve through getDeviceForDeviceID, so id 3 is the first device record. An
	// existing entry with the same name is left alone.
	public void addServedByNodes(BJciSpaceNode spaceNode, String servedByRef)
	{
		// servedByRef is a semicolon separated list of device ids
		if(servedByRef.length() > 0)
		{
			String[] deviceIds = TextUtil.split(servedByRef, ';');
			for (int i = 0; i < deviceIds.length; i++) 
			{
				String devid = deviceIds[i];
				int deviceid = 0;
				try
				{
					// An id that is not a number becomes 0, which getDeviceForDeviceID maps to no
					// device.
					deviceid = Integer.valueOf(devid);
				}
				catch (NumberFormatException e)
				{
					deviceid = 0;
				}
				tracemessage("   addServedByNodes for: " + spaceNode.getNodePath() + ", dev: " + deviceid);
				
				BJciAutoDeviceAdd devinfo = getDeviceForDeviceID(deviceid);
				// An id that resolves to no device is skipped.
				if (devinfo == null)
				{
					continue;
				}
				String shortName = devinfo.getDeviceName();
                BJciSpaceServedBy servedby = new BJciSpaceServedBy();
                servedby.setEquipmentNodeOrd(devinfo.getDeviceOrd());
                servedby.setEquipmentDescription(SlotPath.unescape(shortName));
                servedby.setEquipmentType(devinfo.getEquipmentType());  
                // Named "servedBy" plus the record's escaped device name.
                String sbName = "servedBy" + shortName;
                if(spaceNode.get(sbName) == null)
                {
	                try
					{
    			        spaceNode.add(sbName , servedby);
					}
					catch (DuplicateSlotException ds)
					{
        	    		tracemessage("   addServedByNodes duplicate space " + sbName);
					}
                }
			}
		}
	}


    // Recursively adds the child spaces of the given parent under spaceParent
    public void addSpaceNode(Object[] spacenodes, BJciAutoSpacesAdd parent, BJciSpaceNode spaceParent) {
        // Recursively adds the children of one space record. The scan starts at index 1 because
        // index 0 is the root handled by addSpaces, and records are marked added so each is placed
        // once while the recursion rescans the array.
        BJciSpaceNode spaceNode = null;
        BJciSpaceNode newNode = null;
        String imagePath = "";
        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();
        BJciAutoSpacesAdd spc = null;

        for (int i = 1; i < spacenodes.length; i++) {
            spc = (BJciAutoSpacesAdd) spacenodes[i];
            boolean isAdded = spc.getSpaceAdded();
            if (isAdded == false) {
                if (parent.getSpaceId() == spc.getParentId()) {
                    String spacetype = spc.getSpaceType();
                    String spacename = SlotPath.escape(spc.getSpaceName());
                    String spacedesc = spc.getSpaceName();
                    int spaceid = spc.getSpaceId();
                    int parentid = spc.getParentId();
                    String servedByRef = spc.getServedBy();
                    String imageFile = spc.getSpaceImageName();
                    imagePath = "";
                    tracemessage("addSpaceNode, ID: " + spaceid + ", PID: " + parentid + ", Name: " + spacename
                            + ", Type: " + spacetype + ", servedBy: " + servedByRef + ", img: " + imageFile);

                    spaceNode = new BJciSpaceNode(spacename, spacetype);
                    spaceNode.setDescription(spacedesc);
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        spaceNode.setSpaceImage(BImage.make(imagePath));
                    }

                    try {
                        // On a duplicate name the existing child stays, and the lookup below then
                        // finds that one.
                        spaceParent.add(spacename, spaceNode);
                    } catch (DuplicateSlotException ds) {
                        tracemessage("   addSpaceNode duplicate space " + spacename);
                    }

                    spc.setSpaceAdded(true);

                    int n;

                    // Finds the added node by name, ignoring case, to set its display path and
                    // record ord and attach its served-by entries.
                    Object[] nodes = spaceParent.getChildren(BJciSpaceNode.class);
                    for (n = 0; n < nodes.length; n++) {
                        if (((BJciSpaceNode) nodes[n]).getName().equalsIgnoreCase(spacename)) {
                            newNode = (BJciSpaceNode) nodes[n];

                            newNode.setNodePath(getSpacePathOnly("spaceRoot", newNode.getNavOrd().toString()));
                            spc.setSpaceOrd(newNode.getSlotPathOrd());

                            addServedByNodes(newNode, servedByRef);

                            break;
                        }
                    }

                    // Recurses with the same array to place this record's children under the node
                    // just found.
                    addSpaceNode(spacenodes, spc, newNode);
                } // end if parent ID
            }
        } // end for

    }

    // Builds the equipment tree the same way addSpaces builds spaces. The first record becomes
    // fxApp's equipmentRoot with its device ord, display name and image, addEquipmentNode adds the
    // rest, then all equipment graphics are built. Children read space ords through
    // addEquipmentLocatedInSpace, so this runs after addSpaces.
    public void addEquipment() {

        BJciApplianceApp fxapp = null;
        BComponent comp = null;
        BOrd ord = null;

        BJciEquipmentRoot equipRoot = null;
        BJciEquipmentRoot rootNode = null;

        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();

        try {

            ord = BOrd.make("station:|slot:/fxApp");

            comp = ord.get(this).asComponent();
            fxapp = (BJciApplianceApp) comp;

            BJciAutoEquipmentAdd eqp = null;
            Object[] eqps = this.getChildren(BJciAutoEquipmentAdd.class);
            if (eqps.length > 0) {
                eqp = (BJciAutoEquipmentAdd) eqps[0]; // the first node becomes the equipment root
                String equiptype = eqp.getEquipmentType();
                String equipname = eqp.getEquipmentName();
                int equipid = eqp.getEquipmentId();
                int parentid = eqp.getParentId();
                int spaceid = eqp.getSpaceId();
                int deviceid = eqp.getDeviceId();
                String imageFile = eqp.getEquipmentImageName();

                // Saved for getEquipmentPathOnly, which rewrites child paths to start with this
                // name.
                equipmentRootName = equipname;

                tracemessage("addEquipment, ID: " + equipid + ", PID: " + parentid + ", Name: " + equipname + ", Type: "
                        + equiptype + ", spaceID: " + spaceid + ", devID: " + deviceid);

                equipRoot = new BJciEquipmentRoot(equipname);
                equipRoot.setDescription(equipname);
                equipRoot.setEquipmentType(equiptype);
                // Device ord by device id, where id 3 is the first device record; an id of 0 gives
                // BOrd.NULL.
                equipRoot.setEquipmentOrd(getDeviceOrdForDeviceID(deviceid));
                equipRoot.setNodePath(equipmentRootName);

                fxapp.add("equipmentRoot", equipRoot);
                BNameMap fxappNameMap = BNameMap.DEFAULT;
                BValue dspNames = fxapp.get("displayNames");
                if (dspNames == null) { // if there is NO displayNames property in this FxApp, create one here
                    fxappNameMap = BNameMap.make(fxappNameMap, "equipmentRoot", equipname);
                    int flags = 260;
                    fxapp.add("displayNames", fxappNameMap, flags);
                } else {
                    fxappNameMap = (BNameMap) dspNames;
                    fxappNameMap = BNameMap.make(fxappNameMap, "equipmentRoot", equipname);
                    fxapp.set("displayNames", fxappNameMap);
                }

                eqp.setEquipmentAdded(true);

                // The root is read back as the first BJciEquipmentNode child of fxApp and cast to
                // BJciEquipmentRoot.
                Object[] nodes = fxapp.getChildren(BJciEquipmentNode.class);
                if (nodes.length > 0) {
                    rootNode = (BJciEquipmentRoot) nodes[0];
                    eqp.setEquipmentOrd(rootNode.getSlotPathOrd());
                    String imagePath = "";
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        rootNode.setEquipmentImage(BImage.make(imagePath));
                    }
                }
                addEquipmentNode(eqps, eqp, rootNode);

                tracemessage("Equipment Graphic Type = " + getGraphicsType());
                if (useV2Graphics) {
                    rootNode.doBuildAllEquipmentGraphicsV2();
                }
                else {
                    rootNode.doBuildAllEquipmentGraphics();
                }
            } else {
                tracemessage("addEquipment, NO EQUIPMENT NODES to Add ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("addEquipment After Add EXCEPTION");
            e.printStackTrace();
        }

    }

    // Recursively adds child equipment records, much like addSpaceNode. Each child gets a device
    // ord, an optional image, served-by entries, a display path and a located-in link, and is
    // added under its escaped name plus "?".
    public void addEquipmentNode(Object[] equipnodes, BJciAutoEquipmentAdd parent, BJciEquipmentNode equipParent) {
        BJciEquipmentNode equipNode = null;
        BJciEquipmentNode newNode = null;
        String imagePath = "";
        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();
        BJciAutoEquipmentAdd eqp = null;

        for (int i = 1; i < equipnodes.length; i++) {
            eqp = (BJciAutoEquipmentAdd) equipnodes[i];
            boolean isAdded = eqp.getEquipmentAdded();
            if (isAdded == false) {
                if (parent.getEquipmentId() == eqp.getParentId()) {
                    String equiptype = eqp.getEquipmentType();
                    String equipname = eqp.getEquipmentName();
                    String equipdesc = eqp.getEquipmentName();
                    int equipid = eqp.getEquipmentId();
                    int parentid = eqp.getParentId();
                    int spaceid = eqp.getSpaceId();
                    int deviceid = eqp.getDeviceId();
                    String imageFile = eqp.getEquipmentImageName();
                    imagePath = "";
                    String servedBy = eqp.getEquipmentServedBy();

                    tracemessage("addEquipmentNode, ID: " + equipid + ", PID: " + parentid + ", Name: " + equipname
                            + ", Type: " + equiptype + ", spaceID: " + spaceid + ", devID: " + deviceid);

                    equipNode = new BJciEquipmentNode(equipname, equiptype);
                    equipNode.setEquipmentType(equiptype);
                    equipNode.setDescription(equipdesc);
                    equipNode.setEquipmentOrd(getDeviceOrdForDeviceID(deviceid));
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        equipNode.setEquipmentImage(BImage.make(imagePath));
                    }

                    try {
                        // Equipment nodes are added with Key = EquipmentName?; equipNode.configure() is not called here
                        equipParent.add(SlotPath.escape(equipname) + "?", equipNode);
                    } catch (DuplicateSlotException ds) {
                        tracemessage("  addEquipmentNode duplicate equipment " + equipname + "?");

                    }

                    // Served-by entries need only the parent and the new node objects, so they are
                    // added before the name lookup below.
                    addEquipmentServedBy(equipParent, equipNode, servedBy);

                    eqp.setEquipmentAdded(true);

                    int n;
                    String nodename;
                    Object[] nodes = equipParent.getChildren(BJciEquipmentNode.class);
                    for (n = 0; n < nodes.length; n++) {
                        // Names are unescaped before comparing because the slot was added under
                        // the escaped name.
                        nodename = SlotPath.unescape(((BJciEquipmentNode) nodes[n]).getName());

                        if (nodename.equalsIgnoreCase(equipname)) {
                            newNode = (BJciEquipmentNode) nodes[n];
                            // The path is taken from the node's nav ord, cut at equipmentRoot and
                            // rewritten to start with equipmentRootName.
                            String nodepath = getEquipmentPathOnly("equipmentRoot", newNode.getNavOrd().toString());

                            newNode.setNodePath(nodepath);

                            addEquipmentLocatedInSpace(newNode, spaceid);
                            break;

                        }
                    }

                    addEquipmentNode(equipnodes, eqp, newNode);

                } // end if parent ID
            }
        }

    }

    // Adds served-by entries to equipNode. When equipNode's type is "VavBox" and the parent has a
    // type, one entry points at the parent's device. Then one entry is added per device id in the
    // ";" list. Duplicate names are traced and skipped.
    public void addEquipmentServedBy(BJciEquipmentNode equipParent, BJciEquipmentNode equipNode, String servedByList) {

        String[] deviceIds;
        String devid;
        int deviceid = 0;
        BJciAutoDeviceAdd devinfo;
        String shortName;
        BJciEquipmentServedBy servedby;
        String sbName;

        System.out.println("   addEquipmentServedBy, Equip Node = " + equipNode.getDescription() + ", Parent = "
                + equipParent.getDescription());

        // The parent's own device ord is what the VavBox entry references.
        if (equipParent.getEquipmentType().length() > 0) {
            if (equipNode.getEquipmentType().equalsIgnoreCase("VavBox")) {
                BOrd parentDeviceOrd = equipParent.getEquipmentOrd();
                System.out.println("   addEquipmentServedBy, Device Ord = " + parentDeviceOrd);
                BJciEquipmentServedBy servedByAhu = new BJciEquipmentServedBy();
                servedByAhu.setEquipmentNodeOrd(parentDeviceOrd);
                servedByAhu.setEquipmentType(equipParent.getEquipmentType());
                servedByAhu.setEquipmentDescription(SlotPath.unescape(equipParent.getDescription()));

                try {
                    equipNode.add("servedBy" + equipParent.getName(), servedByAhu);
                } catch (DuplicateSlotException ds) {
                    tracemessage("  addEquipmentServedBy duplicate equipnode servedBy" + equipParent.getName());

                }
            }

        }

        if (servedByList.length() > 0) {

            System.out.println("   addEquipmentServedBy, servedByList = " + servedByList);

            deviceIds = TextUtil.split(servedByList, ';');
            for (int i = 0; i < deviceIds.length; i++) {
                devid = deviceIds[i];
                try {
                    deviceid = Integer.valueOf(devid);
                }
                catch (NumberFormatException e) {
                    deviceid = 0;
                }
                tracemessage("   addEquipmentServedBy for: " + equipNode.getNodePath() + ", dev: " + deviceid);
                devinfo = this.getDeviceForDeviceID(deviceid); // the BJciAutoDeviceAdd import info for this device
                if (devinfo == null) {
                    continue;
                }
                shortName = devinfo.getDeviceName();
                servedby = new BJciEquipmentServedBy();
                servedby.setEquipmentNodeOrd(devinfo.getDeviceOrd());
                servedby.setEquipmentDescription(SlotPath.unescape(shortName));
                servedby.setEquipmentType(devinfo.getEquipmentType());

                sbName = "servedBy" + shortName; // Name = "servedBy" + deviceName without "?"

                try {
                    equipNode.add(sbName, servedby);
                } catch (DuplicateSlotException ds) {
                    tracemessage("  addEquipmentServedBy duplicate equipnode servedBy" + sbName);

                }
            }
        }

    }

    // Adds a located-in link from the equipment node to the space record at index spaceID - 3
    // among the autoImport component's space records; space id 0 means none. For space id 5 it
    // uses the third space record. This relies on space ids being numbered from 3 in file order.
    public void addEquipmentLocatedInSpace(BJciEquipmentNode equip, int spaceID) {
        BOrd ord = null;
        BComponent comp = null;

        if (spaceID == 0) {
            return;
        }

        // Ids 1 and 2 give a negative index, which throws and is traced by the catch.
        int index = spaceID - 3; // spaceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            comp = ord.get(this).asComponent();

            BJciAutoSpacesAdd spc = null;
            Object[] spcs = comp.getChildren(BJciAutoSpacesAdd.class);

            // An index past the end adds nothing and is traced.
            if ((spcs.length > 0) && (index < spcs.length)) {
                spc = (BJciAutoSpacesAdd) spcs[index]; // the BJciAutoSpacesAdd holding the space info for this spaceID
                BOrd spaceOrd = spc.getSpaceOrd();
                BJciEquipmentLocatedInSpace locatedIn = new BJciEquipmentLocatedInSpace(this, spaceOrd);

                equip.add("locatedIn" + SlotPath.escape(spc.getSpaceName()), locatedIn);

                tracemessage("addEquipmentLocatedInSpace, spaceID: " + spaceID + ", Index: " + index + ", ord: "
                        + spaceOrd.toString());
            } else {
                tracemessage("addEquipmentLocatedInSpace, NO Spaces Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("addEquipmentLocatedInSpace After Add EXCEPTION");
            e.printStackTrace();
        }

    }

    // Maps device ids to device records by position: id 3 is index 0, so the file's device order
    // must follow the ids. Returns BOrd.NULL for id 0, for an index past the end, or on error.
    public BOrd getDeviceOrdForDeviceID(int deviceID) {
        BOrd ord = null;

        BOrd devOrd = BOrd.NULL;
        if (deviceID == 0) {
            return devOrd;
        }

        int index = deviceID - 3; // deviceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            BComponent comp = ord.get(this).asComponent();

            BJciAutoDeviceAdd dev = null;
            Object[] devs = comp.getChildren(BJciAutoDeviceAdd.class);
            if ((devs.length > 0) && (index < devs.length)) {
                dev = (BJciAutoDeviceAdd) devs[index];
                devOrd = dev.getDeviceOrd();
                tracemessage("getDeviceOrdForDeviceID, deviceID: " + deviceID + ", Index: " + index + ", ord: "
                        + devOrd.toString());
            } else {
                tracemessage("getDeviceOrdForDeviceID, NO Devices Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("getDeviceOrdForDeviceID After Add EXCEPTION");
            e.printStackTrace();
        }

        return devOrd;
    }

    // Same position mapping as getDeviceOrdForDeviceID, returning the record itself, or null for
    // id 0, an index past the end, or an error.
    public BJciAutoDeviceAdd getDeviceForDeviceID(int deviceID) {

        BOrd ord = null;

        BJciAutoDeviceAdd dev = null;
        if (deviceID == 0) {
            return dev;
        }

        int index = deviceID - 3; // deviceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            BComponent comp = ord.get(this).asComponent();

            Object[] devs = comp.getChildren(BJciAutoDeviceAdd.class);
            if ((devs.length > 0) && (index < devs.length)) {
                dev = (BJciAutoDeviceAdd) devs[index];
                tracemessage("getDeviceForDeviceID, deviceID: " + deviceID + ", Index: " + index + ", ord: "
                        + dev.getDeviceOrd().toString());
            } else {
                tracemessage("getDeviceForDeviceID, NO Devices Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("getDeviceForDeviceID After Add EXCEPTION");
            e.printStackTrace();
        }

        return dev;
    }

    // "Occupied:Unoccupied" gives trueText "Occupied" and falseText "Unoccupied"; fewer than two
    // parts keeps "true" and "false".
    public BFacets makeBooleanFacets(String facets) {
        BFacets theFacet = null;

        String[] boolVals = TextUtil.split(facets, ':');
        String falsetext = "false";
        String truetext = "true";

        if (boolVals.length >= 2) {
            truetext = SlotPath.escape(boolVals[0]);
            falsetext = SlotPath.escape(boolVals[1]);
        }

        theFacet = BFacets.makeBoolean(truetext, falsetext);

        return theFacet;
    }

    // Each ":"-separated name becomes an escaped tag whose ordinal is its position, so
    // "Off:Auto:On" gives 0 Off, 1 Auto and 2 On.
    public BFacets makeEnumFacets(String facets) {
        BFacets theFacet = null;

        String[] enumVals = TextUtil.split(facets, ':');
        int enumCount = enumVals.length;

        int vals[] = new int[enumCount];
        String strs[] = new String[enumCount];

        for (int i = 0; i < enumVals.length; i++) {
            vals[i] = i;
            strs[i] = SlotPath.escape(enumVals[i]);
        }

        BEnumRange range = BEnumRange.make(vals, strs);
        theFacet = BFacets.makeEnum(range);

        return theFacet;
    }

    // Maps a few unit texts, ignoring case, to unit-bearing facets. DegF, DegC, Pct and PctRH also
    // get precision 0 and range 0 to 100. Any other text returns BFacets.NULL.
    public BFacets makeNumericFacets(String facets) {
        BUnit someUnits = null;
        BFacets theFacet = BFacets.NULL;

        try {
            UnitDatabase.getDefault();

            if (facets.equalsIgnoreCase("DegF")) {
                someUnits = UnitDatabase.getUnit("fahrenheit");
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("DegC")) {
                someUnits = UnitDatabase.getUnit("celsius");
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("Pct") || facets.equalsIgnoreCase("PctRH")) {
                someUnits = UnitDatabase.getUnit("percent");
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("PSI")) {
                someUnits = UnitDatabase.getUnit("psi");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("BTU") || facets.equalsIgnoreCase("BTU/H")) {
                someUnits = UnitDatabase.getUnit("btu");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("CFM")) {
                someUnits = UnitDatabase.getUnit("second");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("PPM")) {
                someUnits = UnitDatabase.getUnit("ppm");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("second")) {
                someUnits = UnitDatabase.getUnit("second");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

        } // end of try block
        catch (Exception e) {
            e.printStackTrace();
        }

        return theFacet;
    }

    // Builds "local:|file:/" + folder + "/" + name, using altPath instead of path when altPath is
    // not empty, then turns backslashes into slashes. For "C:\res" and "ahu1.sax" it gives
    // "local:|file:/C:/res/ahu1.sax".
    public BOrd makeFileOrd(String path, String altPath, String filename) {
        String newFilePath;
        BOrd fileOrd = BOrd.NULL;

        String homeDir = path;
        if (!"".equals(altPath)) {
            homeDir = altPath;
        }

        newFilePath = "local:|file:/" + homeDir + "/" + filename;
        // normalize backslashes to forward slashes
        newFilePath = TextUtil.replace(newFilePath, "\\", "/");

        fileOrd = BOrd.make(newFilePath);

        return fileOrd;
    }

/*
 * This file is an excerpt of the class BJciAutoImport. It holds the tuning
 * policy setup and lookup, the resource file dispatch, and the parsing of
 * SAX and APD files that find the system library file for an import.
 * Members used here but declared elsewhere in the class:
 *   public void tracemessage(String msg)
 *   private String loadLibraryFileNamefromCaf(BResourceFileInformation ri)
 *   public String loadLibraryFileNamefromCsv(BResourceFileInformation ri)
 *   protected void setGraphicFilesFromLibrary(BResourceFileInformation ri, String sysLibFilePath)
 */
   //System type
   String saxSystemType  = "";
   //Gateway points and Bacnet Object Ids
   String saxBacnetPoints= "";
   String saxBacoids     = "";

//
// Tuning Policy Methods
//
   public void setupJCIPolicies(BTuningPolicyMap tpm) {
      // Builds six policies from makePolicy codes and adds each under its lexicon name only when
      // no policy of that name exists, so repeated imports add none twice. Codes 2 and 1 go to
      // HwFast and HwNormal in that order.
      BComponent temp0 = BJciMakeTuningPolicies.makePolicy( 0 );
      BComponent temp1 = BJciMakeTuningPolicies.makePolicy(2);
      BComponent temp2 = BJciMakeTuningPolicies.makePolicy(1);
      BComponent temp3 = BJciMakeTuningPolicies.makePolicy(3);
      BComponent temp4 = BJciMakeTuningPolicies.makePolicy(4);
      BComponent temp5 = BJciMakeTuningPolicies.makePolicy(5);
      BTuningPolicy tp;

      // findPolicyByName matches the slot name exactly and case-sensitively against the lexicon
      // text.
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.PersistedSlow"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.PersistedSlow"),temp0);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.HwFast"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.HwFast"),temp1);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.HwNormal"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.HwNormal"),temp2);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.Network"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.Network"),temp3);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.NetworkPeer"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.NetworkPeer"),temp4);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.TECSupOnline"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.TECSupOnline"),temp5);
      }
}

   // Returns the first policy whose slot name equals name exactly, or null.
   public BTuningPolicy findPolicyByName(BTuningPolicyMap tpm, String name) {
      BTuningPolicy tp = null;
      BTuningPolicy[] alltps = tpm.getPolicies();
      boolean foundit = false;
      for (int i=0; i < alltps.length;i++){
         if (alltps[i] instanceof BTuningPolicy) {
            tp = alltps[i];
            String tpName = tp.getName();
            foundit = tpName.equals(name);
            if (foundit) return tp;
            tp = null;
         }
      }
      return tp;
   }

   // Matches by content rather than name: each policy is compared with a fresh makePolicy(6)
   // through equalN2Policy, so a renamed slave policy is still found.
   public BTuningPolicy findSlaveTuningPolicy(BTuningPolicyMap tpm) {
      BTuningPolicy tp = null;
      BTuningPolicy[] alltps = tpm.getPolicies();
      boolean foundit = false;
      BComponent temp = BJciMakeTuningPolicies.makePolicy(6);
      for (int i=0; i < alltps.length;i++){
         if (alltps[i] instanceof BTuningPolicy) {
            tp = alltps[i];
            foundit = BJciMakeTuningPolicies.equalN2Policy(tp, 6, temp);
            if (foundit) return tp;
            tp = null;
         }

      }
      return tp;
   }

//
//doFieldResourceFileChanged
//
  public String doFieldResourceFileChanged(BResourceFileInformation ri) {


    // Dispatches on an extension found anywhere in the lowercased ord text, tested in the order
    // apd, caf, csv, sax, sab; the first found wins. SAB and unknown extensions return an empty
    // string.
    String libraryFile = "";


    String filename = ri.getResourceFile().toString();

    tracemessage("jciAutoImport, doFieldResourceFileChanged() for: " + filename);
    if ( filename.toLowerCase().indexOf(".apd") > -1 ) {
        libraryFile = loadLibraryFileNamefromApd(ri);
    } else if (filename.toLowerCase().indexOf(".caf") > -1) {
        libraryFile = loadLibraryFileNamefromCaf(ri);
    } else if (filename.toLowerCase().indexOf(".csv") > -1) {
        libraryFile = loadLibraryFileNamefromCsv(ri);
    } else if (filename.toLowerCase().indexOf(".sax") > -1) {
         libraryFile = loadLibraryFileNamefromSax(ri);
    } else if (filename.toLowerCase().indexOf(".sab") > -1) {
        tracemessage("jciAutoImport, doResourceFileChanged, cannot convert SAB to SAX File. Only use SAX files here.");
    }
     return libraryFile;

  }

//
// loadLibraryFileNameFromSax
//
     public String loadLibraryFileNamefromSax(BResourceFileInformation ri) {
    // Parses a SAX XML file, finds the SystemType note and derives a library name. Custom and
    // MonitorOnly give Other.xml, other types give "PCT-" + tag + ".xml", and a config value adds
    // "-" + config tag; central cooling without one uses config 1. The sysLib path is returned
    // whether or not the file exists; setGraphicFilesFromLibrary runs only when it does.
    XParser xparSAXFile = null; //sax
    boolean hasLib = false;
    String libfilename = null;
    String sysLibFilePath = "";
    String filename = ri.getResourceFile().toString();

    //if it is a sab, see if there is a sax to use
    String saxFileName = "";

    // For a ".sab" name, a ".sax" beside it with the same base name is used when it exists; the
    // lowercased path is what gets used.
    if (filename.toLowerCase().endsWith(".sab")) {
      saxFileName = filename.toLowerCase().replace(".sab", ".sax");
      File saxfile = new File(saxFileName);
      if ( saxfile.exists() ) {
        filename = saxFileName; //will be used for processing
        tracemessage("jciAutoImport loadLibraryFileNameFromSax 4369, was SAB, found converted SAX file: " + saxFileName);
      }
    }
    //end, at this point, the filename variable will be a sab or a sax file

    int systemType   = 0;
    int systemConfig = 0;
    int units        = 0;

    // Resets the shared parse state so values from an earlier device do not carry over to this
    // one.
    saxSystemType= "";
    saxBacnetPoints= "";
    saxBacoids= "";
    gatewayCSVVersion = "-1";
    allBacoids.clear();

   //put a try/catch around the file processing for exceptions
   try {
      tracemessage("jciAutoImport loadLibraryFileNamefromSax 4387, Shared User Home = " + Sys.getNiagaraSharedUserHome().getPath());
      BOrd temp = BOrd.make(filename);
      temp.resolve();
      BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
      BLocalFileStore blf = (BLocalFileStore)bif.getStore();
      String ifn = blf.getLocalFile().toString();
      xparSAXFile = XParser.make(new File(ifn));

      XElem saxRoot = xparSAXFile.parse(true);

      if (saxRoot != null) {

         //process the elem tree (recursive)
         saxProcessElem(saxRoot); //see the routine below

         //close the sax file (not used below)
          xparSAXFile.close();

         //get values from the strings
         systemType  = saxGetSystemTypeValue(saxSystemType);
         systemConfig = saxGetConfigTypeValue(saxSystemType);
         units        = saxGetUnitsValue(saxSystemType);

         // saxGetUnitsValue gives 0 for "metric", 1 for any other units text, and -1 when no units
         // entry exists.
         ri.setSystemOfUnits(units);
          String strSysType = null;
          if (systemType != 0) {
             // 2205 and 2225 are the codes saxGetSystemTypeValue gives for Custom and MonitorOnly.
             if ((systemType == 2205) || (systemType == 2225)) {
                //found monitor only or custom
                strSysType = "Other";
                libfilename = strSysType + ".xml";
           } else {
                strSysType = (BJciPctSystemTypes.make(systemType)).getTag();
                libfilename = "PCT-" + strSysType + ".xml";
           }
          }

          //allow for cooling only systems to have no configtype value
          if (systemConfig != 0) {
            // A system type without a config table gives an empty config part, so the name becomes
            // "PCT-" + tag + "-.xml".
            String strConfigType = null;
            switch (systemType) {
                case 2005:
                    strConfigType = (BJciPctAhuConfigTypes.make(systemConfig)).getTag();
                    break;
                case 2050:
                    strConfigType = (BJciPctCentralCoolingConfigTypes.make(systemConfig)).getTag();
                    break;
                case 2095:
                    strConfigType = (BJciPctVavConfigTypes.make(systemConfig)).getTag();
                    break;
                default:
                    strConfigType = "";
                    break;
            }

            libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";

          } else {
              // Central cooling with no config value still gets config 1's tag in its name.
              if (systemType == 2050) {
                  String strConfigType = BJciPctCentralCoolingConfigTypes.make(1).getTag();
                  libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
              }
          }

          tracemessage("  jciAutoImport loadLibraryFileNameFromSax 4458, libfilename is " + libfilename);

          // hasLib is true only when a non-zero system type or config produced a name.
          if (libfilename != null ) hasLib = true;

        }

//set the system library file
      if (hasLib) {
         String homeDir = Sys.getNiagaraSharedUserHome().getPath();
        String libdir = "jciStandards/sysLib";   //forward slash form.
        sysLibFilePath =  "file:/" + homeDir + "/" + libdir + "/" + libfilename;
        sysLibFilePath = javax.baja.nre.util.TextUtil.replace(sysLibFilePath,"\\","/");
        BOrd temp2 = BOrd.make(sysLibFilePath);
        tracemessage("  jciAutoImport loadLibraryFileNamefromSax 4483, sysLibFilePath: " + sysLibFilePath );
        //now check to see it exists
        File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
        tracemessage("  jciAutoImport Test filename = " + testFile.getPath());

       // Graphic file names are loaded only when the library file exists locally.
       if (testFile.isFile() == true) {
          //the file exists so use it
          tracemessage("  jciAutoImport calling setGraphicFilesFromLibrary from loadLibraryFileNameFromSax \n     testFile = " + testFile.getPath());
              setGraphicFilesFromLibrary(ri, testFile.getPath());

       }
       }  else {
           //no library file name was found, so stop here
           tracemessage("jciAutoImport loadLibraryFileNameFromSax, NO Library File");
       }


  } catch (Exception e) {
    e.printStackTrace();
    return sysLibFilePath;
  }

  if ( (saxFileName.length() > 0) ) {
    }

  return sysLibFilePath;

}

  //this is a recursive routine that walks the sax XML tree
  private void saxProcessElem(XElem elem) {
  // Walks the whole XML tree depth first. Each element named SystemType, ignoring case, with type
  // "easyioeuBasic::Note" updates saxSystemType, so the last one in document order wins.
  XElem[] children = elem.elems();
   for (int i = 0; i < children.length; i++) {
    String val = children[i].toString();

    String thisName = children[i].get("name","??");
    String thisType = children[i].get("type","none");
    String parentName = children[i].parent().get("name","name?");
    String parentType = children[i].parent().get("type","none");

    if ( thisName.equalsIgnoreCase("SystemType") )                {
        //found sysonly if type equals easyioeuBasic::Note, call the routine
        if (thisType.equalsIgnoreCase("easyioeuBasic::Note")) {
            saxGetSystemType(children[i]);
        }
    }
      saxProcessElem(children[i]);
   }
}
   //read the system type text from the Line1 child
  private void saxGetSystemType(XElem sysTypeElem)  {
  // Takes the val attribute of the Line1 child and turns literal backslash-n pairs into ";". A
  // value like "SystemType=AHU\nConfigType=MASD\nUnits=Metric" becomes three ";"-separated
  // entries.
  XElem[] children = sysTypeElem.elems();
  for (int i = 0; i < children.length; i++)        {
    String val = children[i].toString();
    String thisName = children[i].get("name","noname");
    String thisVal  = children[i].get("val" ,"noval" );
    if ( thisName.equalsIgnoreCase("Line1") ) {
        //the system type
        saxSystemType = thisVal;

    }
  }
  //now replace \n with ; for easier processing
  saxSystemType = saxSystemType.replace("\\n", ";");
}

  // Finds the entry starting with "systemtype", ignoring case, and maps the text after "=" to a
  // code. "SystemType = AHU" gives 2005 and "VAV" gives 2095; unknown or missing text gives 0.
  private int saxGetSystemTypeValue(String saxSystemType) {
    int systype = 0;

    String sysType = saxSystemType.replace("\\n",";");
      String[] sys = TextUtil.splitAndTrim(sysType,';');
      for (int k = 0;k < sys.length;k++) {
        if ( sys[k].trim().toLowerCase().startsWith("systemtype") ) {
          String[] sysTypvals = sys[k].split("=");
          String sysTypeStr = "";
           if (sysTypvals.length == 2) sysTypeStr = sysTypvals[1].trim();
              if (sysTypeStr.equalsIgnoreCase("AHU"     )) systype = 2005;
               if (sysTypeStr.equalsIgnoreCase("VAV"     )) systype = 2095;
               if (sysTypeStr.equalsIgnoreCase("FanCoil" )) systype = 2015;
               if (sysTypeStr.equalsIgnoreCase("UnitVentilator" )) systype = 2035;
               if (sysTypeStr.equalsIgnoreCase("HeatPump" )) systype = 2075;
               if (sysTypeStr.equalsIgnoreCase("CentralCooling" )) systype = 2050;
            if (sysTypeStr.equalsIgnoreCase("CentralHeating" )) systype = 2060;
            if (sysTypeStr.equalsIgnoreCase("SimpleCentralPlant" )) systype = 2070;
                  if (sysTypeStr.equalsIgnoreCase("Custom" )) systype = 2205;
            if (sysTypeStr.equalsIgnoreCase("MonitorOnly" )) systype = 2225;

          }
      }
      return systype;
  }

  // Same parsing for "configtype". The name groups reuse numbers, so MASD, SD and CC all give 1,
  // and the meaning depends on the system type's config table in the caller.
  private int saxGetConfigTypeValue(String saxSystemType) {
      int config = 0;
      String sysType = "";
      sysType = saxSystemType.replace("\\n",";");
      String[] sys = sysType.split(";", 0);
      for (int k = 0;k < sys.length;k++) {
         if ( sys[k].trim().toLowerCase().startsWith("configtype") ) {
            String[] configvals = sys[k].split("=", 0);
            String configStr = "";
            if (configvals.length == 2) configStr = configvals[1].trim();
            if (configStr.equalsIgnoreCase("MASD"))     config = 1;
            if (configStr.equalsIgnoreCase("OASD"))     config = 2;
            if (configStr.equalsIgnoreCase("MADD"))     config = 3;
            if (configStr.equalsIgnoreCase("OADD"))     config = 4;
            if (configStr.equalsIgnoreCase("Rooftop"))  config = 5;
            if (configStr.equalsIgnoreCase("Multizone"))config = 6;

            if (configStr.equalsIgnoreCase("SD"))     config = 1;
            if (configStr.equalsIgnoreCase("DD"))     config = 2;
            if (configStr.equalsIgnoreCase("SSD"))    config = 3;
            if (configStr.equalsIgnoreCase("SDD"))    config = 4;

            if (configStr.equalsIgnoreCase("CC"))     config = 1;
            if (configStr.equalsIgnoreCase("CCO"))    config = 2;

         }
    }
      return config;
   }

  // Same parsing for "units"; a units entry that is not "metric" gives 1, and no entry leaves -1.
  private int saxGetUnitsValue(String saxSystemType){
      int units = -1;
      String unitsStr = "";
      String sysType = "";
      sysType = saxSystemType.replace("\\n",";");
      String[] sys = sysType.split(";", 0);
      for (int k = 0;k < sys.length;k++) {
       if ( sys[k].trim().toLowerCase().startsWith("units") ) {
       String[] unitsvals = sys[k].split("=", 0);
         if (unitsvals.length == 2) unitsStr = unitsvals[1].trim();
            if(unitsStr.equalsIgnoreCase("metric")) {
                units = 0;
           } else {
                units = 1;
           }
        }
  }
      return units;
   }

  // Streams the APD XML with XParser.next. It reads the text of UnitSystem elements and the text
  // of SysLib elements that directly follow a Supervisor element; the last SysLib text is the
  // library file name. Returns the sysLib path only when that file exists, else an empty string.
  // Unlike the SAX and CAF parsers it does not call setGraphicFilesFromLibrary.
  private String loadLibraryFileNamefromApd(BResourceFileInformation ri) {
    XParser xparAPDFile = null; //apd
    String filename = ri.getResourceFile().toString();
    boolean hasLib = false;
    String libfilename = null;
    String sysOfUnits = null;


  try {
    BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
    BLocalFileStore blf = (BLocalFileStore)bif.getStore();
    String ifn = blf.getLocalFile().toString();
    xparAPDFile = XParser.make(new File(ifn));
    // Read through the APD file, looking for the units system and the SysLib entry

    while ( (int) xparAPDFile.next() != -1){
      // Consecutive UnitSystem elements are consumed in an inner loop so the outer next does not
      // skip the one after them.
      if( (xparAPDFile.elem().name().equals("UnitSystem")) ) {
              xparAPDFile.next();
              while ((xparAPDFile.elem().name().equals("UnitSystem"))) {
 System.out.println("loadLibraryFileNamefromApd, UNITS, name = " + xparAPDFile.elem().name() + ", txt = " + xparAPDFile.text() + ", lvl = " + xparAPDFile.depth());
    if (xparAPDFile.text() != null) {
       sysOfUnits = xparAPDFile.text().toString();
       if (sysOfUnits.equals("SI")) {
      }
    }
              xparAPDFile.next();
              }
      }

         if( (xparAPDFile.elem().name().equals("Supervisor")) ) {
              xparAPDFile.next();
              //syslib does not have a name (old level), content is in text
              while (xparAPDFile.elem().name().equals("SysLib")) {
                             System.out.println("loadLibraryFileNamefromApd, SysLib, name = " + xparAPDFile.elem().name() + "' txt = " + xparAPDFile.text() +"' lvl = " + xparAPDFile.depth());
                if (xparAPDFile.text() != null) {
                   libfilename = xparAPDFile.text().toString();
                   hasLib = true;
                 System.out.println("loadLibraryFileNamefromApd, libfilename = " + libfilename);
              }
              xparAPDFile.next();
              }
      }
    }
    xparAPDFile.close();

//set the system library file
    if (!hasLib)
      return "";
    // libdir uses a backslash: the ord text is normalized to "/", while the File check below joins
    // it as is.
    String homeDir = Sys.getNiagaraSharedUserHome().getPath();
    String libdir = "jciStandards\\sysLib";
    String sysLibFilePath =  "file:/" + homeDir + "/" + libdir + "/" + libfilename;
    sysLibFilePath = TextUtil.replace(sysLibFilePath,"\\","/");
    System.out.println("loadLibraryFileNamefromApd, sysLibFilePath = " + sysLibFilePath);

    //now check to see it exists
    File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
    if (testFile.isFile() == false)
      return "";
   System.out.println("loadLibraryFileNamefromApd, lib file is " + testFile.getPath());
   return sysLibFilePath;

  }
  catch (Exception e) {
    e.printStackTrace();
    return "";
  }

}


	// Parses a CAF XML file. Objects whose classid is not 575 add their property 75 instance to
	// allBacoids; the 575 object supplies system type (3900) and configuration (3899). The library
	// name follows the same PCT rules as the SAX parser, and setGraphicFilesFromLibrary runs when
	// the file exists. The path is returned whether or not it exists.
	@SuppressWarnings("unused")
	private String loadLibraryFileNamefromCaf(BResourceFileInformation ri) {
		XParser xparCAFFile = null;
		boolean hasLib = false;
		String libfilename = null;
		String sysLibFilePath = "";
		String filename = ri.getResourceFile().toString();
		int systemType = 0;
		int systemConfig = 0;
		gatewayCSVVersion = "-1";
		try {
			BIFile bif = (BIFile) BOrd.make(filename).resolve().get();
			BLocalFileStore blf = (BLocalFileStore) bif.getStore();
			String ifn = blf.getLocalFile().toString();
			xparCAFFile = XParser.make(new java.io.File(ifn));

			XElem CafRoot = xparCAFFile.parse();
			if (CafRoot != null) {
				int objcount = CafRoot.elems().length;
				allBacoids.clear();

				for (int i = 0; i < objcount; i++) {
					XElem currentobj = CafRoot.elems()[i];
					if (currentobj.name().equals("object")) {
						String classid = currentobj.get("classid");
						currentobj.get("objectid");

						// A missing classid counts as an ordinary object and contributes
						// instances.
						if ((classid == null) || !classid.equals("575")) {
							int propcnt = currentobj.elems().length;
							String instancePiece = "";
							String pointname = "";

							for (int j = 0; j < propcnt; j++) {
								XElem cprop = currentobj.elems()[j];
								String inst = cprop.get("id");
								if ((inst != null) && inst.equals("75")) {
									// Property 75 read as BACoid gives "left:right";
									// getBacoidPieces keeps the part after the colon, which is
									// what conditions are matched against.
									String value = getPropertyData(cprop, 5, -1, true);
									instancePiece = getBacoidPieces(value, false);
									allBacoids.put(instancePiece, instancePiece);
								}
								if ((inst != null) && inst.equals("2390"))
									pointname = getPropertyData(cprop, 0, -1, true);
								if ((instancePiece.length() > 0) && (pointname.length() > 0))
									pointname = "";
							}
						} else {
							int propcount = currentobj.elems().length;
							for (int j = 0; j < propcount; j++) {
								XElem currentprop = currentobj.elems()[j];
								String id = currentprop.get("id");
								if ((id != null) && id.equals("3503")) {
									String text = getPropertyData(currentprop, 3, -1, true);
									if (getEnumPieces(text, false).equals("1")) {
									}
								}
								if ((id != null) && id.equals("3671")) {
									getPropertyData(currentprop, 0, -1, true);
								}

								if ((id != null) && id.equals("3899")) {
									String text = getPropertyData(currentprop, 1, -1, true);
									// parseInt on the trimmed text; text that is not a number
									// throws to the catch, which returns the path as set so far,
									// an empty string.
									systemConfig = Integer.parseInt(text.trim());
								}

								if ((id != null) && id.equals("3900")) {
									String text = getPropertyData(currentprop, 1, -1, true);
									systemType = Integer.parseInt(text.trim());
								}

								if ((id != null) && id.equals("3912")) {
									getPropertyData(currentprop, 2, -1, true);
								}
							}
						}
					}
				}
				String strSysType = BJciPctSystemTypes.make(systemType).getTag();
				libfilename = "PCT-" + strSysType + ".xml";
				if (systemConfig != 0) {
					String strConfigType = null;
					switch (systemType) {
					case 2005:
						strConfigType = BJciPctAhuConfigTypes.make(systemConfig).getTag();
						break;
					case 2050:
						strConfigType = BJciPctCentralCoolingConfigTypes.make(systemConfig).getTag();
						break;
					case 2095:
						strConfigType = BJciPctVavConfigTypes.make(systemConfig).getTag();
						break;
					default:
						strConfigType = "";
					}
					libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
				} else if (systemType == 2050) {
					// default central cooling configuration when none is selected
					String strConfigType = BJciPctCentralCoolingConfigTypes.make(1).getTag();
					libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
				}
				// hasLib is set whenever a tag string came back for the system type.
				if (strSysType != null) {
					hasLib = true;
					tracemessage("  jciAutoImport loadLibraryFileNamefromCaf, libfilename: " + libfilename);
				}
			}
			xparCAFFile.close();

			if (hasLib == true) {
				String homeDir = Sys.getNiagaraSharedUserHome().getPath();
				String libdir = "jciStandards\\sysLib";
				sysLibFilePath = "file:/" + homeDir + "/" + libdir + "/" + libfilename;
				sysLibFilePath = TextUtil.replace(sysLibFilePath, "\\", "/");

				File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
				if (testFile.isFile() == true)
					setGraphicFilesFromLibrary(ri, testFile.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sysLibFilePath;
	}

	public String loadLibraryFileNamefromCsv(BResourceFileInformation ri) {
		boolean hasLib = false;
		String libfilename = null;
		String sysLibFilePath = "";
		String filename = ri.getResourceFile().toString();

		allDevTypes.clear();
		// Type 0 is always present, so a device-type condition "0" always matches and "!0" never
		// does.
		allDevTypes.put(new Integer(0), new Integer(0));
		try {
			BOrd temp = BOrd.make(filename);
			temp.resolve();
			BIFile bif = (BIFile) BOrd.make(filename).resolve().get();
			BLocalFileStore blf = (BLocalFileStore) bif.getStore();
			String ifn = blf.getLocalFile().toString();

			File fileIn = new File(ifn);
			// Reads the whole file into a char array sized by its byte length, filling it while
			// the reader reports ready.
			int size = (int) fileIn.length();
			int chars_read = 0;
			FileReader in = new FileReader(fileIn);
			char[] data = new char[size];
			while (in.ready()) {
				chars_read += in.read(data, chars_read, size - chars_read);
			}
			in.close();

			StringReader reader = new StringReader(new String(data));
			LineNumberReader lineReader = new LineNumberReader(reader);
			lineReader.mark(data.length);

			// skip line 1
			String line = lineReader.readLine();

			// the version is taken from line 2, which is also the first line read below
			line = lineReader.readLine();
			// A file with one line gives null here, and getCSVVersion then throws into the catch.
			gatewayCSVVersion = getCSVVersion(line);

			while (line != null) {
				// create a string tok for this line
				String[] lineInfo = tocanizeString(line, ",", false);

				// -------- Add ------------------
				allDevTypes.put(new Integer(Integer.parseInt(lineInfo[1])),
						new Integer(Integer.parseInt(lineInfo[1])));

				// -------- get next line --------------
				line = lineReader.readLine();
			}

			libfilename = "StatGateway.xml";
			hasLib = true;

			if (hasLib == true) {
				String homeDir = Sys.getNiagaraSharedUserHome().getPath();
				String libdir = "jciStandards\\sysLib";
				sysLibFilePath = "file:/" + homeDir + "/" + libdir + "/" + libfilename;
				sysLibFilePath = TextUtil.replace(sysLibFilePath, "\\", "/");

				File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
				if (testFile.isFile() == true) {
					setGraphicFilesFromLibrary(ri, testFile.getPath());
					loadSlots();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sysLibFilePath;
	}

	// StringTokenizer drops empty fields, unlike String.split, so "a,,b" gives two tokens and
	// later columns shift left when a CSV cell is empty.
	public static String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims) {
		StringTokenizer tocanizer;
		if (tokenDelimiter == null) {
			tocanizer = new StringTokenizer(stringIn);
		} else {
			tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
		}

		String[] sArray = new String[tocanizer.countTokens()];
		for (int i = 0; i < sArray.length; i++) {
			sArray[i] = tocanizer.nextToken();
		}

		return sArray;
	}

	// Reads a value from a CAF property element: usedata selects its data child, and type picks
	// the typed child. Plain types return its text, enum returns "set:text", BACoid returns
	// "id:text", and listof/array go through parseListOf with subtype. A missing element gives an
	// empty string; a missing enum or BACoid text gives "...:0".
	public String getPropertyData(XElem currentprop, int type, int subtype, boolean usedata) {
		String result = "";
		boolean isEnum = false;
		boolean isBacoid = false;
		boolean isNotSpecial = true;
		boolean isList = false;
		if (currentprop != null) {
			XElem currentdata;
			if (usedata == true)
				currentdata = currentprop.elem("data");
			else
				currentdata = currentprop;
			if (currentdata != null) {
				switch (type) {
				case 0:
					currentdata = currentdata.elem("string");
					break;
				case 1:
					currentdata = currentdata.elem("unsignedShort");
					break;
				case 2:
					currentdata = currentdata.elem("boolean");
					break;
				case 3:
					isEnum = true;
					isNotSpecial = false;
					currentdata = currentdata.elem("enum");
					break;
				case 5:
					isBacoid = true;
					isNotSpecial = false;
					currentdata = currentdata.elem("BACoid");
					break;
				case 7:
					currentdata = currentdata.elem("unsignedByte");
					break;
				case 6:
					isNotSpecial = false;
					isList = true;
					currentdata = currentdata.elem("listof");
					break;
				case 8:
					isNotSpecial = false;
					isList = true;
					currentdata = currentdata.elem("array");
				}
				if (currentdata != null)
					if (isNotSpecial) {
						if (currentdata.text() != null)
							result = currentdata.text().string();
						else
							result = "";
					} else if (isEnum) {
						if (currentdata.text() != null)
							result = currentdata.get("set") + ":" + currentdata.text().string();
						else
							result = currentdata.get("set") + ":" + "0";
					} else if (isBacoid) {
						if (currentdata.text() != null)
							result = currentdata.get("id") + ":" + currentdata.text().string();
						else
							result = currentdata.get("id") + ":" + "0";
					} else if (isList)
						result = parseListOf(currentdata, subtype);
			}
		}

		return result;
	}

	// Joins list items with ":", or with "," for BACoid (5) and enum (3) subtypes. String items
	// (0) join their text, BACoid items write "id:text", and others call getPropertyData on the
	// item itself. Two BACoid items give "a:1,b:2".
	public String parseListOf(XElem data, int datatype) {
		String result = "";
		String delimiter = ":";
		if ((datatype == 5) || (datatype == 3))
			delimiter = ",";
		XElem[] listElements = data.elems();
		for (int i = 0; i < listElements.length; i++) {
			if (datatype == 0) {
				if ((listElements[i] != null) && (listElements[i].text() != null))
					result = result + listElements[i].text().string();
			} else if (datatype == 5) {
				XElem current = listElements[i];
				if ((current != null) && (current.text() != null))
					result = result + current.get("id") + ":" + current.text().string();
			} else
				result = result + getPropertyData(listElements[i], datatype, -1, false);
			if (i + 1 < listElements.length)
				result = result + delimiter;
		}
		return result;
	}

	// Splits at the first colon; idOnly picks the left side, else the right. A colon at index 0,
	// no colon, or null data gives an empty string.
	public String getBacoidPieces(String data, boolean idOnly) {
		String result = "";
		if (data != null) {
			int colonLoc = data.indexOf(":");
			if (colonLoc > 0)
				if (idOnly)
					result = data.substring(0, colonLoc);
				else
					result = data.substring(colonLoc + 1);
		}
		return result;
	}

	// Splits at the first colon like getBacoidPieces; enumSet picks the set name, else the value.
	// Null data is not handled here.
	public String getEnumPieces(String data, boolean enumSet) {
		String result = "";
		int colonLoc = data.indexOf(":");
		if (colonLoc > 0)
			if (enumSet)
				result = data.substring(0, colonLoc);
			else
				result = data.substring(colonLoc + 1);
		return result;
	}

	// Clears the graphic map, opens the library XML, and passes each child of every Graphics
	// element to getGraphicFileNameForType by its Type attribute. It then copies the WB, WBAsso2,
	// WBAsso3 and WBSubDevice choices into the resource info, with "OtherGraphic.px" as the WB
	// fallback and empty strings for the rest.
	protected void setGraphicFilesFromLibrary(BResourceFileInformation ri, String sysLibFilePath) {
		librarygraphicfiles.clear();
		XElem syslibRoot = openSysLibFile(sysLibFilePath);
		if (syslibRoot != null) {
			XElem[] nodes = syslibRoot.elems();
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i].name().equals("Graphics")) {
					XElem gNode = nodes[i];
					XElem[] filenodes = gNode.elems();
					for (int j = 0; j < filenodes.length; j++) {
						String graphictype = filenodes[j].get("Type");
						// Only entries with a non-blank Type attribute are evaluated.
						if ((graphictype.trim().length() > 0) || graphictype.equalsIgnoreCase("ipad"))
							getGraphicFileNameForType(filenodes[j], graphictype);
					}
				}
			}
			// Closes the parser that openSysLibFile stored in xparSysLibFile.
			xparSysLibFile.close();
			String filename = (String) librarygraphicfiles.get("WB");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBGraphicFileName(filename);
			else
				ri.setWBGraphicFileName("OtherGraphic.px");

			filename = (String) librarygraphicfiles.get("WBAsso2");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBAssociatedGraphicFileName2(filename);
			else
				ri.setWBAssociatedGraphicFileName2("");

			filename = (String) librarygraphicfiles.get("WBAsso3");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBAssociatedGraphicFileName3(filename);
			else
				ri.setWBAssociatedGraphicFileName3("");

			filename = (String) librarygraphicfiles.get("WBSubDevice");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBSubDeviceGraphicFileName(filename);
			else
				ri.setWBSubDeviceGraphicFileName("");

			ri.loadSlots();
		}
	}

	// Picks the first candidate child whose Condition attributes all pass, where an empty
	// condition value passes. A candidate with no Condition attribute at all stays unused. The
	// chosen text plus ".px" is stored under the type, and its associated and sub-device files are
	// checked; a chosen candidate with no text returns "" without storing anything.
	private String getGraphicFileNameForType(XElem filenode, String type) {
		String result = null;
		boolean usefile = false;
		XElem[] potentialfiles = filenode.elems();

		for (int k = 0; k < potentialfiles.length; k++) {
			usefile = false;

			int numAttrs = potentialfiles[k].attrSize();
			for (int m = 0; m < numAttrs; m++) {
				// only condition attributes are evaluated
				if (potentialfiles[k].attrName(m).indexOf("Condition") < 0)
					continue;
				String bacoid;
				// With gatewayCSVVersion "-1" conditions are bacoid lists; otherwise they are
				// version lists such as "V2" or "!V1" compared with the CSV version.
				if (gatewayCSVVersion.equals("-1")) {
					bacoid = potentialfiles[k].attrValue(m);

					if ((bacoid != null) && (bacoid.length() > 0)) {
						usefile = testCondition(bacoid);
						if (!usefile)
							break;
					} else
						usefile = true;
				} else {
					bacoid = potentialfiles[k].attrValue(m);

					if ((bacoid != null) && (bacoid.length() > 0)) {
						usefile = testCondition(true, bacoid);
						if (!usefile)
							break;
					} else
						usefile = true;
				}
			}
			// Returning on the first usable candidate means candidate order in the library decides
			// ties.
			if (usefile) {
				if ((potentialfiles[k] != null) && (potentialfiles[k].text() != null)) {
					result = potentialfiles[k].text().toString();
					librarygraphicfiles.put(type, result + ".px");
					checkForAssociatedFiles(type, potentialfiles[k]);
					checkForSubDeviceFile(type, potentialfiles[k]);
					return result;
				} else {
					result = "";
					return result;
				}
			}
		}
		return result;
	}

	// A comma list is an OR: the result is true as soon as one item matches. lastCommaIndex stays
	// 0 while the text is shortened after each comma, so "V1, !V2" tests "V1" and then "!V2".
	protected boolean testCondition(boolean isCSVVerionTest, String cond) {
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		int lastCommaIndex = 0;
		while ((commaIndex > 0) && (!result)) {
			if (isCSVVerionTest)
				result = matchCondition(isCSVVerionTest, test.substring(lastCommaIndex, commaIndex));
			else
				result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		if (!result)
			if (isCSVVerionTest)
				result = matchCondition(isCSVVerionTest, test);
			else
				result = matchCondition(test);
		return result;
	}

	// Compares one version text with gatewayCSVVersion, ignoring case; a leading "!" inverts the
	// result. With version V2, "V2" and "!V1" are true and "!V2" is false; null text is true.
	protected boolean matchCondition(boolean iCSVVersionTest, String versionText) {
		boolean result = false;
		boolean nottest = false;
		String testversionstr = versionText;
		if (versionText != null) {
			String testVersionText = versionText.trim();
			if (testVersionText.indexOf("!") == 0) {
				testVersionText = testVersionText.substring(testVersionText.indexOf("!") + 1);
				nottest = true;
				testversionstr = testVersionText;
			}
			boolean res = testversionstr.equalsIgnoreCase(gatewayCSVVersion);
			if ((!res) && (!nottest))
				result = false;
			else if ((!res) && (nottest))
				result = true;
			else if ((res) && (!nottest))
				result = true;
			else if ((res) && (nottest))
				result = false;
		} else
			result = true;
		return result;
	}

	// AssoGraphic1 is stored as type + "Asso2" and AssoGraphic2 as type + "Asso3", each only when
	// checkBothConditions passes for that number; exceptions are swallowed.
	@SuppressWarnings("unused")
	private void checkForAssociatedFiles(String type, XElem filenode) {
		// check for associated files
		// usage <xxxx AssoGraphic1FileName="WF_MdlCtrlr" AssoGraphic1Cond1 ...
		// AssoGraphic1Cond2 ... AssoGraphic2FileName="WF_MdlCtrlr" AssoGraphic2Cond1 ...
		// AssoGraphic2Cond2 ... />
		try {
			String assocfilename1 = getAttribute(filenode, "AssoGraphic1FileName", null);
			String assocfilename2 = getAttribute(filenode, "AssoGraphic2FileName", null);

			boolean havefile1 = ((assocfilename1 != null) && (assocfilename1.length() > 0));
			boolean havefile2 = ((assocfilename2 != null) && (assocfilename2.length() > 0));

			boolean usefile1 = false;
			boolean usefile2 = false;

			if (!havefile1 && !havefile2)
				return;
			if (havefile1) {
				usefile1 = checkBothConditions(filenode, 1);
				if (usefile1)
					librarygraphicfiles.put(type + "Asso2", assocfilename1 + ".px");
			}
			if (havefile2) {
				usefile2 = checkBothConditions(filenode, 2);
				if (usefile2)
					librarygraphicfiles.put(type + "Asso3", assocfilename2 + ".px");
			}
		} catch (Exception e) {
		}
	}

	// Cond1 must be present and pass, and Cond2 must also pass when present. With only Cond2 set,
	// or neither, the result is false. Both are tested as bacoid lists whatever the CSV version.
	private boolean checkBothConditions(XElem filenode, int filenumber) {
		boolean result = false;
		try {
			String cond1 = filenode.get("AssoGraphic" + filenumber + "Cond1");
			String cond2 = filenode.get("AssoGraphic" + filenumber + "Cond2");

			if ((cond1 == null || cond1.length() <= 0) && (cond2 == null || cond2.length() <= 0))
				return result;

			if ((cond1 != null) && (cond1.length() > 0)) {
				result = testCondition(cond1);
				if (result && (cond2 != null) && (cond2.length() > 0))
					result = testCondition(cond2);
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Stores SubDeviceGraphic plus ".px" under type + "SubDevice" when its conditions pass, as
	// device-type lists against allDevTypes.
	@SuppressWarnings("unused")
	private void checkForSubDeviceFile(String type, XElem filenode) {
		// check for sub-device file
		// usage <xxxx SubDeviceGraphic="cube_Sub" ... />
		try {
			String subDevicefilename = getAttribute(filenode, "SubDeviceGraphic", null);
			boolean havefile = ((subDevicefilename != null) && (subDevicefilename.length() > 0));
			boolean usefile = false;
			if (!havefile)
				return;
			if (havefile) {
				usefile = checkBothConditions(filenode);
				if (usefile)
					librarygraphicfiles.put(type + "SubDevice", subDevicefilename + ".px");
			}
		} catch (Exception e) {
		}
	}

	//Network numbers
	int ipNetworkNbr = 4001;
	
	
	
	// Same rule as checkBothConditions(XElem, int) for SubDeviceCond1 and SubDeviceCond2, tested
	// through testCondition(cond, true) as device-type lists.
	private boolean checkBothConditions(XElem filenode)
	{
		boolean result = false;
		try
		{
			String cond1 = filenode.get("SubDeviceCond1");
			String cond2 = filenode.get("SubDeviceCond2");
			
			if ((cond1 == null || cond1.length() <= 0) && (cond2 == null || cond2.length() <= 0))
			{
				return result;
			}
			if (cond1 != null && cond1.length() > 0)
			{
				result = testCondition(cond1, true);
				if (result)
				{
					if (cond2 != null && cond2.length() > 0)
					{
						result = testCondition(cond2, true);
					}
				}
			}
		}
		catch (Exception e) { }
		
		return result;
	}
	
	
	//Matches one bacoid against the known bacoids; a leading "!" negates the test
	protected boolean matchCondition(String bacoid)
	{
		boolean result = false;
		boolean nottest = false;
		String res = null;
		String testbacoid = bacoid.trim();
		
		if (testbacoid.indexOf("!") == 0)
		{
			testbacoid = testbacoid.substring(testbacoid.indexOf("!") + 1);
			nottest = true;
			bacoid = testbacoid;
		}
		
		if (bacoid != null && bacoid.length() > 0)
		{
			// Exact key lookup: with allBacoids holding "1001", the item "1001" is true and
			// "!1001" false; an empty item is true.
			res = allBacoids.get(bacoid);
			if (res == null && !nottest)
			{
				result = false;
			}
			else if (res == null && nottest)
			{
				result = true;
			}
			else if (res != null && !nottest)
			{
				result = true;
			}
			else if (res != null && nottest)
			{
				result = false;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	
	
	//Matches one device type against the known device types; a leading "!" negates the test
	protected boolean matchCondition(String devType, boolean isCSV)
	{
		boolean result = false;
		boolean nottest = false;
		String testDevType = devType.trim();
		
		if (testDevType.indexOf("!") == 0)
		{
			testDevType = testDevType.substring(testDevType.indexOf("!") + 1);
			nottest = true;
			devType = testDevType;
		}
		
		Integer iDevType;
		if (devType != null && devType.length() > 0)
		{
			// An item that is not a number throws here; the sub-device caller's catch leaves its
			// result false.
			iDevType = new Integer(devType);
		}
		else
		{
			iDevType = null;
		}
		
		
		if (iDevType != null)
		{
			Integer res = allDevTypes.get(iDevType);
			if (res == null && !nottest)
			{
				result = false;
			}
			else if (res == null && nottest)
			{
				result = true;
			}
			else if (res != null && !nottest)
			{
				result = true;
			}
			else if (res != null && nottest)
			{
				result = false;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	
	
	//Tests a comma separated list of bacoid conditions; true if any of them matches
	protected boolean testCondition(String cond)
	{
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		int lastCommaIndex = 0;
		// "1001,1002" tests "1001" and then "1002", stopping at the first match.
		while (commaIndex > 0 && result == false)
		{
			result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		
		if (result == false)
		{
			result = matchCondition(test);
		}
		
		return result;
	}
	
	
	
	//Tests a comma separated list of conditions, as device types when isCSV is set; true if any of them matches
	protected boolean testCondition(String cond, boolean isCSV)
	{
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		int lastCommaIndex = 0;
		while (commaIndex > 0 && result == false)
		{
			if (isCSV)
			{
				result = matchCondition(test.substring(lastCommaIndex, commaIndex), isCSV);
			}
			else
			{
				result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			}
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		
		if (result == false)
		{
			if (isCSV)
			{
				result = matchCondition(test, isCSV);
			}
			else
			{
				result = matchCondition(test);
			}
		}
		
		return result;
	}
	
	
	
	// Parses the library XML and keeps the parser in xparSysLibFile for setGraphicFilesFromLibrary
	// to close. If the path does not exist as given, a leading "file:/" is stripped and tried
	// again. An empty path, a missing file or a parse error returns null.
	public XElem openSysLibFile(String sysLibFilePath)
	{
		XElem syslibRoot = null;
		if (sysLibFilePath.length() != 0)
		{
			try
			{
				File sysLibFile = new File(sysLibFilePath);
				if (sysLibFile.exists())
				{
					xparSysLibFile = XParser.make(sysLibFile);
					syslibRoot = xparSysLibFile.parse();
				}
				else
				{
					int fIndex = sysLibFilePath.indexOf("file:/");
					String newName;
					if (fIndex == 0)
					{
						newName = sysLibFilePath.substring(fIndex + 6);
					}
					else
					{
						newName = sysLibFilePath;
					}
					
					sysLibFile = new File(newName);
					if (sysLibFile.exists())
					{
						xparSysLibFile = XParser.make(sysLibFile);
						syslibRoot = xparSysLibFile.parse();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return syslibRoot;
	}
	
	
	
	// Returns the attribute trimmed, or an empty string when it and the default are null.
	private String getAttribute(XElem libPt, String attrName, String def)
	{
		String ele = libPt.get(attrName, def);
		if (ele == null)
		{
			ele = "";
		}
		String attrValue = ele.trim();
		
		return attrValue;
	}
	
	
	
	// Token 3 of the line is a description: text containing "WT-4" means V1, anything else V2. A
	// line with fewer than four tokens throws.
	public String getCSVVersion(String line)
	{
		String result = null;
		String[] lineInfo = tocanizeString(line, ",", false);
		String descprt = lineInfo[3];
		
		int wtLoc2 = descprt.indexOf("WT-4");
		
		if (wtLoc2 >= 0)
		{
			result = "V1";
		}
		else
		{
			result = "V2";
		}
		
		return result;
	}
	
	
	
	// Resolves the network record's ord, which doNetworkImport set when it created the network. It
	// returns null when no record has that name, and prints the error and returns null if
	// resolving fails.
	public BDeviceNetwork getDeviceNetworkByName(String netName)
	{
		try
		{
			tracemessage("getDeviceNetworkByName Getting Drivers");
			BDeviceNetwork devnet = null;
			Object[] nets = getChildren(BJciAutoNetworkAdd.class);
			for (int i = 0; i < nets.length; i++)
			{
				BJciAutoNetworkAdd net = (BJciAutoNetworkAdd)nets[i];
				if (net.getNetworkName().equalsIgnoreCase(netName))
				{
					BOrd netOrd = net.getNetworkOrd();
					if (netOrd != null)
					{
						devnet = (BDeviceNetwork)netOrd.resolve(this).get();
						tracemessage("getDeviceNetworkByName Got Driver: " + devnet.getName());
					}
					
					return devnet;
				}
			}
			
			return devnet;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	
	// Creates a disabled N2 network at 9600 baud on the record's port with retry count 2, adds it
	// under the record's name and stores its ord on the record. If the add fails, for example on a
	// duplicate name, an existing driver of that name is still returned, but the record's ord is
	// not set.
	public BJciN2Network addN2Network(BJciAutoNetworkAdd network)
	{
		try
		{
			BDriverContainer drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
			BJciN2Network n2 = new BJciN2Network();
			n2.setEnabled(false);
			BSerialHelper port = new BSerialHelper();
			port.setBaudRate(BSerialBaudRate.baud9600);
			port.setPortName(network.getNetworkPort());
			n2.setSerialPortConfig(port);
			n2.setRetryCount(2);
			
			try
			{
				drivers.add(network.getNetworkName(), n2);
				BDeviceNetwork newnet = (BDeviceNetwork)drivers.get(network.getNetworkName());
				network.setNetworkOrd(newnet.getSlotPathOrd());
			}
			catch (Exception e)
			{
				tracemessage("addN2Network, After Add, Driver EXCEPTION");
				e.printStackTrace();
			}
			
			BComponent[] drvs = drivers.getChildComponents();
			for (int i = 0; i < drvs.length; i++)
			{
				String drvName = drvs[i].getName();
				tracemessage("addN2Network After Add, Driver = " + drvName);
				
				if (drvName.equalsIgnoreCase(network.getNetworkName()))
				{
					return (BJciN2Network)drvs[i];
				}
			}
			
		}
		catch (ServiceNotFoundException e)
		{
			tracemessage("addN2Network, ServiceNotFoundException EXCEPTION");
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	
	// Reuses the first BACnet network in the driver container, or adds a disabled one named
	// BacnetNetwork, so all BACnet records share one network. A new network's local device takes
	// the record's id when it reports instance -1. A port is then set up by type: IP sets network
	// number and adapter, MSTP adds a serial port, and SC and SC Hub add ScLinkLayer ports.
	public BBacnetNetwork addBacnetNetwork(BJciAutoNetworkAdd network, String netType)
	{
		try
		{
			tracemessage("addBacnetNetwork Getting Drivers");
			BBacnetNetwork bac = null;
			BDriverContainer drivers;
			BBacnetObjectIdentifier bid;
			boolean isNewBacnet = false;
			drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
			BComponent[] drvs;
			int id =  network.getNetworkNumber();
			int inst = network.getLocalDeviceId();
			BLocalBacnetDevice loc = null;
			
			drvs = drivers.getChildComponents();
			for (int i = 0; i < drvs.length; i++)
			{
				
				tracemessage("addBacnetNetwork Driver = " + drvs[i].getName());
				// Stops at the first BACnet network found; its local device instance is only
				// traced.
				if (drvs[i] instanceof BBacnetNetwork)
				{
					loc = ((BBacnetNetwork)drvs[i]).getLocalDevice();
					id = loc.getObjectId().getId();
					inst = loc.getObjectId().getInstanceNumber();
					tracemessage("addBacnetNetwork Found Bacnet Driver, Inst = " + inst);
					
					bac = (BBacnetNetwork)drvs[i];
					network.setNetworkOrd(bac.getSlotPathOrd());
					break;
				}
			}
			
			// A new network is added only when none exists; a failed add is traced and the loop
			// below then finds nothing.
			if (bac == null)
			{
				try
				{
					isNewBacnet = true;
					bac = new BBacnetNetwork();
					bac.setEnabled(false);
					drivers.add("BacnetNetwork", bac); 
				}
				catch (Exception e)
				{
					tracemessage("addBacnetNetwork After Add, Bacnet Driver EXCEPTION");
					e.printStackTrace();
				}
			}
			
			drvs = drivers.getChildComponents();
			for (int j = 0; j < drvs.length; j++)
			{
				tracemessage("addBacnetNetwork After Add, Bacnet Driver = " + drvs[j].getName());
				if (drvs[j] instanceof BBacnetNetwork)
				{
					
					BBacnetNetwork newbac = (BBacnetNetwork)drvs[j];
					network.setNetworkOrd(newbac.getSlotPathOrd());
					if (isNewBacnet)
					{
						loc = newbac.getLocalDevice();
						id = loc.getObjectId().getId();
						inst = loc.getObjectId().getInstanceNumber();
						tracemessage("NEW Bacnet Driver, Inst = " + inst);
						
						// An unset instance of -1 is replaced by the record's local device id.
						if (inst == -1)
						{
							inst = network.getLocalDeviceId();
						}
						
						//8 is the BACnet device object type
						bid = BBacnetObjectIdentifier.make(8, inst);
						tracemessage("NEW ObjectId, Inst = " + bid.getInstanceNumber() + ", Type = " + bid.getObjectType());
						newbac.getLocalDevice().setObjectId(bid);
					}
					
					// Every BACnet type ends in a type-specific branch below; the return after
					// them hands back this same network for any record.
					if (netType.equalsIgnoreCase("BACNET IP"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						int portCnt = bacnetNetworkLayer.getPorts().length;
						BNetworkPort ipPort = bacnetNetworkLayer.getPortById(1);
						tracemessage("Bacnet Network IP Port = " + ipPort.getName() + ", port cnt = " + portCnt);
						
						// The record's network number is used only when above 1; otherwise
						// ipNetworkNbr keeps its value, 4001 by default, and the field carries
						// over between records.
						if (network.getNetworkNumber() > 1)
						{
							ipNetworkNbr = network.getNetworkNumber();
						}
						
						bacnetNetworkLayer.getIpPort().setNetworkNumber(ipNetworkNbr);
						try
						{
							BBacnetIpLinkLayer ipLink = (BBacnetIpLinkLayer)bacnetNetworkLayer.getIpPort().getLink();
							// The adapter range is built here with tags none, en0 and en1, and
							// ordinal 1 (en0) is chosen.
							String[] adNames = new String[3];
							adNames[0] = "none";
							adNames[1] = "en0";
							adNames[2] = "en1";
							BEnumRange adapter = BEnumRange.make(adNames);
							ipLink.setAdapter(adapter.get(1));
						}
						catch (Exception e)
						{
							tracemessage("Bacnet Network IP Port, cannot set Adapter: " + e.getMessage());
						}
						
						// The driver slot stays BacnetNetwork; "BACnet Network" is its display
						// name in the driver container's displayNames map.
						String netName = "BACnet Network";
						BValue displayNames = drivers.get("displayNames");
						BNameMap nameMap;
						if (displayNames == null)
						{
							nameMap = BNameMap.DEFAULT;
							int flgs = 261;
							drivers.add("displayNames", nameMap, flgs);
						}
						else
						{
							nameMap = (BNameMap)displayNames;
						}

						nameMap = BNameMap.make(nameMap, "BacnetNetwork", SlotPath.unescape(netName));
						drivers.set("displayNames", nameMap);
					}
					
					if (netType.equalsIgnoreCase("BACNET MSTP") || netType.equalsIgnoreCase("MSTP"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort mstpPort = null;
						String baud = network.getNetworkBaud();
						// The baud texts 9600, 19200, 38400 and 76800 map to MSTP rates; anything
						// else keeps 38400.
						BBacnetMstpBaudRate baudrate = BBacnetMstpBaudRate.baud_38400;
						if (baud.equalsIgnoreCase("9600"))
						{
							baudrate = BBacnetMstpBaudRate.baud_9600;
						}
						if (baud.equalsIgnoreCase("19200"))
						{
							baudrate = BBacnetMstpBaudRate.baud_19200;
						}
						if (baud.equalsIgnoreCase("38400"))
						{
							baudrate = BBacnetMstpBaudRate.baud_38400;
						}
						if (baud.equalsIgnoreCase("76800"))
						{
							baudrate = BBacnetMstpBaudRate.baud_76800;
						}
						
						
						if (mstpPort == null)
						{
							tracemessage("Bacnet Network MSTP Port NOT FOUND");
							mstpPort = new BNetworkPort();
							BBacnetMstpLinkLayer mstpLink = new BBacnetMstpLinkLayer();
							mstpLink.setBaudRate(baudrate);
							mstpLink.setPortName(network.getNetworkPort());
							mstpPort.setLink(mstpLink);
							// Network number 0 becomes 1 for the MSTP port; a failed add, such as
							// a duplicate port name, is traced.
							int netNbr = network.getNetworkNumber();
							if (netNbr == 0)
							{
								netNbr = 1;
							}
							mstpPort.setNetworkNumber(netNbr);
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), mstpPort);
							}
							catch (Exception e)
							{
								tracemessage("Bacnet Network MSTP Port error: " + e.getMessage());
							}
						}
					}
					
					// equalsIgnoreCase lets this mixed-case text match the upper-cased type passed
					// by doNetworkImport.
					if (netType.equalsIgnoreCase("BACnet SC"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort scPort = new BNetworkPort();
						BComponent scLink = (BComponent)Sys.getType("bacnet:ScLinkLayer").getInstance();
						scPort.setLink((BBacnetLinkLayer)scLink);
						int netNbr = network.getNetworkNumber();
						scPort.setNetworkNumber(netNbr);
						// The port is added only when the network layer has no child with the
						// record's name.
						if (bacnetNetworkLayer.get(network.getNetworkName()) == null)
						{
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), scPort);
							}
							catch (Exception e)
							{
								tracemessage("add BACnet SC port error");
								e.printStackTrace();
							}
						}
					}
					
					if (netType.equalsIgnoreCase("BACnet SC Hub"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort scHubPort = new BNetworkPort();
						BComponent scHubLink = (BComponent)Sys.getType("bacnet:ScLinkLayer").getInstance();
						BComponent hubFunction = (BComponent)Sys.getType("bacnet:HubFunction").getInstance();
						scHubLink.add("HubFunction", hubFunction);
						
						// For a hub, the link gets a HubFunction child, and its first
						// HubConnector's first initiating connection is pointed at localhost with
						// port -1; the children are found by type name through ReflectUtils.
						BInternetAddress localhost = new BInternetAddress("localhost", -1);
						
						//Point the primary hub connection at the local hub
						BComponent[] hubConnector = ReflectUtils.getChildrenOfType(scHubLink, "HubConnector");
						BComponent[] primaryConnection = ReflectUtils.getChildrenOfType( hubConnector[0], "HubInitiatingConnection");
						
						ReflectUtils.setPropertyValue(primaryConnection[0], "hubUriAddress", localhost);
						
						scHubPort.setLink((BBacnetLinkLayer)scHubLink);
						int netNbr = network.getNetworkNumber();
						scHubPort.setNetworkNumber(netNbr);
						if (bacnetNetworkLayer.get(network.getNetworkName()) == null)
						{
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), scHubPort);
							}
							catch (Exception e)
							{
								tracemessage("add BACnet SC HUB port error");
								e.printStackTrace();
							}
						}
					}
					return newbac;
				}
			}
		}
		catch (ServiceNotFoundException e)
		{
			tracemessage("addBacnetNetwork ServiceNotFoundException EXCEPTION");
			e.printStackTrace();
		}
		
		return null;
	}
	
	

  // Prints the platform TCP/IP adapter settings and the local host address; it sets nothing.
  // lease(4, 30000) loads the settings tree four levels deep, waiting up to 30000 ms, before
  // reading.
  private void testTcpIpServiceData()
  {
    BPlatformServiceContainer platServ = (BPlatformServiceContainer)Sys.getService(BPlatformServiceContainer.TYPE);
    BTcpIpPlatformService tcpipServ = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    BTcpIpHostSettings settings = tcpipServ.getSettings();
    settings.loadSlots();
    settings.lease(4, 30000L);
    BVector adapters = settings.getAdapters();
    adapters.loadSlots();
    int adapterCount = adapters.getPropertyCount();
    System.out.println("testTcpIpServiceData platServ: " + platServ.getName()
      + ", tcpipServ: " + tcpipServ.getName()
      + ", settings: " + settings.getName()
      + ", adapters count: " + adapterCount
      + "\n adapters: " + adapters.toString()
    );
    SlotCursor<Property> c = adapters.getProperties();
    while (c.next())
    {
      BTcpIpAdapterSettings adpt = (BTcpIpAdapterSettings)c.get();
      boolean enabled = adpt.getIsAdapterEnabled();
      String adptid =  adpt.getAdapterId();
      String desc = adpt.getDescription();
      String ipaddr = adpt.getIpAddress();
      System.out.println("  testTcpIpServiceData "
        + " adapter ID: " + adptid
        + ", desc: " + desc
        + ", IP: " + ipaddr
        + ", enabled: " + enabled
      );
    }

    try {
      InetAddress localhost = InetAddress.getLocalHost();
      // Get the IP address
      String ipnetAddress = localhost.getHostAddress();
      System.out.println("Localhost IP Address: " + ipnetAddress);
      // Get the hostname
      String hostname = localhost.getHostName();
      System.out.println("Localhost Hostname: " + hostname);
    } catch (UnknownHostException e) {
      System.err.println("Could not determine localhost IP address: " + e.getMessage());
    }
    System.out.println("testTcpIpServiceData DONE adapter Properties");
  }

  // Creates a disabled Modbus async network on the record's serial port, adds it by name and
  // stores its ord. Baud 9600, 19200, 38400 or 76800 comes from the record, and 9600 is used
  // otherwise. A failed add goes to the outer catch and returns null.
  public BModbusAsyncNetwork addModbusAsyncNetwork(BJciAutoNetworkAdd network)
  {
  try {
      tracemessage("addModbusAsyncNetwork Getting Drivers");

      BDriverContainer drivers;
      drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
      String netName = network.getNetworkName();
      BModbusAsyncNetwork mb = new BModbusAsyncNetwork();
      mb.setEnabled(false);
      BSerialHelper port = new BSerialHelper();
      String baud = network.getNetworkBaud();
      BSerialBaudRate baudrate = BSerialBaudRate.baud9600;
      if(baud.equalsIgnoreCase("9600"))
      {
        baudrate = BSerialBaudRate.baud9600;
      }
      if(baud.equalsIgnoreCase("19200"))
      {
        baudrate = BSerialBaudRate.baud19200;;
      }
      if(baud.equalsIgnoreCase("38400"))
      {
        baudrate = BSerialBaudRate.baud38400;
      }
      if(baud.equalsIgnoreCase("76800"))
      {
        baudrate = BSerialBaudRate.baud76800;
      }

      port.setBaudRate(baudrate);
      port.setPortName(network.getNetworkPort());
      mb.setSerialPortConfig(port);
      drivers.add(netName, mb);
      try {
        BDeviceNetwork newnet = (BDeviceNetwork)drivers.get(network.getNetworkName());
        network.setNetworkOrd(newnet.getSlotPathOrd());
      } catch (Exception e) {
        tracemessage("addModbusAsyncNetwork, After Add, Driver EXCEPTION");
        e.printStackTrace();
      }

      BComponent[] drvs = drivers.getChildComponents();
      for (int i=0; i < drvs.length; ++i)
      {
        String drvName = drvs[i].getName();
        tracemessage("addModbusAsyncNetwork After Add, Driver = " + drvName);
        if (drvName.equalsIgnoreCase(network.getNetworkName()))
        {
          return (BModbusAsyncNetwork)drvs[i];
        }
      }
    } catch (Exception e) {
      tracemessage("addModbusAsyncNetwork ServiceNotFoundException EXCEPTION");
      e.printStackTrace();
    }
    return null;
  }

  // Creates a disabled Modbus TCP network with default settings, adds it by name and stores its
  // ord; a failed add goes to the outer catch and returns null.
  public BModbusTcpNetwork addModbusTCPNetwork(BJciAutoNetworkAdd network)
  {
    try {
      tracemessage("addModbusTCPNetwork Getting Drivers");

      BDriverContainer drivers;
      drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
      String netName = network.getNetworkName();
      BModbusTcpNetwork mb = new BModbusTcpNetwork();
      mb.setEnabled(false);
      drivers.add(netName, mb);
      try {
        BDeviceNetwork newnet = (BDeviceNetwork)drivers.get(network.getNetworkName());
        network.setNetworkOrd(newnet.getSlotPathOrd());
      } catch (Exception e) {
        tracemessage("addModbusTCPNetwork, After Add, Driver EXCEPTION");
        e.printStackTrace();
      }
      BComponent[] drvs = drivers.getChildComponents();
      for (int i=0; i < drvs.length; ++i)
      {
        String drvName = drvs[i].getName();
        tracemessage("addModbusTCPNetwork After Add, Driver = " + drvName);
        if (drvName.equalsIgnoreCase(network.getNetworkName()))
        {
          return (BModbusTcpNetwork)drvs[i];
        }
      }
    } catch (Exception e) {
      tracemessage("addModbusTCPNetwork ServiceNotFoundException EXCEPTION");
      e.printStackTrace();
    }
    return null;
  }

  // Runs the stages in an order the later ones rely on. Networks come before devices, which find
  // networks by record ord. Devices come before groups, spaces and equipment, which read point and
  // device ords. Spaces come before equipment, whose located-in links read space ords. It then
  // saves the station, prints TCP/IP diagnostics, and turns off enabled and trace.
  public void doRunAutoImport()
  {
    tracemessage("jciAutoImport: doRunAutoImport");
    if(!getEnabled())
    {
      tracemessage("jciAutoImport Error Execute - DISABLED");
      return;
    }
    else
    {
      tracemessage("doRunAutoImport Execute");

      tracemessage("doRunAutoImport Import NETWORKS");
      doNetworkImport();
      doDeviceImport();
      addSchedules();
      addGroups();
      addSpaces();
      addEquipment();
      BStation station = Sys.getStation();
      station.save();
      tracemessage("doRunAutoImport Saving Station");
      testTcpIpServiceData();
      setEnabled(false);
      setStatus(BStatus.ok);
      setTrace(false);
    }
    return;
  }

  // Always reads the default file "file:^importInfo.txt" by passing an empty name; records add to
  // existing ones unless doClearImportInfo ran first.
  public void doRunReadImportFile()

  {
    tracemessage("jciAutoImport: doRunReadImportFile");
    String importFile = "";
    loadImportFile(importFile, this);
    return;

  }

  // Removes the records added by addImportInfo; the have*Devices flags and groupId keep their
  // values.
  public void doClearImportInfo()
  {
    tracemessage("jciAutoImport: doClearImportInfo");
    removeAll();
  }

  // "Metric", ignoring case, gives METRIC (1); anything else gives IMPERIAL (0).
  public int TEC3000uom()
  {
    tracemessage("units of measure is from getTECUnitsOfMeasure " + getTECUnitsOfMeasure());
    try {
      if (getTECUnitsOfMeasure().equalsIgnoreCase("Metric")) {
        tracemessage("units of measure is metric");
           return  METRIC;
        } else {
           tracemessage("units of measure is imperial");
           return IMPERIAL;
        }
    } catch (java.lang.Exception e) {
       return IMPERIAL;
    }
  }

  // Compares with the lexicon label BINDBYNEQLSTR, so the file's GraphicBindingType must equal
  // that localized text to select NEQL; the default "Name" gives BINDBYNAME.
  public int graphicBind()
  {
    tracemessage("graphic binding is from getGraphicBindingType " + getGraphicBindingType());
    try {
      if (getGraphicBindingType().equalsIgnoreCase(BINDBYNEQLSTR)) {
        tracemessage("graphic binding type is neql");

        return  BINDBYNEQL;
      } else {
        tracemessage("graphic binding type is name");
        return BINDBYNAME;
      }
    } catch (java.lang.Exception e) {
      return BINDBYNAME;
    }
  }

  int scNetworkNbr = 3001;

  //Default Bacnet Device ID
  static final String DEFAULT_BACNET_DEVICE_ID = "-1";

  // Kind codes that match checkForSmartEquipment's switch: N2 TEC 0, BACnet TEC 1, N2 Color 2,
  // BACnet Color 3, BACnet Color GV2 4; GATEWAY shares 0.
  private static final int GATEWAY = 0;
  private static final int N2TEC3000 = 0;
  private static final int BACNETTEC3000 = 1;
  private static final int N2COLORTEC3000 = 2;
  private static final int BACNETCOLORTEC3000 = 3;
  private static final int BACNETCOLORTEC3000V2 = 4;
  private static final int DEVICE_TYPE = 1;
  private static final String DEFAULT_SYSTEM_TYPE = "StatGateway";
  // The same text getCSVVersion looks for in the description column, index DESC (3), to tell V1
  // from V2.
  private static final String INITIAL_VERSION_DESC_VAL_STR = "WT-4";
  private static final int DESC = 3;

  static final String tagsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary.csv";

  // Units argument passed to getTEC3000Master, returned by TEC3000uom.
  public static final int IMPERIAL = 0;
  public static final int METRIC = 1;

  // Binding codes returned by graphicBind; the master choices test 0 for name and 1 for Neql.
  public static final int BINDBYNAME = 0;
  public static final int BINDBYNEQL = 1;

  // Lexicon labels: DEFAULTGRAPHICV2 for the modern graphic, and the two binding labels
  // graphicBind compares against.
  public static final String DEFAULTGRAPHICV2 = lex.getText("defaultgraphic.modern");
  public static final String BINDBYNAMESTR	= lex.getText("defaultgraphicbinding.classic");
  public static final String BINDBYNEQLSTR = lex.getText("defaultgraphicbinding.new");
}
