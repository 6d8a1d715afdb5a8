package com.rennovio.jciN2Parser.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jciN2Parser.N2Files;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.point.BJciN2ONumericProxyExt;

import com.tridium.workbench.shell.BNiagaraWbShell;

import java.nio.file.Path;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BNumericTotalizerExt;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BLink;
import javax.baja.sys.Sys;
import javax.baja.workbench.mgr.BMgrTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The device converter turns an N2B device into an N2O device of a CAF file. */
class JciDeviceConvertManagerTest
{
  @TempDir Path dir;

  /**
   * Address 7, point ZN-T with handle 71 and a totalizer. Calc links from h:71 into in10, so the
   * test can check a link inside the device.
   */
  static final String VMA =
      "<p n='Vma7' t='jcin2:JciN2BDevice'><p n='address' v='7'/><p n='points'>"
    + "<p n='ZN$2dT' h='71' t='control:NumericPoint'><p n='proxyExt' t='jcin2:JciN2BNumericProxyExt'>"
    + "<p n='networkPointType' v='analogInput'/><p n='networkPointAddress' v='1'/></p>"
    + "<p n='totalizer' t='control:NumericTotalizerExt'/></p>"
    + "<p n='Calc' t='control:NumericWritable'>" + link("in10") + "</p>"
    + "</p></p>";
  /**
   * This lies outside Drivers and links from the same handle, so the test can check that a link
   * from elsewhere in the station is moved to the new point.
   */
  static final String FX_APP =
      "<p n='fxApp' t='jciFxDriver:JciApplianceApp'><p n='customControl'>"
    + "<p n='Display' t='control:NumericWritable'>" + link("in16") + "</p></p></p>";

  static String link(String target)
  {
    // The default link comes from ZN-T's out slot through the handle ord h:71.
    return link("fromZnT", "h:71", target);
  }

  static String link(String name, String source, String target)
  {
    return "<p n='" + name + "' t='baja:Link'><p n='sourceOrd' v='" + source + "'/><p n='sourceSlotName' v='out'/><p n='targetSlotName' v='" + target + "'/></p>";
  }

  /** The row of a device in the manager's table, selected. */
  static void select(BJciDeviceConvertManager mgr, String name)
  {
    BMgrTable table = mgr.getModel().getTable();
    for (int r = 0; r < table.getModel().getRowCount(); r++)
      if (table.getComponentAt(r).getName().equals(name)) table.getSelection().select(r, false);
    // This is needed so that the enabled state of the commands follows the new selection.
    mgr.getController().updateCommands();
  }

  @Test
  void n2bDeviceBecomesAnN2oDeviceOfTheCafFile() throws Exception
  {
    try (N2Files f = new N2Files(dir, VMA, FX_APP))
    {
      BJciN2Network network = f.get("/Drivers/N2");
      BJciDeviceConvertManager mgr = new BJciDeviceConvertManager();
      BNiagaraWbShell shell = new BNiagaraWbShell();
      // The manager is placed in a shell opened on the network before loadValue, as in Workbench.
      shell.hyperlink(BOrd.make("station:|slot:/Drivers/N2"));
      shell.setContent(mgr);
      mgr.loadValue(network);
      BJciDeviceConvertManager.Controller c = (BJciDeviceConvertManager.Controller)mgr.getController();
      select(mgr, "Ahu1");
      // Ahu1 is an N2O device, so the command stays disabled.
      assertFalse(c.vmaConvert.isEnabled(), "only an N2B device converts");
      select(mgr, "Vma7");
      assertTrue(c.vmaConvert.isEnabled());

      BComponent oldZnT = f.get("/Drivers/N2/Vma7/points/ZN$2dT");
      c.convertN2BtoN2O((BJciN2BDevice)f.get("/Drivers/N2/Vma7"), true, BOrd.make(f.ord("vma1.caf")));

      assertNull(network.get("Vma7_N2B"), "the old device is removed");
      BJciN2ODevice n2o = (BJciN2ODevice)network.get("Vma7");
      assertEquals(7, n2o.getAddress());
      assertEquals("VND", n2o.getControllerType());
      BControlPoint znT = (BControlPoint)n2o.getPoints().get("ZN$2dT");
      // The point is a new object, not the old one moved across.
      assertNotSame(oldZnT, znT);
      assertTrue(znT.getProxyExt() instanceof BJciN2ONumericProxyExt);
      assertTrue(znT.get("totalizer") instanceof BNumericTotalizerExt, "the N2B point's extensions are copied");
      assertEquals(4, n2o.getPoints().getChildren(BControlPoint.class).length - 1, "the CAF's points and the copied Calc");
      BLink calc = ((BControlPoint)n2o.getPoints().get("Calc")).getLinks()[0];
      assertSame(znT, calc.getSourceComponent(), "the copied point's link comes from the new point");
      BLink display = ((BComponent)f.get("/fxApp/customControl/Display")).getLinks()[0];
      assertSame(znT, display.getSourceComponent(), "the fxApp custom control is relinked");
      assertEquals("in16", display.getTargetSlotName());
    }
  }

  @Test
  void conversionKeepsTheHistoryOfAPointWithoutProxyAndOtherLinks() throws Exception
  {
    // Calc gets an enabled interval history.
    String vma = VMA.replace("<p n='Calc' t='control:NumericWritable'>",
      "<p n='Calc' t='control:NumericWritable'><p n='history' t='history:NumericIntervalHistoryExt'><p n='enabled' v='true'/></p>");
    // HistoryService gives collect a database. Other, at handle 72, is a second source linked into
    // Display.
    String fxApp = "<p n='HistoryService' t='history:HistoryService'/>"
      + "<p n='fxApp' t='jciFxDriver:JciApplianceApp'><p n='customControl'>"
      + "<p n='Other' h='72' t='control:NumericWritable'/>"
      + "<p n='Display' t='control:NumericWritable'>" + link("in16") + link("fromOther", "h:72", "in10") + "</p></p></p>";
    try (N2Files f = new N2Files(dir, vma, fxApp))
    {
      BJciDeviceConvertManager mgr = new BJciDeviceConvertManager();
      BNiagaraWbShell shell = new BNiagaraWbShell();
      shell.hyperlink(BOrd.make("station:|slot:/Drivers/N2"));
      shell.setContent(mgr);
      mgr.loadValue(f.get("/Drivers/N2"));
      BHistoryExt history = f.get("/Drivers/N2/Vma7/points/Calc/history");
      // One record is collected before conversion, and exactly one must be left afterwards.
      history.collect(new BStatusNumeric(12));
      // The id is read before conversion and looked up afterwards, so the check does not depend on
      // the extension object being kept.
      BHistoryId id = history.getHistoryConfig().getId();

      ((BJciDeviceConvertManager.Controller)mgr.getController()).convertN2BtoN2O((BJciN2BDevice)f.get("/Drivers/N2/Vma7"), true, BOrd.make(f.ord("vma1.caf")));

      assertTrue(f.get("/Drivers/N2/Vma7/points/Calc/history") instanceof BHistoryExt);
      HistoryDatabaseConnection db = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getConnection(null);
      assertNotNull(db.getHistory(id), "the point's history stays");
      assertEquals(1, db.getRecordCount(db.getHistory(id)), "with its records");
      BLink[] display = ((BComponent)f.get("/fxApp/customControl/Display")).getLinks();
      // Both links remain: in16 from ZN-T and in10 from Other.
      assertEquals(2, display.length, "the link from outside the device stays");
      // The relinked ZN-T link comes after Other's link, so Other's link is at index 0.
      assertSame(f.get("/fxApp/customControl/Other"), display[0].getSourceComponent());
    }
  }
}
