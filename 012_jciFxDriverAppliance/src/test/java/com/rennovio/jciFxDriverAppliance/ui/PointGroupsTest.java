package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.ui.BWidgetShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciPointGroup;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupDefinition;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * The point group manager (the view on /fxApp/pointGroupHome and its folders) makes
 * folders, point references and tag groups; a tag group's points are found by its NEQL query.
 */
class PointGroupsTest
{
  @TempDir Path home;
  BStation station;
  BJciPointGroup groups;
  BNiagaraWbShell shell = new BNiagaraWbShell();

  @BeforeEach
  void start() throws Exception
  {
    station = FxStation.start(home);
    groups = (BJciPointGroup)BOrd.make("station:|slot:/fxApp/pointGroupHome").get();
  }

  @AfterEach
  void stop() { station.stop(); }

  /** The user fills in the tag group dialog the manager opened and saves it. */
  static void tagGroup(BJciPointGroupFolderManager mgr, String name, String neql, String start) throws Exception
  {
    // The dialog is opened by the manager's button and read back from the shell as the last opened
    // widget.
    FxStation.press(mgr, "jciPointGroupFolderManager.buttonNewTagGroup");
    BJciInvokeTagGroup dialog = (BJciInvokeTagGroup)BWidgetShell.getLastOpened();
    dialog.tagGroupNameEdit.setText(name);
    dialog.neqlQueryEdit.setText(neql);
    dialog.startOrdEdit.setText(start);
    FxStation.press(dialog, "jciPointGroupFolderManager.btnSaveTagGroup");
  }

  @Test
  void tagGroupFindsItsPointsByNeql() throws Exception
  {
    BJciPointGroupFolderManager mgr = (BJciPointGroupFolderManager)FxStation.open(shell, "/fxApp/pointGroupHome");
    assertEquals(0, mgr.pgrows.size(), "the brand check keeps the table empty");

    // The NEQL search starts at /Drivers, so only points under it are found.
    tagGroup(mgr, "Temp Points", "n:temp", "station:|slot:/Drivers");
    // The space in the group name is kept in the slot name as $20.
    BJciPointGroupDefinition def = (BJciPointGroupDefinition)groups.get("Temp$20Points");
    assertEquals("n:temp", def.getNeqlString());
    assertEquals("station:|slot:/Drivers", def.getStartOrd().toString());

    // What the view on the tag group lists behind the brand check: the points its query finds.
    List<BComponent> found = mgr.getNeqlComponents(def.getNeqlString(), def.getStartOrd().toString());
    // Only SupplyTemp matches n:temp, so exactly one point comes back.
    assertEquals(List.of(BOrd.make("station:|slot:/Drivers/BacnetNetwork/Ahu1/points/SupplyTemp").get()), found);

    // One save with an empty query and one with an empty name; neither may add a definition.
    tagGroup(mgr, "No Query", "", "");
    tagGroup(mgr, "", "n:temp", "");
    assertEquals(1, groups.getChildren(BJciPointGroupDefinition.class).length, "a tag group needs a name and a query");
  }

  @Test
  void foldersAndPointReferencesAreAddedToTheViewedGroup() throws Exception
  {
    BJciPointGroupFolderManager mgr = (BJciPointGroupFolderManager)FxStation.open(shell, "/fxApp/pointGroupHome/Ahu1Temps");
    FxStation.press(mgr, "jciPointGroupFolderManager.buttonNew");
    BJciPointChooser chooser = (BJciPointChooser)BWidgetShell.getLastOpened();
    chooser.doLoadPoints(shell, "station:|slot:/|bql:select * from control:ControlPoint", false);
    // Every control point found is ticked.
    for (int i = 0; i < chooser.ptrows.size(); i++) ((BJciLinkInfo)chooser.ptrows.get(i)).setEnabled(true);
    chooser.doSave(null);
    BComponent folder = (BComponent)groups.get("Ahu1Temps");
    BJciPointGroupPoint fan = (BJciPointGroupPoint)folder.get("Ahu1_FanStatus");
    // The reference is named device_point, and its ord is stored as a bare slot: path without the
    // station: scheme.
    assertEquals("slot:/Drivers/BacnetNetwork/Ahu1/points/FanStatus", fan.getPointOrd().toString());
    assertNotNull(folder.get("Ahu1_SupplyTemp"));
    assertNotNull(folder.get("SupplyTemp"), "the reference made before stays");

    // The new-folder button is found by its label key and adds to the viewed folder, not to the
    // group home.
    FxStation.press(mgr, "newFolder.label");
    assertEquals(1, folder.getChildren(BJciPointGroupFolder.class).length, "a new folder in the viewed folder");
  }

  @Test
  void deleteRemovesTheSelectedRowFromTheViewedFolder() throws Exception
  {
    BJciPointGroupFolderManager mgr = (BJciPointGroupFolderManager)FxStation.open(shell, "/fxApp/pointGroupHome/Ahu1Temps");
    BComponent folder = (BComponent)groups.get("Ahu1Temps");
    // The row the view lists behind the brand check: the folder's point reference, selected.
    mgr.pgrows.add(mgr.new Row((BComponent)folder.get("SupplyTemp")));
    // The delete acts on this selected row, which is index 0 because it is the only row added.
    mgr.table.getSelection().select(0);
    FxStation.press(mgr, "jciPointGroupFolderManager.buttonDelete");
    assertNull(folder.get("SupplyTemp"));
    // Only the reference is removed; the folder being viewed is kept.
    assertSame(folder, groups.get("Ahu1Temps"), "the viewed folder stays");
  }
}
