package com.rennovio.jciMetersGraphicsV2;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;

import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** Starts meter-station.xml in a folder whose sysLib and sysPxFile hold the meter library and graphics. */
public final class MeterStation
{
  /**
   * Names without ".px"; each is copied into sysPxFile.
   */
  public static final String[] PX = { "BacnetDeviceElectricMeter", "BacnetDeviceElectricMeter-neql", "ModbusDeviceElectricMeter", "ModbusDeviceElectricMeter-neql" };

  public static BStation start(Path home) throws Exception
  {
    copy("/meter-station.xml", home.resolve("station.xml"));
    copy("/sysLib/JCI-Elec-Meter.xml", Files.createDirectories(home.resolve("sysLib")).resolve("JCI-Elec-Meter.xml"));
    for (String px : PX)
      copy("/sysPxFile/" + px + ".px", Files.createDirectories(home.resolve("sysPxFile")).resolve(px + ".px"));
    BStation station = Launcher.start(home.resolve("station.xml").toFile());
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)BOrd.make("slot:/Services/TagDictionaryService/Haystack4").get(station);
    // Tagging needs the Haystack 4 dictionary loaded; waits at most 200 × 25 ms = 5 s, then goes
    // on even if it never loads.
    for (int i = 0; i < 200 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    return station;
  }

  static void copy(String resource, Path to) throws Exception
  {
    try (InputStream in = MeterStation.class.getResourceAsStream(resource)) { Files.copy(in, to); }
  }

  /**
   * Paths are relative to /Drivers.
   */
  public static BComponent at(BStation station, String path) { return (BComponent)BOrd.make("slot:/Drivers/" + path).get(station); }

  public static BPointDeviceExt points(BDevice d) { return (BPointDeviceExt)d.get("points"); }

  public static BControlPoint point(BDevice d, String name) { return (BControlPoint)points(d).get(name); }

  /**
   * Looks only in the h4 namespace.
   */
  public static boolean tagged(BComponent c, String tag) { return c.tags().contains(Id.newId("h4", tag)); }
}
