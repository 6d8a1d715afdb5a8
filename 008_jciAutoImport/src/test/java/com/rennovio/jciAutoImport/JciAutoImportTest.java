package com.rennovio.jciAutoImport;

import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciSpaces.BJciEquipmentNode;
import com.rennovio.jciSpaces.BJciSpaceServedBy;
import com.rennovio.jcin2.BJciN2ODevice;
import com.tridium.modbusAsync.BModbusAsyncDevice;
import com.tridium.sys.launcher.Launcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BTime;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import and its field editors, through the station and the launcher. */
class JciAutoImportTest
{
  @TempDir Path dir;
  BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  void copy(String resource, String name) throws Exception
  {
    // REPLACE_EXISTING lets a second copy to the same name overwrite the first.
    try (InputStream in = getClass().getResourceAsStream("/" + resource)) { Files.copy(in, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING); }
  }

  /** Starts the test station with the import file (after the first lines) as its importInfo.txt, the import enabled or not. */
  BStation start(String importFile, boolean enabled, String firstLines) throws Exception
  {
    copy(importFile, "importInfo.txt");
    // The extra lines go before the file's own lines, so they are read first. This puts units
    // ahead of devices, or a device line ahead of its duplicate.
    Files.writeString(dir.resolve("importInfo.txt"), firstLines + Files.readString(dir.resolve("importInfo.txt")));
    copy("station.xml", "station.xml");
    // The replace only works if the copied station.xml has the import element self-closed exactly
    // like this. Otherwise the import stays enabled.
    if (!enabled)
      Files.writeString(dir.resolve("station.xml"), Files.readString(dir.resolve("station.xml"))
        .replace("t=\"jciAutoImport:JciAutoImport\"/>", "t=\"jciAutoImport:JciAutoImport\"><p n=\"enabled\" v=\"false\"/></p>"));
    // When the import is enabled it runs during start, before this returns.
    return station = Launcher.start(dir.resolve("station.xml").toFile());
  }

  BComponent at(String slotPath) { return (BComponent)BOrd.make("station:|slot:" + slotPath).get(station); }

  String launcher(String commands) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Commands are read from the stream, and everything the launcher prints comes back as one
    // string.
    new Launcher(station, new PrintStream(out, true)).run(new ByteArrayInputStream(commands.getBytes()));
    return out.toString();
  }

  @Test
  void enabledImportBuildsTheStationOnStart() throws Exception
  {
    // short.prn has to sit in the resource folder before start, since the import reads it during
    // start.
    copy("short.prn", "short.prn");
    // the resource folder as the import file names it: a path that follows "file:/"
    start("n2Import.txt", true, "ResourceDir," + dir.toString().substring(1) + "\n");

    // $2d is the escaped "-" of the slot name AHU-1.
    BJciN2ODevice ahu = (BJciN2ODevice)at("/Drivers/N2Trunk1/AHU$2d1");
    assertEquals(5, ahu.getAddress());
    assertEquals("AHU", ahu.getControllerType());
    assertTrue(at("/Drivers/N2Trunk1/TEC$2d1") instanceof BJciN2TEC3000Model1, "a copy of the palette master");
    assertNotNull(at("/Drivers/N2Trunk1/TEC$2d1/points/ZN$2dT"));
    // a device with a resource file gets its points from the file (the N2 file import)
    assertTrue(at("/Drivers/N2Trunk1/VAV$2d9/points").get("MA$2dT") instanceof javax.baja.control.BNumericPoint);

    BBooleanSchedule occ = (BBooleanSchedule)at("/fxApp/linkFolder/Occupancy");
    assertEquals("Occupied", occ.getFacets().gets("trueText", ""));
    javax.baja.schedule.BTimeSchedule[] monday = occ.get(javax.baja.sys.BWeekday.monday).getTimes();
    assertEquals(1, monday.length);
    // Monday has one entry ending at 17:00, and its value is true.
    assertEquals(BTime.make(17, 0, 0), monday[0].getFinish());
    assertTrue(((javax.baja.status.BStatusBoolean)monday[0].getEffectiveValue()).getValue());
    assertEquals(68.0, ((BNumericSchedule)at("/fxApp/linkFolder/Setpoint")).getDefaultOutput().getValue());
    assertEquals("Off", ((BEnumSchedule)at("/fxApp/linkFolder/Mode")).getDefaultOutput().getValue().getTag());

    // A point group point is named by device and point joined with "_".
    BJciPointGroupPoint pt = (BJciPointGroupPoint)at("/fxApp/pointGroupHome/Zone$20Temps/TEC$2d1_ZN$2dT");
    assertEquals("slot:/Drivers/N2Trunk1/TEC$2d1/points/ZN$2dT", pt.getPointOrd().toString());

    BJciSpaceServedBy servedBy = (BJciSpaceServedBy)at("/fxApp/spaceRoot/Floor$201/servedByTEC$2d1");
    assertEquals("slot:/Drivers/N2Trunk1/TEC$2d1", servedBy.getEquipmentNodeOrd().toString());
    BJciEquipmentNode vav = (BJciEquipmentNode)at("/fxApp/equipmentRoot/VAV$201");
    // The node path joins its levels with "/".
    assertEquals("AHU 1/VAV 1", vav.getNodePath());
    assertEquals("slot:/Drivers/N2Trunk1/TEC$2d1", vav.getEquipmentOrd().toString());

    // one run: the component removes itself and the station is saved with what it made
    assertNull(at("/fxApp").get("autoImport"));
    String saved = Files.readString(dir.resolve("station.xml"));
    assertTrue(saved.contains("n=\"N2Trunk1\"") && !saved.contains("jciAutoImport:JciAutoImport"), saved);
  }

  @Test
  void metricImportCopiesTheMetricMasters() throws Exception
  {
    // The first line sets metric units. The (N2Open) devices go under N2Trunk1. The (MSTP) device
    // goes to the BACnet network even though its trunk is Trunk1.
    start("ipImport.txt", true, "UnitOfMeasure,Metric\nNetwork,N2,N2Trunk1,COM1,9600,1,\n"
      + "Device,N2Trunk1,FCU-3,6,,,,TEC3000Model1FloatFC (N2Open),,VavBox,\n"
      + "Device,N2Trunk1,FCU-4,7,,,,ColorTEC3000Model2PropFC (N2Open),,VavBox,\n"
      + "Device,Trunk1,RTU-5,15,,,,ColorTEC3000Model3RTHP (MSTP),,VavBox,\n");
    assertTrue(at("/Drivers/N2Trunk1/FCU$2d3") instanceof BJciN2TEC3000Model1, "a copy of the metric master");
    assertTrue(at("/Drivers/N2Trunk1/FCU$2d4") instanceof BJciN2ColorTEC3000Model2);
    assertTrue(at("/Drivers/BacnetNetwork/RTU$2d5") instanceof BJciBACnetColorTEC3000GV2Model3);
  }

  @Test
  void actionsImportBacnetAndModbusNetworks() throws Exception
  {
    start("ipImport.txt", false, "");
    // The order matters. It runs while disabled, reads the file and shows Drivers, then enables,
    // runs again and shows the tuning policies.
    String out = launcher("invoke /fxApp/autoImport runAutoImport\n"
      + "invoke /fxApp/autoImport runReadImportFile\n"
      + "show /Drivers\n"
      + "set /fxApp/autoImport enabled true\n"
      + "invoke /fxApp/autoImport runAutoImport\n"
      + "show /Drivers/BacnetNetwork/tuningPolicies\n");
    // disabled, runAutoImport leaves the station alone
    assertTrue(out.contains("/Drivers  driver:DriverContainer") && !out.contains("  Trunk1"), out);
    assertTrue(out.contains("  HwFast  driver:TuningPolicy") && out.contains("  TECSupOnline  driver:TuningPolicy"), out);

    // both MS/TP trunks are ports of the one BACnet network, and their devices are made
    assertNotNull(at("/Drivers/BacnetNetwork/bacnetComm/network/Trunk2"));
    assertTrue(at("/Drivers/BacnetNetwork/TEC$2d10") instanceof BBacnetDevice);
    assertTrue(at("/Drivers/BacnetNetwork/TEC$2d20") instanceof BBacnetDevice, "device on an MSTP trunk");
    assertNotNull(at("/Drivers/BacnetNetwork/Meter$2d2"));
    assertEquals(7, ((BModbusAsyncDevice)at("/Drivers/MbSerial/Meter$2d1")).getDeviceAddress());
    assertNotNull(at("/Drivers/MbGw/Meter$2d4"), "meter on a Modbus TCP gateway network");

    // After the run, enabled reads false, yet the component stays.
    assertFalse(((BJciAutoImport)at("/fxApp/autoImport")).getEnabled());
    launcher("invoke /fxApp/autoImport clearImportInfo\n");
    // clearImportInfo removes every child that the read added.
    assertEquals(0, at("/fxApp/autoImport").getChildComponents().length);
  }

  @Test
  void anMstpDeviceWithoutADeviceIdTakesItsInstanceFromNetworkAndAddress() throws Exception
  {
    start("ipImport.txt", true, "");
    // Instance 210 is built from network 2 and address 10.
    assertEquals(210, ((BBacnetDevice)at("/Drivers/BacnetNetwork/TEC$2d10")).getObjectId().getInstanceNumber(), "network 2, address 10");
  }

  @Test
  void aDeviceListedTwiceIsReadOnceAndTheLinesAfterItStillAre() throws Exception
  {
    // This line repeats a device that the file lists. The read must still reach later lines, such
    // as MbGw's Meter-4.
    start("ipImport.txt", false, "Device,Trunk1,TEC-10,10,,,,TEC3000Model2PropFC (MSTP),,VavBox,\n");
    launcher("invoke /fxApp/autoImport runReadImportFile\n");
    // Each read row is named network_device.
    assertNotNull(at("/fxApp/autoImport/MbGw_Meter$2d4"));
  }

  @Test
  void fieldEditorsShowTheChoicesOfTheImportRows() throws Exception
  {
    start("ipImport.txt", false, "");
    String out = launcher("invoke /fxApp/autoImport runReadImportFile\n"
      + "view /fxApp/autoImport/MbGw/networkType\n"
      + "view /fxApp/autoImport/Trunk1/networkBaud\n"
      + "view /fxApp/autoImport/Trunk1/networkPort\n"
      + "view /fxApp/autoImport/Trunk2_TEC$2d20/n2DeviceType\n"
      + "view /fxApp/autoImport/Trunk2_TEC$2d20/equipmentType\n");
    // selectedindex is the choice's position in each editor's list, such as Modbus TCP Gateway at
    // 8, so reordering a list changes these.
    assertTrue(out.contains("bajaui:ListDropDown text=Modbus TCP Gateway selectedindex=8"), out);
    assertTrue(out.contains("bajaui:ListDropDown text=38400 selectedindex=2"), out);
    assertTrue(out.contains("bajaui:ListDropDown text=COM2 selectedindex=1"), out);
    assertTrue(out.contains("text=TEC3000Model1FloatFC (MSTP) selectedindex=19"), out);
    assertTrue(out.contains("text=VavBox selectedindex=13"), out);

    BJciScheduleTypeFE fe = new BJciScheduleTypeFE();
    // "Enum" matches ignoring case and is saved lowercase.
    fe.loadValue(javax.baja.sys.BString.make("Enum"));
    assertEquals("enum", fe.saveValue().toString());
  }

  @Test
  void importRules()
  {
    BJciAutoImport imp = new BJciAutoImport();
    imp.setTrace(false);
    // In 12-hour times, 12 AM is hour 0, 12 PM stays 12, and other PM hours add 12.
    assertEquals(BTime.make(17, 0, 0), imp.makeTimeValue("05:00 PM"));
    assertEquals(BTime.make(0, 30, 0), imp.makeTimeValue("12:30 AM"));
    assertEquals(BTime.make(12, 0, 0), imp.makeTimeValue("12:00 PM"));
    assertEquals(1, imp.getDeviceAddressFromAddrStr("A5", "N2"));
    assertEquals("On", imp.makeBooleanFacets("On:Off").gets("trueText", ""));
    // With no colon, trueText falls back to "true".
    assertEquals("true", imp.makeBooleanFacets("On").gets("trueText", ""));
    // Binding is by name until the type is set to "neql".
    assertEquals(BJciAutoImport.BINDBYNAME, imp.graphicBind());
    imp.setGraphicBindingType("neql");
    assertEquals(BJciAutoImport.BINDBYNEQL, imp.graphicBind());
    // Backslashes become forward slashes, the empty middle part adds no segment, and the ord gets
    // a "local:|file:/" prefix.
    assertEquals("local:|file:/C:/data/a.csv", imp.makeFileOrd("C:\\data", "", "a.csv").toString());
  }
}
