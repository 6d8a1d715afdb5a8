package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.HeadlessException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.TableModel;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.ui.list.BList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * The point summary manager, the view on /fxApp/pointSummaryFolder, makes summaries with
 * the columns picked from the points of /Drivers; the brand check keeps its list empty.
 */
class PointSummaryTest
{
  @TempDir Path home;
  BStation station;
  BJciApplianceApp app;

  @BeforeEach
  void start() throws Exception
  {
    station = FxStation.start(home);
    app = (BJciApplianceApp)station.get("fxApp");
  }

  /**
   * Resets the static prompt answer so a template name does not reach another test.
   */
  @AfterEach
  void stop() { BDialog.setPromptAnswer(null); station.stop(); }

  static List<String> strings(BComponent folder)
  {
    List<String> list = new ArrayList<>();
    for (BString s : folder.getChildren(BString.class)) list.add(s.toString());
    return list;
  }

  static List<String> items(BList list)
  {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < list.getItemCount(); i++) items.add(list.getItem(i).toString());
    return items;
  }

  @Test
  void managerOpensSummariesInTheirViewWhichShowsTheSavedColumnsOfEachDevice() throws Exception
  {
    BNiagaraWbShell shell = new BNiagaraWbShell();
    BJciPointSummaryManager mgr = (BJciPointSummaryManager)FxStation.open(shell, "/fxApp/pointSummaryFolder");
    assertEquals(0, mgr.pointSummaryTable.getModel().getRowCount(), "the brand check keeps the list empty");

    FxStation.press(mgr, "jciPointSummaryManager.buttonNonNormalPointSummary");
    assertTrue(app.getPointSummaryFolder().get("NonNormal") instanceof BJciPointSummary);
    // Making a summary also switches the shell to that summary's view.
    assertTrue(shell.getContent() instanceof BJciPointSummaryView, "the summary opens in its view");

    // A summary with saved columns, loaded into its view as the view loads it behind the brand check.
    BJciPointSummary summary = new BJciPointSummary();
    // The column order comes from the order of the strings in the column folder.
    for (String c : new String[] { "Device", "Network", "SupplyTemp" }) summary.getColumnFolder().add(c, BString.make(c));
    app.getPointSummaryFolder().add("Temps", summary);
    BJciPointSummaryView view = (BJciPointSummaryView)FxStation.open(shell, "/fxApp/pointSummaryFolder/Temps");
    BJciPointSummaryHandler handler = new BJciPointSummaryHandler(app);
    BList columns = new BList();
    for (BString c : summary.getColumnFolder().getChildren(BString.class)) columns.addItem(c);
    // The view takes its columns from the handler, so they are saved to it here.
    handler.saveCurrentColConfig(columns);
    // pointSummaryHandler is private, so reflection puts this handler into the view before
    // buildTable reads it.
    Field f = BJciPointSummaryView.class.getDeclaredField("pointSummaryHandler");
    f.setAccessible(true);
    f.set(view, handler);
    view.buildTable();
    BDevice ahu = (BDevice)station.get("Drivers").asComponent().get("BacnetNetwork").asComponent().get("Ahu1");
    ((BNumericWritable)BOrd.make("station:|slot:/Drivers/BacnetNetwork/Ahu1/points/SupplyTemp").get()).set(BDouble.make(55.5));
    // The row is added after buildTable and still shows, so the model reads the rows when asked.
    view.rows.add(view.new Row(ahu));

    TableModel model = view.table.getModel();
    assertEquals(List.of("Device", "Network", "SupplyTemp"), List.of(model.getColumnName(0), model.getColumnName(1), model.getColumnName(2)));
    assertEquals("Ahu1", model.getValueAt(0, 0));
    assertEquals("BacnetNetwork", model.getValueAt(0, 1));
    // Only the leading number is checked, because the cell text may carry more after it.
    assertTrue(model.getValueAt(0, 2).toString().startsWith("55.5"), "the device's point of that name: " + model.getValueAt(0, 2));
  }

  @Test
  void columnPickerListsThePointsOfTheDriversExpandsTemplatesAndSavesThem() throws Exception
  {
    BDeviceNetwork[] networks = station.get("Drivers").asComponent().getChildren(BDeviceNetwork.class);
    BJciPointSummaryHandler handler = new BJciPointSummaryHandler(app);
    BJciPointSummaryMaker maker = new BJciPointSummaryMaker(networks, handler);
    // The picker is built, then centred on the screen: a JVM without a display has none.
    assertThrows(HeadlessException.class, maker::createNewPointSummary);
    BWidget dialog = (BWidget)maker.columnTypes.getParent();
    while (dialog.getParentWidget() != null) dialog = dialog.getParentWidget();
    List<BList> lists = new ArrayList<>();
    // The drop-down's own list is left out, which leaves the chosen list and the options list.
    for (BList l : FxStation.all(dialog, BList.class)) if (l != maker.columnTypes.getList()) lists.add(l);
    assertEquals(2, lists.size());
    // The two lists are told apart by the chosen list's four starting columns, not by their order.
    BList chosen = lists.get(0).getItemCount() == 4 ? lists.get(0) : lists.get(1);
    BList options = chosen == lists.get(0) ? lists.get(1) : lists.get(0);
    assertEquals(List.of("Device", "Station", "Network", "Enabled"), items(chosen), "it starts from the current columns");

    maker.columnTypes.setSelectedIndex(1);     // Hardware
    // The options are refilled by doDropDownChanged, so each index change below is followed by it.
    maker.doDropDownChanged();
    options.getSelection().select(0);
    maker.doAddColumnsCmd();
    assertEquals(List.of("Device", "Station", "Network", "Enabled"), items(chosen), "Device is there already");

    maker.columnTypes.setSelectedIndex(0);     // Templates
    maker.doDropDownChanged();
    options.getSelection().select(1);    // a template replaces the chosen columns with its own
    maker.doAddColumnsCmd();
    // Three columns are kept and five come from the template: 3 + 5 = 8, and Enabled is dropped.
    assertEquals(List.of("Device", "Station", "Network", "APP-MODE", "AHU-STATE", "EFF-OCC", "ZN-T", "ZNT-SP"), items(chosen));

    maker.columnTypes.setSelectedIndex(2);     // Points
    maker.doDropDownChanged();
    assertEquals(List.of("FanStatus", "SupplyTemp"), items(options), "the point names of the drivers, sorted");
    options.getSelection().select(1);
    maker.doAddColumnsCmd();
    maker.doAddColumnsCmd();
    assertEquals(List.of("Device", "Station", "Network", "APP-MODE", "AHU-STATE", "EFF-OCC", "ZN-T", "ZNT-SP", "SupplyTemp"), items(chosen),
      "a column is added once");

    // The prompt answer becomes the template name.
    BDialog.setPromptAnswer("Zones");
    maker.doColumnFilterSaveTemplate();
    maker.columnTypes.setSelectedIndex(4);     // Custom Templates
    maker.doDropDownChanged();
    // The label gives the template's index, its name and its columns joined by '|'.
    assertEquals(List.of("Custom Point Summary 0: Zones (Device|Station|Network|APP-MODE|AHU-STATE|EFF-OCC|ZN-T|ZNT-SP|SupplyTemp)"), items(options),
      "the saved template is offered under Custom Templates");
    // The template holds all nine chosen columns.
    assertEquals(9, handler.getSavedTemplate("Zones").getItemCount());
    maker.doColumnFilterSaveTemplate();
    assertEquals(1, handler.getNumberOfSavedTemplates(), "the same columns are not saved twice");

    maker.doColumnFilterCancel();
    assertEquals(0, chosen.getItemCount(), "cancel empties the choice");
  }
}
