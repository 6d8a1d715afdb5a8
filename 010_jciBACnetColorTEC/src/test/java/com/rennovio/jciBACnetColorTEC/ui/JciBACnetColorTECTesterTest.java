package com.rennovio.jciBACnetColorTEC.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.TecStation;
import com.rennovio.jciFxDriver.appliance.BJciMetersFolder;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The tester view opened on a meters folder: refused by the brand check, then its add run from behind the check. */
class JciBACnetColorTECTesterTest
{
  @TempDir Path home;
  BStation station;
  BJciBACnetColorTECTester tester;

  @BeforeEach
  void open() throws Exception
  {
    station = TecStation.start(home);
    BJciMetersFolder meters = new BJciMetersFolder();
    station.add("Meters", meters);
    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(meters.getNavOrd());
    // The workbench opens the tester as the view of a meters folder, and the cast depends on that.
    tester = (BJciBACnetColorTECTester)shell.getContent();
  }

  @AfterEach
  void stop() { station.stop(); }

  BComponent device(String name) { return TecStation.at(station, name); }

  @Test
  void theBrandCheckKeepsTheViewFromFindingTheNetwork()
  {
    // The brand check stops loading, so the network is never found and the count fields stay
    // read-only.
    assertNull(tester.Bacnetnet);
    assertFalse(tester.numberOfModel1ImpEdit.isEditable());
  }

  @Test
  void addsTheCountsOfEachModelFromThePaletteMasters() throws Exception
  {
    // Setting the network directly runs the add as the view would once past the check.
    tester.Bacnetnet = TecStation.network(station);    // what the view finds behind the brand check
    tester.numberOfModel1ImpEdit.setText("2");
    // The limit is 10 per model, so 11 adds no Model2 devices at all.
    tester.numberOfModel2ImpEdit.setText("11");
    tester.numberOfModel3MetricEdit.setText("1");
    tester.addSelectedBACnetColorTECs();

    // Names are the model's root name followed by 1 up to the count, for example M1I1 and M1I2 for
    // a count of 2.
    assertTrue(device("M1I1") instanceof BJciBACnetColorTEC3000Model1 && device("M1I2") instanceof BJciBACnetColorTEC3000Model1);
    assertNull(TecStation.network(station).get("M2I1"), "a count over 10 adds none");
    assertTrue(device("M3M1") instanceof BJciBACnetColorTEC3000Model3);
    BControlPoint zoneTemp = (BControlPoint)device("M3M1/points/ZN$2dT");
    assertEquals("°C", zoneTemp.getFacets().get("units").toString(), "the Metric master");
    // The master's copy already carries its points, and starting it adds no second set, so there
    // are two.
    assertEquals(2, ((BJciBACnetColorTEC3000Model3)device("M3M1")).getPoints().getPoints().length, "a copy with points copies none");
    assertTrue(TecStation.tagged(zoneTemp, "temp"));

    // Only model 1 Imperial is set after the reset, with root name N.
    tester.doReset();
    tester.numberOfModel1ImpEdit.setText("1");
    tester.initialNameM1Imperial.setText("N");
    // With neql graphics on, the same model adds the Neql class.
    tester.useNeqlGraphics.setSelected(true);
    tester.addSelectedBACnetColorTECs();
    assertTrue(device("N1") instanceof BJciBACnetColorTEC3000Model1Neql);
  }

  @Test
  void aSecondAddWithTheSameRootNameContinuesTheNumbering() throws Exception
  {
    tester.Bacnetnet = TecStation.network(station);
    tester.numberOfModel1ImpEdit.setText("1");
    tester.addSelectedBACnetColorTECs();
    // The second add sees M1I1 and goes on to M1I2, so no name collides.
    tester.addSelectedBACnetColorTECs();
    assertTrue(device("M1I2") instanceof BJciBACnetColorTEC3000Model1);
  }
}
