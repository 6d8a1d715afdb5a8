package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BStation;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * The schedule link manager (the view on /fxApp/linkFolder) and the point link manager make
 * schedules, link sources and links, and list the links of a source by BQL over baja:Link; the
 * brand check keeps their source lists empty, so a test picks the source as a click on a row does.
 */
class LinksTest
{
  @TempDir Path home;
  BStation station;
  BJciLinkFolder folder;
  BNiagaraWbShell shell = new BNiagaraWbShell();

  @BeforeEach
  void start() throws Exception
  {
    // Each test gets its own station under the temp folder, and it is stopped after the test.
    station = FxStation.start(home);
    folder = (BJciLinkFolder)BOrd.make("station:|slot:/fxApp/linkFolder").get();
  }

  @AfterEach
  void stop() { station.stop(); }

  /**
   * Throws ClassCastException if the slot does not hold a component.
   */
  static BComponent comp(String path) { return (BComponent)BOrd.make("station:|slot:" + path).get(); }

  @Test
  void scheduleLinkManagerMakesSchedulesAndLinksThemToWritablePoints() throws Exception
  {
    BJciLinkManager mgr = (BJciLinkManager)FxStation.open(shell, "/fxApp/linkFolder");
    assertEquals(0, mgr.rows.size(), "the brand check keeps the schedule list empty");

    FxStation.press(mgr, "jciLinkManager.buttonNewSchedule");
    BWidget dialog = BWidgetShell.getLastOpened();
    FxStation.find(dialog, BTextField.class, null).setText("Zone Setpoint");
    FxStation.press(dialog, "jciLinkManager.radioButtonNumeric");
    FxStation.press(dialog, "jciLinkManager.buttonAddSchedule");
    // The space in the typed name is kept in the slot name as $20.
    assertTrue(folder.get("Zone$20Setpoint") instanceof BNumericSchedule);
    // A second add under the same name must not make a second schedule.
    FxStation.press(dialog, "jciLinkManager.buttonAddSchedule");
    assertEquals(1, folder.getChildren(BNumericSchedule.class).length, "a used name is refused");

    // The user picks the boolean schedule's row and links it to a writable point.
    BBooleanSchedule occ = (BBooleanSchedule)folder.get("OccSched");
    // Both ords are set, as a row click sets them; doLoadDetail takes the handle form.
    mgr.selectedOrd = occ.getNavOrd();
    mgr.selectedOrdStr = occ.getHandleOrd().toString();
    FxStation.press(mgr, "jciLinkManager.buttonNewLink");
    BLinkPointChooser chooser = (BLinkPointChooser)BWidgetShell.getLastOpened();
    // Only boolean writables are offered for a boolean schedule.
    assertEquals(3, chooser.ptrows.size(), "the boolean writables of the station");
    for (int i = 0; i < chooser.ptrows.size(); i++)
    {
      BJciLinkInfo row = (BJciLinkInfo)chooser.ptrows.get(i);
      // Only FanStatus is ticked, so the single new link goes to it.
      if (row.getTargetOrd().toString().endsWith("/FanStatus")) row.setEnabled(true);
    }
    FxStation.press(chooser, "linkPointChooser.buttonLink");
    BLink link = comp("/Drivers/BacnetNetwork/Ahu1/points/FanStatus").getChildren(BLink.class)[0];
    assertEquals(occ, link.getSourceComponent());
    assertEquals("out", link.getSourceSlotName());
    assertEquals("in16", link.getTargetSlotName());

    mgr.doLoadDetail(mgr.selectedOrdStr);    // the modal chooser closed: the links of the schedule
    // The schedule already had one link before this test, and the link just made adds a second.
    assertEquals(2, mgr.detailLinks.size());
  }

  @Test
  void deletingAScheduleLinkKeepsTheOtherLinksIntoThatSlot() throws Exception
  {
    BJciLinkManager mgr = (BJciLinkManager)FxStation.open(shell, "/fxApp/linkFolder");
    BComponent fan = comp("/Plant/Fan");
    // A link into the same in16 slot from another source, so the delete has to tell the two apart.
    fan.add("statusLink", new BLink(BOrd.make("h:102"), "out", "in16", true));

    // The user picks the schedule's row, then its link to the fan in the lower table, and deletes it.
    BBooleanSchedule occ = (BBooleanSchedule)folder.get("OccSched");
    // The nav ord string is passed as the row click would pass it.
    mgr.setScheduleComponentObjects(occ.getNavOrd().toString());
    mgr.selectedOrdStr = occ.getHandleOrd().toString();
    mgr.doLoadDetail(mgr.selectedOrdStr);
    assertEquals(1, mgr.detailLinks.size());
    // Delete acts on the row selected in the lower table.
    mgr.detailsTable.getSelection().select(0);
    FxStation.press(mgr, "jciLinkManager.buttonDeleteLink");

    BLink[] left = fan.getChildren(BLink.class);
    assertEquals(1, left.length, "only the schedule's link is removed");
    assertEquals("statusLink", left[0].getName());
  }

  @Test
  void pointLinkManagerKeepsLinkSourcesAndListsTheirLinks() throws Exception
  {
    BJciPointLinkManager mgr = new BJciPointLinkManager();
    // The shell content and active ord are what a view opened on the folder would have.
    shell.setContent(mgr);
    shell.setActiveOrd(folder.getNavOrd());
    mgr.loadValue(folder);
    assertEquals(0, mgr.rows.size(), "the brand check keeps the source list empty");

    FxStation.press(mgr, "jciPointLinkManager.newPointLink");
    BJciPointChooser chooser = (BJciPointChooser)BWidgetShell.getLastOpened();
    chooser.doLoadPoints(shell, "station:|slot:/|bql:select * from control:NumericWritable", false);
    ((BJciLinkInfo)chooser.ptrows.get(0)).setEnabled(true);
    chooser.doSave(null);
    // The source is named from the device and point: Ahu1 and SupplyTemp give Ahu1_SupplyTemp.
    BJciLink source = (BJciLink)folder.get("Ahu1_SupplyTemp");
    assertEquals("NumericWritable", source.get("sourceType").toString());
    assertEquals("out", source.getSourceSlotName());
    // Saving the same pick again leaves the count unchanged.
    chooser.doSave(null);
    assertEquals(2, folder.getChildren(BJciLink.class).length, "a source already kept is not added again");

    // The row is built as a table click would give it: name, type, source ord, slot.
    mgr.doFocusForRow(mgr.new Row("FanLink", "BooleanWritable", "station:|slot:/Drivers/BacnetNetwork/Ahu1/points/FanStatus", "out", ""));
    assertEquals(1, mgr.detailLinks.size());
    BJciLink detail = (BJciLink)mgr.detailLinks.get(0);
    // FanStatus's one link goes into /Plant/Alarm's in10.
    assertEquals("in10", detail.getTargetSlotName());
    assertEquals("station:|slot:/Plant/Alarm", detail.getTargetOrd().toString());
  }
}
