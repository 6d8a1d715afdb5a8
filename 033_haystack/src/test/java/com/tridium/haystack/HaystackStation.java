package com.tridium.haystack;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

import com.tridium.sys.launcher.Launcher;

/** Starts the test station (haystack-station.xml: a site, an AHU and its points, tagged hs) in a folder. */
final class HaystackStation
{
  static BStation start(Path home) throws Exception
  {
    Path file = home.resolve("station.xml");
    // Files.copy throws if station.xml already exists, so each folder starts one station only.
    try (InputStream in = HaystackStation.class.getResourceAsStream("/haystack-station.xml")) { Files.copy(in, file); }
    return Launcher.start(file.toFile());
  }

  static BComponent at(BStation station, String path) { return (BComponent)BOrd.make("slot:" + path).get(station); }

  static BHsTagDictionary hs(BStation station) { return (BHsTagDictionary)at(station, "/Services/TagDictionaryService/Haystack"); }

  /** The Haystack 4 dictionary, once the import it starts on its own thread has ended. */
  static BHaystack4TagDictionary h4(BStation station) throws InterruptedException
  {
    BHaystack4TagDictionary d = (BHaystack4TagDictionary)at(station, "/Services/TagDictionaryService/Haystack4");
    // Polls up to 200 times at 25 ms, about 5 seconds. It returns the dictionary even if it is
    // still "Undefined", so the caller's asserts report the failure.
    for (int i = 0; i < 200 && d.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    return d;
  }
}
