package com.rennovio.jciBACnetColorTEC;

import static com.rennovio.jciBACnetColorTEC.TecStation.tagged;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.agent.BPxView;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;

/** A color TEC added under the BACnet network configures itself when it starts. */
class JciBACnetColorTEC3000Test
{
  @TempDir Path home;
  BStation station;

  @BeforeEach
  void start() throws Exception { station = TecStation.start(home); }

  @AfterEach
  void stop() { station.stop(); }

  static List<String> points(BBacnetDevice d)
  {
    return Arrays.stream(d.getPoints().getPoints()).map(BControlPoint::getName).collect(Collectors.toList());
  }

  /**
   * The system type is read from the JCI mix-in's override, which the device sets as it starts.
   */
  static String systemType(BBacnetDevice d) { return ((BJciDeviceMixIn)d.getMixIn(BJciDeviceMixIn.TYPE)).getSystemTypeOverride(); }

  @Test
  void model1CopiesItsMastersPointsTagsThemAndAddsItsViews()
  {
    BJciBACnetColorTEC3000Model1 tec = new BJciBACnetColorTEC3000Model1();
    // Adding under the network starts the device. That start alone copies the points, tags them,
    // adds the views and sets the system type.
    TecStation.network(station).add("Tec1", tec);

    assertEquals(List.of("ZN$2dT", "DA$2dT"), points(tec));
    assertEquals("°F", ((BControlPoint)TecStation.at(station, "Tec1/points/ZN$2dT")).getFacets().get("units").toString(), "the Imperial master");
    assertTrue(tagged(tec, "equip"));
    assertTrue(tagged(TecStation.at(station, "Tec1/points/ZN$2dT"), "temp"), "points are matched by name");
    // Graphic is a copy for this device under px/G, at a path that mirrors its slot path.
    // Totalization points at one shared file.
    assertEquals("file:^px/G/Drivers/BacnetNetwork/Tec1/Graphic.px", ((BPxView)tec.get("Graphic")).getPxFile().toString());
    assertTrue(Files.isRegularFile(home.resolve("px/G/Drivers/BacnetNetwork/Tec1/Graphic.px")));
    assertEquals("file:^Graphics/TotPoints.px", ((BPxView)tec.get("Totalization")).getPxFile().toString());
    assertEquals("FanCoil", systemType(tec));
  }

  @Test
  void model3NeqlTakesTheRoofTopMasterLibraryAndNeqlGraphic() throws Exception
  {
    // The neql graphic is overwritten with a body it alone has, so the device's copy can be traced
    // to it and not to the plain graphic.
    Files.writeString(home.resolve("sysPxFile/TEC3000Graphic-neql.px"), "<PxFile neql=\"true\"/>");
    BJciBACnetColorTEC3000Model3Neql tec = new BJciBACnetColorTEC3000Model3Neql();
    TecStation.network(station).add("Tec3", tec);

    assertEquals(List.of("ZN$2dT", "SA$2dT"), points(tec));
    assertTrue(tagged(tec, "ahu"));
    assertEquals("<PxFile neql=\"true\"/>", Files.readString(home.resolve("px/G/Drivers/BacnetNetwork/Tec3/Graphic.px")));
    assertEquals("RoofTop", systemType(tec));
  }
}
