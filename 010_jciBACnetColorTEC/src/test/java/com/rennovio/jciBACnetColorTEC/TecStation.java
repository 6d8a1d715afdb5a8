package com.rennovio.jciBACnetColorTEC;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;

import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** Starts tec-station.xml in a folder whose sysLib and sysPxFile hold the modules' library and px files. */
public final class TecStation
{
  public static BStation start(Path home) throws Exception
  {
    // Files.copy does not replace, so each home folder can take only one start.
    copy("/tec-station.xml", home.resolve("station.xml"));
    for (String lib : new String[] { "TEC-FanCoil.xml", "TEC-RoofTop.xml" })
      copy("/sysLib/" + lib, Files.createDirectories(home.resolve("sysLib")).resolve(lib));
    for (String px : new String[] { "TEC3000Graphic.px", "TEC3000Graphic-neql.px" })
      copy("/sysPxFile/" + px, Files.createDirectories(home.resolve("sysPxFile")).resolve(px));
    BStation station = Launcher.start(home.resolve("station.xml").toFile());
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)BOrd.make("slot:/Services/TagDictionaryService/Haystack4").get(station);
    // Waits until the Haystack4 dictionary reports a version. This is at most 200 × 25 ms = 5 s,
    // and then the method returns anyway. Tests that check h4 tags run after the dictionary has
    // loaded.
    for (int i = 0; i < 200 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    return station;
  }

  static void copy(String resource, Path to) throws Exception
  {
    // A missing resource gives a null stream and an existing target makes Files.copy fail, so
    // either way the setup stops here.
    try (InputStream in = TecStation.class.getResourceAsStream(resource)) { Files.copy(in, to); }
  }

  public static BBacnetNetwork network(BStation station) { return (BBacnetNetwork)BOrd.make("slot:/Drivers/BacnetNetwork").get(station); }

  public static BComponent at(BStation station, String path) { return (BComponent)BOrd.make("slot:/Drivers/BacnetNetwork/" + path).get(station); }

  public static boolean tagged(BComponent c, String tag) { return c.tags().contains(Id.newId("h4", tag)); }
}
