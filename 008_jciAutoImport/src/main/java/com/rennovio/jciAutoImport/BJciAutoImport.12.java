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
import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;
import com.rennovio.jciN2TEC.utilities.JciN2TEC3000SelectionSupport;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import com.tridium.modbusTcp.BModbusTcpNetwork;
import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialHelper;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
    @NiagaraProperty(name="status", type="BStatus", defaultValue="BStatus.make(0)", flags=Flags.READONLY),
    @NiagaraProperty(name="faultCause", type="String", defaultValue="", flags=Flags.READONLY),
    @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
    @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = Flags.READONLY),
    @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
    @NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags=Flags.READONLY),
    @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
    @NiagaraProperty(name="libraryDir", type="String", defaultValue="", flags=Flags.READONLY),
    @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
    @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = Flags.READONLY),
    @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags=Flags.READONLY),
    @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0", flags=Flags.READONLY),
    @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0", flags=Flags.READONLY),
    @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0", flags=Flags.READONLY),
    @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0", flags=Flags.READONLY),
    @NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue = "Imperial", flags=Flags.READONLY),
    @NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue = "Name", flags=Flags.READONLY),
    @NiagaraProperty(name="graphicsType", type="String", defaultValue="kitPxGraphicsV2", flags=Flags.READONLY),
    @NiagaraProperty(name="saveResFiles", type="boolean", defaultValue="true")
  }
)
@NiagaraActions(
  {
    @NiagaraAction(name = "runAutoImport"),
    @NiagaraAction(name = "runReadImportFile"),
    @NiagaraAction(name = "clearImportInfo")
  }

)
public class BJciAutoImport
extends BComponent {

  public static final Property enabled = newProperty(0, true, null);

  // Prints the platform TCP/IP adapter settings and the local host address to standard output;
  // called after the station save, so a failure here cannot undo the import.
  private void testTcpIpServiceData()
  {
    BPlatformServiceContainer platServ = (BPlatformServiceContainer)Sys.getService(BPlatformServiceContainer.TYPE);
    BTcpIpPlatformService tcpipServ = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    BTcpIpHostSettings settings = tcpipServ.getSettings();
    settings.loadSlots();
    // The settings are leased before the adapter vector is read so its slots are loaded; a lease
    // lasts 30000 ms.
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

    // The local host lookup can fail when the host name cannot be resolved; that case is only
    // reported, and the adapter listing above has already been printed.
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

  // Adds a disabled Modbus serial network named after the import row and returns the driver found
  // under that name, or null if any step throws.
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
      // Any baud string other than the four matched below, including an unrecognised one, leaves
      // the port at 9600; matching ignores case but not surrounding spaces.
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
      // The network is added disabled so it does not open the serial port before devices and
      // settings are imported.
      drivers.add(netName, mb);
      try {
        // The ord is looked up again by name after the add; if the lookup fails, the network stays
        // added but the import row gets no ord.
        BDeviceNetwork newnet = (BDeviceNetwork)drivers.get(network.getNetworkName());
        network.setNetworkOrd(newnet.getSlotPathOrd());
      } catch (Exception e) {
        tracemessage("addModbusAsyncNetwork, After Add, Driver EXCEPTION");
        e.printStackTrace();
      }

      BComponent[] drvs = drivers.getChildComponents();
      // The child search is case-insensitive, so an existing driver whose name differs only in
      // case can be returned and cast in place of the one just added.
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

  // Adds a disabled Modbus TCP network under the import row's name and returns it, or null on any
  // failure; it has no port or baud settings to carry over.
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
        // The match ignores case, so a differently typed driver with a similar name would fail the
        // cast, and that failure is caught below so the method returns null.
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

  // Runs the whole import in dependency order: networks before devices, devices before schedules
  // and groups, then spaces and equipment. The station is saved once at the end.
  public void doRunAutoImport()
  {
    tracemessage("jciAutoImport: doRunAutoImport");
    // A disabled component logs and returns without touching the station; a completed run disables
    // itself, so it must be re-enabled before it can run again.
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
      // The save comes after all additions so a single save captures every imported network,
      // device, schedule, group, space and equipment item.
      station.save();
      tracemessage("doRunAutoImport Saving Station");
      testTcpIpServiceData();
      // Turning enabled and trace off afterwards makes the import a one-shot run and stops further
      // trace output.
      setEnabled(false);
      setStatus(BStatus.ok);
      setTrace(false);
    }
    return;
  }

  // Passes an empty file name and this component to loadImportFile, so which file gets read
  // depends on that method.
  public void doRunReadImportFile()

  {
    tracemessage("jciAutoImport: doRunReadImportFile");
    String importFile = "";
    loadImportFile(importFile, this);
    return;

  }

  // Removes every dynamic child of this component; the declared properties stay.
  public void doClearImportInfo()
  {
    tracemessage("jciAutoImport: doClearImportInfo");
    removeAll();
  }

  // Only "Metric", in any case, gives METRIC; any other text, or an exception while reading it,
  // gives IMPERIAL.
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

  // Only a value equal to the lexicon's neql binding label, ignoring case, gives BINDBYNEQL;
  // anything else, or an exception, falls back to BINDBYNAME.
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

  //System type
  String saxSystemType = "";

  //Gateway points and Bacnet Object Ids
  String saxBacnetPoints = "";
  String saxBacoids = "";

  //Network numbers
  int ipNetworkNbr = 4001;
  // Default network numbers for the IP and secondary networks.
  int scNetworkNbr = 3001;

  //Default Bacnet Device ID
  static final String DEFAULT_BACNET_DEVICE_ID = "-1";

  //selectsupport for meters
  JciMeterSelectionSupport selectsupport;
  BJciBacnetDeviceEnergyMeter em2000Master;
  BJciModbusAsyncDeviceEnergyMeter em1000Master;
  BJciModbusTCPDeviceEnergyMeter em3000Master;
  BJciBacnetDeviceEnergyMeterNeql em2000NeqlMaster;
  BJciModbusAsyncDeviceEnergyMeterNeql em1000NeqlMaster;
  BJciModbusTCPDeviceEnergyMeterNeql em3000NeqlMaster;

  // These flags record which meter device and master kinds have been found, so master lookups
  // happen only when needed.
  boolean haveMeterDevices = false;
  boolean haveMeterMasters = false;

  //selectsupport Graphics V2 for meters
  JciMeterSelectionSupportGV2 selectsupportV2;
  BJciBacnetDeviceEnergyMeterGV2 em2000MasterV2;
  BJciModbusAsyncDeviceEnergyMeterGV2 em1000MasterV2;
  BJciModbusTCPDeviceEnergyMeterGV2 em3000MasterV2;
  BJciBacnetDeviceEnergyMeterGV2Neql em2000NeqlMasterV2;
  BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMasterV2;
  BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMasterV2;

  //selectsupport for BACnetTECs
  JciBacnetTEC3000SelectionSupport     BACnetTECSelectSupport;
  BJciBACnetTEC3000Model1 BacnetModel1Master;
  BJciBACnetTEC3000Model2 BacnetModel2Master;
  BJciBACnetTEC3000Model3 BacnetModel3Master;

   //True if devices are configured in this gateway
  boolean haveBacnetTEC3000Devices = false;
  boolean haveBacnetTEC3000Masters = false;

  //selectSupport for BACnetColor TECs
  JciBacnetColorTEC3000SelectionSupport BACnetColorTECSelectSupport;
  BJciBACnetColorTEC3000Model1 BacnetColorModel1Master;
  BJciBACnetColorTEC3000Model2 BacnetColorModel2Master;
  BJciBACnetColorTEC3000Model3 BacnetColorModel3Master;
  BJciBACnetColorTEC3000Model1Neql BacnetColorModel1NeqlMaster;
  BJciBACnetColorTEC3000Model2Neql BacnetColorModel2NeqlMaster;
  BJciBACnetColorTEC3000Model3Neql BacnetColorModel3NeqlMaster;


  //True if devices are configured in this gateway
  boolean haveBacnetColorTEC3000Devices = false;
  boolean haveBacnetColorTEC3000Masters = false;
  // Tracked apart from the plain color masters because the Graphics V2 masters come from a
  // different module and selection support.
  boolean haveBacnetColorTEC3000GV2Masters = false;

  //selectSupport for BACnetColor TECs GV2
  JciBacnetColorTEC3000SelectionSupportGV2 BACnetColorTECSelectSupportGV2;
  BJciBACnetColorTEC3000GV2Model1 BacnetColorModel1GV2Master;
  BJciBACnetColorTEC3000GV2Model2 BacnetColorModel2GV2Master;
  BJciBACnetColorTEC3000GV2Model3 BacnetColorModel3GV2Master;
  BJciBACnetColorTEC3000GV2Model1Neql BacnetColorModel1GV2NeqlMaster;
  BJciBACnetColorTEC3000GV2Model2Neql BacnetColorModel2GV2NeqlMaster;
  BJciBACnetColorTEC3000GV2Model3Neql BacnetColorModel3GV2NeqlMaster;



  //selectSupport for N2 TECs
  JciN2TEC3000SelectionSupport     N2TECSelectSupport;
  BJciN2TEC3000Model1 N2Model1Master;
  BJciN2TEC3000Model2 N2Model2Master;
  BJciN2TEC3000Model3 N2Model3Master;

  //True if devices are configured in this gateway
  boolean haveN2TEC3000Devices = false;
  boolean haveN2TEC3000Masters = false;

  //selectSupport for N2Color TECs
  JciN2ColorTEC3000SelectionSupport     N2ColorTECSelectSupport;
  BJciN2ColorTEC3000Model1 N2ColorModel1Master;
  BJciN2ColorTEC3000Model2 N2ColorModel2Master;
  BJciN2ColorTEC3000Model3 N2ColorModel3Master;
  BJciN2ColorTEC3000Model1Neql N2ColorModel1NeqlMaster;
  BJciN2ColorTEC3000Model2Neql N2ColorModel2NeqlMaster;
  BJciN2ColorTEC3000Model3Neql N2ColorModel3NeqlMaster;

  //True if devices are configured in this gateway
  boolean haveN2ColorTEC3000Devices = false;
  boolean haveN2ColorTEC3000Masters = false;

  //Flag to determine if this import is for a graphic import or regular import
  boolean isGraphicBindingVersion = false;

  // GATEWAY and N2TEC3000 share 0, and DEVICE_TYPE and BACNETTEC3000 share 1, so these constants
  // belong to different index spaces and must not be compared across them.
  private static final int GATEWAY = 0;
  private static final int N2TEC3000 = 0;
  private static final int BACNETTEC3000 = 1;
  private static final int N2COLORTEC3000 = 2;
  private static final int BACNETCOLORTEC3000 = 3;
  private static final int BACNETCOLORTEC3000V2 = 4;
  private static final int DEVICE_TYPE = 1;
  private static final String DEFAULT_SYSTEM_TYPE = "StatGateway";
  private static final String INITIAL_VERSION_DESC_VAL_STR = "WT-4";
  private static final int DESC = 3;


  // Maps a device type key to a count or type code.
  public HashMap<Integer, Integer> allDevTypes;

  int groupId = 3;
  String spaceRootName = "";
  String equipmentRootName = "";
  public String gatewayCSVVersion;

  // When true, the GV2 meter palette is chosen over the classic one; both palettes are module
  // ords.
  private boolean useV2Graphics = true;
  private String metersPalette = "module://jciMeters/module.palette";
  private String metersV2Palette = "module://jciMetersGraphicsV2/module.palette";
  static final String tagsCsvFile = "module://jciTagDictionary/com/rennovio/jciTagDictionary/data/jciTagDictionary.csv";

  static final Lexicon lex = Lexicon.make(BJciAutoImport.class);

  // Return values of TEC3000uom.
  public static final int IMPERIAL = 0;
  public static final int METRIC = 1;

  // Return values of graphicBind; the display strings that select them come from the lexicon
  // below.
  public static final int BINDBYNAME = 0;
  public static final int BINDBYNEQL = 1;

  // These strings are resolved once per class load from the lexicon, so comparisons against them
  // follow the lexicon's language and not fixed English text.
  public static final String DEFAULTGRAPHICNEW	= lex.getText("defaultgraphic.new");
  public static final String DEFAULTGRAPHICV2 = lex.getText("defaultgraphic.modern");
  public static final String BINDBYNAMESTR	= lex.getText("defaultgraphicbinding.classic");
  public static final String BINDBYNEQLSTR = lex.getText("defaultgraphicbinding.new");
  public static final String SAVERESFILES = lex.getText("saveResourceFiles.save");
  public static final String DONOTSAVERES = lex.getText("saveResourceFiles.donotsave");
}
