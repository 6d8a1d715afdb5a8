package com.tridium.clUtilsBacnet.model;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.clUtils.model.BModelExporter;
import com.tridium.sys.launcher.Launcher;

import standin.BacnetEventDevice;

/** The model export of a station whose BACnet device (the device stand-in) holds schedule exts. */
class BacnetScheduleModelHelperTest
{
  @TempDir static Path dir;
  static BacnetEventDevice device;
  static BStation station;

  @BeforeAll
  static void start() throws Exception
  {
    // "MAC" in the station file is replaced with this device's address, so the device must start
    // before the station.
    device = new BacnetEventDevice(0).start();
    Path f = dir.resolve("bacnet.xml");
    Files.writeString(f, new String(BacnetScheduleModelHelperTest.class.getResourceAsStream("/bacnet.xml").readAllBytes())
      .replace("MAC", device.getMac()));
    station = Launcher.start(f.toFile());
  }

  @AfterAll
  static void stop()
  {
    // Stopped in reverse order of start.
    station.stop();
    device.close();
  }

  static String model(String ord)
  {
    // Exports go through the station's own exporter service.
    BModelExporter exporter = (BModelExporter)BOrd.make("slot:/Services/ModelExporter").get(station);
    return exporter.exportModel(BOrd.make("slot:/Drivers/BacnetNetwork/Ahu1/" + ord)).getString();
  }

  @Test
  void scheduleTargetsReadFromTheDeviceJoinTheModel()
  {
    // a target in the device carries its proxy point's cloud id; one in another device does not,
    // though a point of this device proxies the same object
    assertEquals("<model>\n<p n=\"Occupancy\" t=\"bacnet:BacnetScheduleImportExt\">\n"
      + "<p linkType=\"remoteBacnetScheduleTarget\" cloudId=\"pt-41\" object=\"analogValue:3\" property=\"presentValue\"/>\n"
      + "<p linkType=\"remoteBacnetScheduleTarget\" object=\"binaryValue:4\" property=\"priorityArray\" index=\"16\"/>\n"
      + "<p linkType=\"remoteBacnetScheduleTarget\" device=\"device:1002\" object=\"analogOutput:7\" property=\"presentValue\"/>\n"
      + "</p>\n</model>\n", model("Occupancy"));
    // Only this target is checked; the rest of the Holidays model is left open.
    assertTrue(model("Holidays").contains("<p linkType=\"remoteBacnetScheduleTarget\" object=\"binaryOutput:5\" property=\"presentValue\"/>"));
  }

  @Test
  void noTargetsWithoutAnAnswerOrFromADisabledDevice()
  {
    // the device answers an Error for an unknown schedule object
    assertEquals("<model>\n<p n=\"Missing\" t=\"bacnet:BacnetScheduleImportExt\"/>\n</model>\n", model("Missing"));
    // Both tests share one station, so the device is enabled again in finally.
    BBacnetDevice ahu = (BBacnetDevice)BOrd.make("slot:/Drivers/BacnetNetwork/Ahu1").get(station);
    ahu.setEnabled(false);
    try
    {
      // A disabled device yields the ext with no targets at all, not even ones already known.
      assertFalse(model("Occupancy").contains("linkType"));
    }
    finally
    {
      ahu.setEnabled(true);
    }
  }
}
