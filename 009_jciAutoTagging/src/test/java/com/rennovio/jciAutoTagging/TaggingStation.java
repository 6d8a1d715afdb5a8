package com.rennovio.jciAutoTagging;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.TagGroupInfo;

import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** Starts the test station (tagging-station.xml: a fan coil, a meter, the h4 dictionary) in a folder. */
public final class TaggingStation
{
  public static BStation start(Path home) throws Exception
  {
    Path file = home.resolve("station.xml");
    copy("/tagging-station.xml", file);
    BStation station = Launcher.start(file.toFile());
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)BOrd.make("slot:/Services/TagDictionaryService/Haystack4").get(station);
    // The h4 dictionary loads after start. This polls up to 200 × 25 ms = 5 s until its version is
    // no longer "Undefined", then returns either way.
    for (int i = 0; i < 200 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    return station;
  }

  public static void copy(String resource, Path to) throws Exception
  {
    // Files.copy with no options throws if the target already exists.
    try (InputStream in = TaggingStation.class.getResourceAsStream(resource)) { Files.copy(in, to); }
  }

  /** A component under the BACnet network. */
  public static BComponent at(BStation station, String path) { return (BComponent)BOrd.make("slot:/Drivers/BacnetNetwork/" + path).get(station); }

  public static boolean tagged(BComponent c, String tag) { return c.tags().contains(Id.newId("h4", tag)); }

  /** The id of the tag group the component is related to, or "". */
  public static String group(BComponent c)
  {
    // Only the first tag group relation is reported.
    for (Relation r : c.relations().getAll(Id.newId("n", "tagGroup")))
      return ((TagGroupInfo)r.getEndpoint()).getGroupId().toString();
    return "";
  }
}
