package com.rennovio.jciBACnetTEC;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.agent.BPxView;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.appliance.BJCIOptions;
import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** A TEC added under the BACnet network configures itself when it starts; it tags only with the user's tag-on-import option. */
class JciBACnetTEC3000Test
{
  @TempDir Path home;
  BStation station;

  @BeforeEach
  void start() throws Exception
  {
    copy("/tec-station.xml", home.resolve("station.xml"));
    for (String lib : new String[] { "TEC-FanCoil.xml", "TEC-RoofTop.xml" })
      copy("/sysLib/" + lib, Files.createDirectories(home.resolve("sysLib")).resolve(lib));
    copy("/sysPxFile/TEC3000Graphic.px", Files.createDirectories(home.resolve("sysPxFile")).resolve("TEC3000Graphic.px"));
    station = launch();
  }

  @AfterEach
  void stop()
  {
    station.stop();
    // tagOnImport is a shared option, so it is turned off again after each test. A test that
    // expects untagged devices then does not depend on the order the tests run.
    BJCIOptions.make().set(BJCIOptions.tagOnImport, BBoolean.FALSE);
  }

  /**
   * Also used to restart the station inside a test, so the wait for the dictionary is repeated
   * there.
   */
  BStation launch() throws Exception
  {
    BStation s = Launcher.start(home.resolve("station.xml").toFile());
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)BOrd.make("slot:/Services/TagDictionaryService/Haystack4").get(s);
    // Polls up to 200 × 25 ms = 5 s for the Haystack4 dictionary to load, then returns whether it
    // has loaded or not.
    for (int i = 0; i < 200 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
    return s;
  }

  static void copy(String resource, Path to) throws Exception
  {
    try (InputStream in = JciBACnetTEC3000Test.class.getResourceAsStream(resource)) { Files.copy(in, to); }
  }

  BComponent at(String path) { return (BComponent)BOrd.make("slot:/Drivers/BacnetNetwork/" + path).get(station); }

  /**
   * An empty path resolves to the network itself, because the slot path ends in a slash.
   */
  void add(String name, BBacnetDevice device) { at("").add(name, device); }

  static boolean tagged(BComponent c, String tag) { return c.tags().contains(Id.newId("h4", tag)); }

  static List<String> points(BComponent d)
  {
    return Arrays.stream(((BBacnetDevice)d).getPoints().getPoints()).map(BControlPoint::getName).collect(Collectors.toList());
  }

  static String systemType(BComponent d) { return ((BJciDeviceMixIn)d.getMixIn(BJciDeviceMixIn.TYPE)).getSystemTypeOverride(); }

  @Test
  void model3CopiesTheRoofTopMastersPointsTagsThemAndAddsItsViews()
  {
    // Set before the add, because tagging happens as the device starts.
    BJCIOptions.make().set(BJCIOptions.tagOnImport, BBoolean.TRUE);
    add("Tec3", new BJciBACnetTEC3000Model3());

    assertEquals(List.of("ZN$2dT", "SA$2dT"), points(at("Tec3")));
    assertTrue(tagged(at("Tec3"), "ahu"));
    // This TEC matches points by object instance, where the color TEC matches them by name.
    assertTrue(tagged(at("Tec3/points/SA$2dT"), "air"), "points are matched by object instance (3)");
    assertEquals("file:^px/G/Drivers/BacnetNetwork/Tec3/Graphic.px", ((BPxView)at("Tec3").get("Graphic")).getPxFile().toString());
    assertEquals("file:^Graphics/TotPoints.px", ((BPxView)at("Tec3").get("Totalization")).getPxFile().toString());
    assertEquals("RoofTop", systemType(at("Tec3")));
  }

  @Test
  void withoutTagOnImportPointsAreCopiedUntaggedAndARestartAddsNothing() throws Exception
  {
    add("Tec2", new BJciBACnetTEC3000Model2());
    assertEquals(List.of("ZN$2dT", "DA$2dT"), points(at("Tec2")));
    assertFalse(tagged(at("Tec2/points/ZN$2dT"), "temp"));
    // Without the option, the tagging step is never run.
    assertFalse(((BJciBACnetTEC3000Model2)at("Tec2")).getRanGetTags());
    // This module's system type is written with a space, unlike the color TEC's.
    assertEquals("Fan Coil", systemType(at("Tec2")));

    // Saved before stopping so the restart loads the copied points and views from station.xml. A
    // start on a loaded device must not copy them again.
    station.save();
    station.stop();
    station = launch();
    assertEquals(List.of("ZN$2dT", "DA$2dT"), points(at("Tec2")));
    assertEquals(2, at("Tec2").getChildren(BPxView.class).length, "the Graphic and Totalization views, not added again");
  }
}
