package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.fault.BOutOfRangeFaultAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BNumericTotalizerExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.history.ext.BNumericIntervalHistoryExt;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * The global point-extension manager, the view on /fxApp/pointExtensionDefaults. The brand
 * check refuses, so the points are loaded and the defaults applied from behind it.
 */
class GlobalPtExtMgrTest
{
  @TempDir Path home;
  BStation station;
  BComponent defaults;
  BJciGlobalPtExtMgr mgr;

  @BeforeEach
  void open() throws Exception
  {
    station = ToolsStation.start(home);
    // The defaults folder holds the prototypes, such as NumericTrend and BooleanAlarm, that the
    // menus offer.
    defaults = ((BJciApplianceApp)station.get("fxApp")).getPointExtensionDefaults();
    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(defaults.getNavOrd());
    mgr = (BJciGlobalPtExtMgr)shell.getContent();
  }

  @AfterEach
  void stop() { station.stop(); }

  /** What doLoadValue does after the brand check: a row a point of the drivers, and the menus of the prototypes. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  void loadBehindTheBrandCheck() throws Exception
  {
    // Past the brand check the view sets the container itself. Here it is set by hand, or the rows
    // would stay empty.
    mgr.driverContainer = (BDriverContainer)station.get("Drivers");
    mgr.doPreLoadPoints(mgr.driverContainer, null);
    // One row for each control point of every point extension of every device in each network, in
    // that order. Row indices follow this order.
    Array rows = new Array(BJciGlobalPtExtMgr.Row.class);
    for (BDeviceNetwork net : mgr.driverContainer.getChildren(BDeviceNetwork.class))
      for (BDevice dev : net.getDevices())
        for (BDeviceExt ext : dev.getDeviceExts())
          if (ext instanceof BPointDeviceExt)
            for (BControlPoint p : ((BPointDeviceExt)ext).getPoints()) rows.add(mgr.new Row(p, net, dev));
    mgr.rows = rows;
    // makePtExtCmds is private, so it is called by reflection. It runs after the rows are set, as
    // the view does it, and builds the menus from the prototypes.
    Method menus = BJciGlobalPtExtMgr.class.getDeclaredMethod("makePtExtCmds");
    menus.setAccessible(true);
    menus.invoke(mgr);
  }

  BJciGlobalPtExtMgr.Row row(String point)
  {
    // A linear search by point name where the first match wins. An unknown name fails the test.
    for (int i = 0; i < mgr.rows.size(); i++)
      if (((BJciGlobalPtExtMgr.Row)mgr.rows.get(i)).point.getName().equals(point)) return (BJciGlobalPtExtMgr.Row)mgr.rows.get(i);
    throw new AssertionError(point);
  }

  /** The user clicks the cell of a point's row in a (root) column; returns the popup it opened. */
  BMenu click(String point, int rootColumn)
  {
    int r = mgr.rows.indexOf(row(point));
    // The root column is turned into the column the table shows, because the shown columns can
    // differ from the root ones.
    int c = ((DynamicTableModel)mgr.table.getModel()).fromRootColumnIndex(rootColumn);
    // The click lands 1 px inside the cell, below the header row. Row 0 in shown column 2 is hit
    // at (2 × COLUMN_WIDTH + 1, ROW_HEIGHT + 1). This assumes every column and row is the same
    // size.
    mgr.table.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, mgr.table, 0, c * BTable.COLUMN_WIDTH + 1, (r + 1) * BTable.ROW_HEIGHT + 1, 1, false));
    return mgr.table.getController().getLastPopup();
  }

  /** The user clicks an unchecked extension cell and picks the first entry of the menu it pops up. */
  void choose(String point, int rootColumn, BMenu expected)
  {
    BMenu menu = click(point, rootColumn);
    // The popup must be the manager's own menu for the point's kind, numeric or boolean, so the
    // first item comes from the right prototypes.
    assertSame(expected, menu);
    ((BAbstractButton)menu.getMenuItems()[0]).getCommand().invoke();
  }

  BControlPoint point(String name) { return (BControlPoint)station.get("Drivers").asComponent().get("BacnetNetwork").asComponent().get("Ahu1").asComponent().get("points").asComponent().get(name); }

  @Test
  void prototypesOfTheDefaultsFolderAreCopiedOntoThePoints() throws Exception
  {
    // Before loading, the brand check leaves no rows.
    assertEquals(0, mgr.rows.size(), "the brand check keeps the view empty");

    loadBehindTheBrandCheck();
    assertEquals(2, mgr.rows.size());
    // SupplyTemp starts with a totalizer and no trend, and it is a BACnet point.
    assertTrue(row("SupplyTemp").tot && !row("SupplyTemp").trend && row("SupplyTemp").isBacnet);
    // The first numeric trend entry takes its label from the NumericTrend prototype.
    assertEquals("Five Minute", ((BAbstractButton)mgr.trendNumericMenu.getMenuItems()[0]).getCommand().getLabel());
    choose("SupplyTemp", BJciGlobalPtExtMgr.COL_TREND, mgr.trendNumericMenu);
    // A status-flags cell toggles on a plain click with no menu.
    click("SupplyTemp", BJciGlobalPtExtMgr.COL_STATUS_FLAGS);
    choose("FanStatus", BJciGlobalPtExtMgr.COL_ALARM, mgr.alarmBooleanMenu);
    mgr.bSave.getCommand().invoke();

    BNumericIntervalHistoryExt trend = point("SupplyTemp").getChildren(BNumericIntervalHistoryExt.class)[0];
    assertEquals("Five$20Minute", trend.getName());
    // 300000 ms = 5 min, the prototype's interval.
    assertEquals(BRelTime.make(300000), trend.get("interval"));
    assertTrue(trend.getEnabled());
    assertTrue(point("SupplyTemp").getFacets().getb("statusFlags", false));
    assertEquals(1, point("SupplyTemp").getChildren(BNumericTotalizerExt.class).length, "an untouched totalizer stays");
    assertEquals("Fans", point("FanStatus").getChildren(BAlarmSourceExt.class)[0].get("alarmClass").toString());
    // The prototype is still in the defaults folder after the save, so the point got a copy.
    assertEquals(1, ((BComponent)defaults.get("NumericTrend")).getChildren(BNumericIntervalHistoryExt.class).length, "a copy, the prototype stays");
  }

  @Test
  void anAlarmWithNoTransitionEnabledStaysWhenAnotherEditIsSaved() throws Exception
  {
    // An alarm whose enable mask is empty, added before loading. Saving an edit that touches only
    // SupplyTemp's flags must leave it in place.
    BAlarmSourceExt quiet = new BAlarmSourceExt();
    quiet.setAlarmEnable(BAlarmTransitionBits.EMPTY);
    point("FanStatus").add("Quiet", quiet);
    loadBehindTheBrandCheck();
    click("SupplyTemp", BJciGlobalPtExtMgr.COL_STATUS_FLAGS);
    mgr.bSave.getCommand().invoke();

    assertSame(quiet, point("FanStatus").get("Quiet"));
  }

  @Test
  void withoutPrototypesTheBuiltInDefaultsServeAndClearedFlagsRemove() throws Exception
  {
    // Without the prototypes, the menus fall back to built-in entries. The first numeric alarm
    // entry is Out Of Range.
    defaults.remove("NumericTrend");
    defaults.remove("BooleanAlarm");
    loadBehindTheBrandCheck();
    choose("SupplyTemp", BJciGlobalPtExtMgr.COL_ALARM, mgr.alarmNumericMenu);
    click("SupplyTemp", BJciGlobalPtExtMgr.COL_TOT);
    // A click on a checked cell clears it without a menu.
    assertFalse(row("SupplyTemp").tot, "a click on a checked cell clears it");
    choose("FanStatus", BJciGlobalPtExtMgr.COL_TREND, mgr.trendBooleanMenu);
    // Clicking the trend cell again clears the choice before it is saved.
    click("FanStatus", BJciGlobalPtExtMgr.COL_TREND);
    mgr.bSave.getCommand().invoke();

    BAlarmSourceExt alarm = point("SupplyTemp").getChildren(BAlarmSourceExt.class)[0];
    assertEquals("Out$20Of$20Range", alarm.getName(), "the menu label, escaped");
    assertTrue(alarm.getOffnormalAlgorithm() instanceof BOutOfRangeAlgorithm && alarm.getFaultAlgorithm() instanceof BOutOfRangeFaultAlgorithm);
    assertEquals(0, point("SupplyTemp").getChildren(BNumericTotalizerExt.class).length, "a cleared totalizer flag removes the point's totalizer");
    assertEquals(0, point("FanStatus").getChildren(BHistoryExt.class).length, "a trend chosen and then cleared is not added");
  }
}
