package com.rennovio.jciAutoImport;
import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciBACnetColorTECGraphicsV2.utilities.JciBacnetColorTEC3000SelectionSupportGV2;
import com.rennovio.jciBACnetTEC.utilities.JciBacnetTEC3000SelectionSupport;
import com.rennovio.jciBacnetParser.ui.BJciBacnetImportManager;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.utilities.JciMeterSelectionSupport;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.rennovio.jciN2ColorTEC.utilities.JciN2ColorTEC3000SelectionSupport;
import com.rennovio.jciN2TEC.utilities.JciN2TEC3000SelectionSupport;
import com.tridium.modbusTcp.BModbusTcpDevice;
import com.tridium.modbusTcp.BModbusTcpNetwork;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Property;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(
		name = "enabled",
		type = "boolean",
		defaultValue = "true"
	),
	@NiagaraProperty(
		name = "status",
		type = "BStatus",
		defaultValue = "BStatus.make(0)",
		flags = 1
	),
	@NiagaraProperty(
		name = "faultCause",
		type = "String",
		defaultValue = "",
		flags = 1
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
		flags = 1
	),
	@NiagaraProperty(
		name = "workbenchDirOrd",
		type = "BOrd",
		defaultValue = "BOrd.NULL",
		flags = 1
	),
	@NiagaraProperty(
		name = "resourceDir",
		type = "String",
		defaultValue = "",
		flags = 1
	),
	@NiagaraProperty(
		name = "resourceDirOrd",
		type = "BOrd",
		defaultValue = "BOrd.NULL",
		flags = 1
	),
	@NiagaraProperty(
		name = "libraryDir",
		type = "String",
		defaultValue = "",
		flags = 1
	),
	@NiagaraProperty(
		name = "libraryDirOrd",
		type = "BOrd",
		defaultValue = "BOrd.NULL",
		flags = 1
	),
	@NiagaraProperty(
		name = "spaceImageDir",
		type = "String",
		defaultValue = "",
		flags = 1
	),
	@NiagaraProperty(
		name = "spaceImageDirOrd",
		type = "BOrd",
		defaultValue = "BOrd.NULL",
		flags = 1
	),
	@NiagaraProperty(
		name = "networkImportCount",
		type = "int",
		defaultValue = "0",
		flags = 1
	),
	@NiagaraProperty(
		name = "deviceImportCount",
		type = "int",
		defaultValue = "0",
		flags = 1
	),
	@NiagaraProperty(
		name = "scheduleImportCount",
		type = "int",
		defaultValue = "0",
		flags = 1
	),
	@NiagaraProperty(
		name = "groupImportCount",
		type = "int",
		defaultValue = "0",
		flags = 1
	),
	@NiagaraProperty(
		name = "TECUnitsOfMeasure",
		type = "String",
		defaultValue = "Imperial",
		flags = 1
	),
	@NiagaraProperty(
		name = "graphicBindingType",
		type = "String",
		defaultValue = "Name",
		flags = 1
	),
	@NiagaraProperty(
		name = "graphicsType",
		type = "String",
		defaultValue = "kitPxGraphicsV2",
		flags = 1
	),
	@NiagaraProperty(
		name = "saveResFiles",
		type = "boolean",
		defaultValue = "true"
	)
})
@NiagaraActions({
	@NiagaraAction(
		name = "runAutoImport"
	),
	@NiagaraAction(
		name = "runReadImportFile"
	),
	@NiagaraAction(
		name = "clearImportInfo"
	)
})
public class BJciAutoImport
  extends BComponent
{
public static final Property saveResFiles = newProperty(0, true, null);

  JciMeterSelectionSupport selectsupport;
  BJciBacnetDeviceEnergyMeter em2000Master;
  BJciModbusTCPDeviceEnergyMeter em3000Master;
  BJciBacnetDeviceEnergyMeterNeql em2000NeqlMaster;
  BJciModbusTCPDeviceEnergyMeterNeql em3000NeqlMaster;
  JciMeterSelectionSupportGV2 selectsupportV2;
  BJciBacnetDeviceEnergyMeterGV2 em2000MasterV2;
  BJciModbusTCPDeviceEnergyMeterGV2 em3000MasterV2;
  BJciBacnetDeviceEnergyMeterGV2Neql em2000NeqlMasterV2;
  BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMasterV2;
  JciBacnetTEC3000SelectionSupport BACnetTECSelectSupport;
  JciBacnetColorTEC3000SelectionSupport BACnetColorTECSelectSupport;
  JciBacnetColorTEC3000SelectionSupportGV2 BACnetColorTECSelectSupportGV2;
  JciN2TEC3000SelectionSupport N2TECSelectSupport;
  JciN2ColorTEC3000SelectionSupport N2ColorTECSelectSupport;

  private boolean useV2Graphics = true;

  private String metersPalette = "module://jciMeters/module.palette";
  private String metersV2Palette = "module://jciMetersGraphicsV2/module.palette";

  // The labels come from the lexicon and are stored in the resource info as text, so it records
  // the choice by its localized label.
  public static final String SAVERESFILES = BJciAutoImport.lex.getText("saveResourceFiles.save");
  public static final String DONOTSAVERES = BJciAutoImport.lex.getText("saveResourceFiles.donotsave");

  public void addModBusTCPDevice(BJciAutoDeviceAdd autodev, String netName, String devName, String ctrlType, int addr, String bacnetaddress)
  {
    BModbusTcpNetwork net = (BModbusTcpNetwork)getDeviceNetworkByName(netName);
    tracemessage("jciAutoImport, addModBusTCPDevice, name = " + devName + ", device addr = " + addr + ", ctrltype: " + ctrlType + ", TCPaddr: " + bacnetaddress);

    BModbusTcpDevice dev = null;
    // Only controller types starting with "EM3000" become energy meter devices. Every other type
    // is added as a generic Modbus TCP device.
    if (ctrlType.startsWith("EM3000"))
    {
      // graphicBind() selects the master family: 0 picks the standard meters and 1 picks the Neql
      // meters. useV2Graphics then chooses between the V2 and the original copy. If neither
      // condition matches, a plain meter instance is created.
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
      // Masking with 0xFF turns the signed bytes back into 0..255 before building the dotted
      // string. The port is rebuilt as hb*256+lb, for example 1*256+246 = 502.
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
      dev.setDeviceAddress(1);
      try
      {
        // If a device with this name already exists, the new instance is dropped and the existing
        // one is used by the lookup below.
        net.add(devName, dev);
      }
      catch (DuplicateSlotException ds) {
        tracemessage("jciAutoImport, addModBusTCPDevice, name = " + devName + " already added to network");
      }

    }

    // The device is looked up by name, ignoring case, even when the add above failed as a
    // duplicate. An existing device of that name therefore still gets its ord written into
    // autodev. The cast assumes any matching device is a BModbusTcpDevice.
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

  public void addBACnetIPDevice(BJciAutoDeviceAdd autodev, String netName, int netNbr, String devName, String ctrlType, int addr, BOrd resourceFileOrd, BOrd libraryOrd, String bacIpAddr)
  {
    BBacnetNetwork net = (BBacnetNetwork)getDeviceNetworkByName(netName);
    tracemessage("jciAutoImport, addBACnetIPDevice, name = " + devName + ", device addr = " + addr + ", ctrltype = " + ctrlType + "\n" + 
      "    ResFile: " + resourceFileOrd.toString() + "\n" + 
      "    SysLib : " + libraryOrd.toString());
    BBacnetDevice dev = null;

    // Only controller types starting with "EM2000" become energy meter devices. Every other type
    // is added as a plain BBacnetDevice.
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
      BBacnetAddress bacaddr = new BBacnetAddress();
      // Address type 2 is used together with a six-byte MAC made of the IP and port octets from
      // getIpAddressforDevice.
      bacaddr.setAddressType(2);

      byte[] octstr = getIpAddressforDevice(bacIpAddr, "BACnet IP");
      BBacnetOctetString oct = BBacnetOctetString.make(octstr);

      bacaddr.setMacAddress(oct);

      bacaddr.setNetworkNumber(netNbr);
      dev.setAddress(bacaddr);
      // object type 8 is the BACnet device object
      dev.setObjectId(BBacnetObjectIdentifier.make(8, addr), null);
      try
      {
        net.add(devName, dev);
      }
      catch (Exception e) {
        System.out.println("addBACnetIPDevice Exception: " + e.getMessage()); }
    }
    // The lookup runs whether or not the add succeeded, so a device already present under this
    // name is reused. If no device matches, newdev stays null. Unless the resource ord is null,
    // the mix-in access below then needs a match.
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
    // With no resource file the device is only created and addressed. No mix-in setup, graphics or
    // point import takes place.
    if (resourceFileOrd.isNull()) {
      return;
    }
    // The resource info must be fully filled in before doFieldResourceFileChanged is called,
    // because the system library file is derived from it.
    BResourceFileInformation ri = ((BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();
    ri.setResourceFile(resourceFileOrd);
    ri.setGraphicsBindingType(getGraphicBindingType());

    String saveResFilesStr = DONOTSAVERES;
    if (getSaveResFiles()) {
      saveResFilesStr = SAVERESFILES;
    }
    ri.setSaveResourceFilesWithStation(saveResFilesStr);

    String libFile = doFieldResourceFileChanged(ri);
    BOrd libFileOrd = BOrd.make(libFile);
    tracemessage("  jciAutoImport addBACnetIPDevice, libFile = " + libFile);
    ri.setSystemLibraryFile(libFileOrd);
    ri.setGraphicsType(getGraphicsType());

    ((BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);
    BJciDeviceMixIn mi = (BJciDeviceMixIn)newdev.getMixIn(BJciDeviceMixIn.TYPE);

    tracemessage("  jciAutoImport addBACnetIPDevice, call mi.setResourceFileInfo(ri) ");
    mi.setResourceFileInfo(ri);

    // A .csv resource only creates the graphic here and then still goes on to the full BACnet
    // import below.
    if (resourceFileOrd.toString().endsWith(".csv"))
    {
      mi.setCreateNewGraphicFile(true);
      mi.doCreateGraphic(newdev);
    }
    // Resource files ending in .sab are not imported from this path. Only the graphic flag is set,
    // and the method returns before the import and the resource file copy.
    if (resourceFileOrd.toString().toLowerCase().endsWith(".sab"))
    {
      mi.setCreateNewGraphicFile(true);
      tracemessage("jciAutoImport, addBACnetIPDevice, name = " + devName + ", cannot use Project File to Import SAB file - use SAX file.");
      tracemessage("   Use JCI Import Manager from FX Workbench to Import device: " + devName);
      return;
    }
    // The import manager works against this network, so the field has to be set before
    // importBacNetDevice is called.
    BJciBacnetImportManager importMgr = new BJciBacnetImportManager();

    importMgr.BacNetNetwork = net;
    try {
      tracemessage("  jciAutoImport addBACnetIPDevice 1765, call importMgr.importBacNetDevice ");
      importMgr.importBacNetDevice(newdev, mi);

      // The graphic is built only after the points have been imported, so it binds to the imported
      // points. An import exception skips the graphic and the menu flags, but the resource file
      // copy below still runs.
      mi.setCreateNewGraphicFile(true);
      mi.doCreateGraphic(newdev);

      mi.setCleanGraphic(true);
      mi.setUpdateActionMenus(true);
    }
    catch (Exception e) {
      System.out.println("addBACnetIPDevice Import Exception: " + e.getMessage());
      e.printStackTrace();
    }

    boolean saveResFiles = getSaveResFiles();
    tracemessage("jciAutoImport, Save Resource Files = " + saveResFiles);
    if (saveResFiles) {
      copyResourceFiles(newdev);
    }
    tracemessage("jciAutoImport addBACnetIPDevice DONE");
  }

  // At present this only traces the device's resource and system library file names.
  public void copyResourceFiles(BBacnetDevice dev)
  {
    BJciDeviceMixIn mi = (BJciDeviceMixIn)dev.getMixIn(BJciDeviceMixIn.TYPE);
    tracemessage("jciAutoImport copyResourceFiles for device: " + dev.getName());
    tracemessage("  Resouece File: " + mi.getResourceFile());
    tracemessage("    SysLib File: " + mi.getSystemLibraryFile());
  }

  public byte[] getIpAddressforDevice(String bacnetdevid, String networkType)
  {
    tracemessage("getIpAddressforDevice, IP Str: " + bacnetdevid + ", Network Type: " + networkType);

    // four address bytes followed by the port as high and low byte
    // (defaults 10.0.0.1:47808, or port 502 for Modbus TCP)
    byte[] octstr = { 10, 0, 0, 1, -70, -64 };
    if (networkType.equalsIgnoreCase("MODBUS TCP"))
    {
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
          // Everything after the first "x" is read as hexadecimal, so "0xBAC0" and "xBAC0" both
          // give 47808. A non-numeric part throws NumberFormatException, which is caught below and
          // leaves the defaults.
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
        // Splits the port into two bytes: 502 gives hb 1 and lb 246, and 47808 gives hb 186 and lb
        // 192. The defaults set just above are always overwritten here, so any change to a default
        // port must be made in the array as well.
        hb = port / 256;
        lb = port % 256;
        // The casts wrap values above 127 to negative bytes (246 is stored as -10). Readers must
        // mask with 0xFF to get the value back, as addModBusTCPDevice does.
        octstr[4] = (byte)hb;
        octstr[5] = (byte)lb;
        System.out.println("getIpAddressforDevice, Port: " + port + ", HB: " + hb + ", LB: " + lb);
        int portcalc = hb * 256 + lb;
        System.out.println("getIpAddressforDevice, IP: " + val0 + "." + val1 + "." + val2 + "." + val3 + ":" + portcalc + ", HB: " + octstr[4] + ", LB: " + octstr[5]);

        // The address bytes are replaced only when all four octets fall in 0..255. Otherwise the
        // default address stays in place, but the port parsed above is still kept.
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

  // Loads the V2 meter palette first and then the original one. The returned flag is the result of
  // the last load only.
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

  // kind selects the palette: 0 N2 TEC, 1 BACnet TEC, 2 N2 color TEC, 3 BACnet color TEC, 4 BACnet
  // color TEC V2. Any other value returns false and loads nothing.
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
}
