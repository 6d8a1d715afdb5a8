package com.rennovio.jciN2ColorTECGraphicsV2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.tag.Id;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2ColorTECGraphicsV2.utilities.JciN2ColorTEC3000SelectionSupportGV2;
import com.rennovio.jcin2.BJciN2Network;
import com.tridium.haystack.BHaystack4TagDictionary;
import com.tridium.sys.launcher.Launcher;

/** A color TEC added under the N2 network (faulted: its licence is refused) configures itself when it starts. */
class JciN2ColorTEC3000GV2Test
{
  @TempDir Path home;
  BStation station;

  @BeforeEach
  void start() throws Exception
  {
    copy("/n2tec-station.xml", home.resolve("station.xml"));
    for (String lib : new String[] { "TEC-FanCoil.xml", "TEC-RoofTop.xml" })
      copy("/sysLib/" + lib, Files.createDirectories(home.resolve("sysLib")).resolve(lib));
    for (String px : new String[] { "TEC3000GraphicM1.px", "TEC3000GraphicM3-neql.px" })
      copy("/sysPxFile/" + px, Files.createDirectories(home.resolve("sysPxFile")).resolve(px));
    station = Launcher.start(home.resolve("station.xml").toFile());
    BHaystack4TagDictionary h4 = (BHaystack4TagDictionary)at("/Services/TagDictionaryService/Haystack4");
    // Tagging needs the Haystack 4 dictionary loaded; waits at most 200 × 25 ms = 5 s.
    for (int i = 0; i < 200 && h4.getVersion().equals("Undefined"); i++) Thread.sleep(25);
  }

  @AfterEach
  void stop() { station.stop(); }

  static void copy(String resource, Path to) throws Exception
  {
    try (InputStream in = JciN2ColorTEC3000GV2Test.class.getResourceAsStream(resource)) { Files.copy(in, to); }
  }

  BComponent at(String path) { return (BComponent)BOrd.make("slot:" + path).get(station); }

  BJciN2Network network() { return (BJciN2Network)at("/Drivers/N2Network"); }

  static List<String> points(BJciN2ColorTEC3000GV2 d)
  {
    return Arrays.stream(d.getPoints().getPoints()).map(BControlPoint::getName).collect(Collectors.toList());
  }

  static boolean tagged(BComponent c, String tag) { return c.tags().contains(Id.newId("h4", tag)); }

  static String systemType(BDevice d) { return ((BJciDeviceMixIn)d.getMixIn(BJciDeviceMixIn.TYPE)).getSystemTypeOverride(); }

  @Test
  void model1CopiesItsMastersPointsTagsThemAndAddsItsViews() throws Exception
  {
    // Marker content overwrites the copied graphic, so the later read proves it is the one copied
    // to px/G.
    Files.writeString(home.resolve("sysPxFile/TEC3000GraphicM1.px"), "<PxFile m=\"1\"/>");
    BJciN2ColorTEC3000GV2Model1 tec = new BJciN2ColorTEC3000GV2Model1();
    network().add("Tec1", tec);

    // The licence fault does not stop the TEC from configuring itself.
    assertFalse(network().getFaultCause().isEmpty(), "the network is faulted on its licence");
    assertEquals(List.of("ZN$2dT", "DA$2dT"), points(tec));
    // Model 1 takes the Imperial master by default, hence °F.
    assertEquals("°F", ((BControlPoint)at("/Drivers/N2Network/Tec1/points/ZN$2dT")).getFacets().get("units").toString(), "the Imperial master");
    assertTrue(tagged(tec, "equip"));
    // Unlike the meters, TEC points are matched by name, not by address.
    assertTrue(tagged(at("/Drivers/N2Network/Tec1/points/ZN$2dT"), "temp"), "points are matched by name");
    assertEquals("<PxFile m=\"1\"/>", Files.readString(home.resolve("px/G/Drivers/N2Network/Tec1/Graphic.px")));
    assertEquals("file:^px/G/Drivers/N2Network/Tec1/Graphic.px", ((BPxView)tec.get("Graphic")).getPxFile().toString());
    assertEquals("file:^Graphics/TotPoints.px", ((BPxView)tec.get("Totalization")).getPxFile().toString());
    assertEquals("FanCoil", systemType(tec));
  }

  @Test
  void model3NeqlTakesTheRoofTopMasterLibraryAndNeqlGraphic()
  {
    BJciN2ColorTEC3000GV2Model3Neql tec = new BJciN2ColorTEC3000GV2Model3Neql();
    network().add("Tec3", tec);

    assertEquals(List.of("ZN$2dT", "SA$2dT"), points(tec));
    assertTrue(tagged(tec, "ahu"));
    assertTrue(Files.isRegularFile(home.resolve("px/G/Drivers/N2Network/Tec3/Graphic.px")), "TEC3000GraphicM3-neql.px");
    assertEquals("RoofTop", systemType(tec));
  }

  @Test
  void selectionSupportFindsEachMasterByUnitsAndBinding()
  {
    JciN2ColorTEC3000SelectionSupportGV2 s = new JciN2ColorTEC3000SelectionSupportGV2(BOrd.make("module://jciN2ColorTECGraphicsV2/module.palette"));
    // Palette info must be loaded before the masters.
    s.loadPaletteInfo();
    assertTrue(s.loadTEC3000Masters());

    // Model 2, metric units and the neql binding select the Model2Neql master, whose points are in
    // °C.
    BDevice metricNeql = s.getTEC3000Master(JciN2ColorTEC3000SelectionSupportGV2.TEC3000MODEL2PROPFC,
      JciN2ColorTEC3000SelectionSupportGV2.METRIC, JciN2ColorTEC3000SelectionSupportGV2.NEQL_GRAPHIC_BINDING);
    assertEquals(BJciN2ColorTEC3000GV2Model2Neql.TYPE, metricNeql.getType());
    BControlPoint zn = ((BJciN2ColorTEC3000GV2)metricNeql).getPoints().getPoints()[0];
    assertEquals("°C", zn.getFacets().get("units").toString());
    // The overload taking only the model finds Model 3.
    assertEquals(BJciN2ColorTEC3000GV2Model3.TYPE, s.getTEC3000Master(JciN2ColorTEC3000SelectionSupportGV2.TEC3000MODEL3ROOFTOP).getType());
  }
}
