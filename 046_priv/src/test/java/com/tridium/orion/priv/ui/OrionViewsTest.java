package com.tridium.orion.priv.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.ui.BApplication;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.table.BTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BRef;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.BBuilding;
import com.tridium.orion.priv.BRoom;
import com.tridium.orion.priv.OrionStation;
import com.tridium.orion.priv.dt.BDynamicTable;
import com.tridium.orion.sql.PropertyValue;
import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * Orion views and editors over the OrionStation data, driven by the launcher and a workbench
 * shell.
 */
class OrionViewsTest
{
  @TempDir Path dir;
  private BStation station;
  private BOrionDatabase db;

  @BeforeEach
  void start() throws Exception
  {
    station = OrionStation.start(dir);
    db = (BOrionDatabase)station.get("Db");
  }

  @AfterEach
  void stop()
  {
    // The dialog answer and application are static, so they are reset to keep later tests from
    // inheriting them.
    BDialog.setAnswer(0);
    BWidget.setApplication(null);
    BDynamicTableOptions options = BDynamicTableOptions.make();
    // Removes the dynamic properties a test may have left on the table options.
    for (Property p : options.getDynamicPropertiesArray()) options.remove(p);
    station.stop();
  }

  private String launcher(String... commands)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Launcher l = new Launcher(station, new PrintStream(out, true, StandardCharsets.UTF_8));
    // One launcher runs every command, and the output of all of them is concatenated.
    for (String c : commands) l.command(c);
    return out.toString(StandardCharsets.UTF_8);
  }

  /** The widgets of a class under a widget, in tree order. */
  private static <T> List<T> find(BComponent w, Class<T> cls)
  {
    // Depth-first, with each parent before its descendants.
    List<T> list = new ArrayList<>();
    for (BComponent c : w.getChildComponents())
    {
      if (cls.isInstance(c)) list.add(cls.cast(c));
      list.addAll(find(c, cls));
    }
    return list;
  }

  private static List<String> column(BTable t, int col)
  {
    List<String> list = new ArrayList<>();
    for (int r = 0; r < t.getModel().getRowCount(); r++) list.add(t.getCellText(r, col));
    return list;
  }

  @Test
  void tableViewAndConfigThroughTheLauncher()
  {
    String out = launcher("view /Rooms", "view /Rooms orion:DynamicTableConfig");
    assertTrue(out.contains("| id | name | title | area | opened |\n"), out);
    assertTrue(out.contains("| 2 | N2 | North | 30.0 | 2025-02-10 00:00:00 UTC |\n"), out);
    assertTrue(out.contains("view orion:DynamicTableConfig on orion:DynamicTable"), out);
    assertTrue(out.contains("| title | title | orionTest:Building |\n"), out);
  }

  @Test
  void headerPressSortsByTheColumnThenTurnsTheOrderRound()
  {
    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(BOrd.make("station:|slot:/Rooms"));
    BDynamicTableView view = (BDynamicTableView)shell.getContent();
    // The assertions show that this press at (150, 5) hits the header of the name column.
    BMouseEvent press = new BMouseEvent(BMouseEvent.MOUSE_PRESSED, null, BMouseEvent.BUTTON1_DOWN_MASK, 150, 5, 1, false);
    find(view, BTable.class).get(0).mousePressed(press);
    assertEquals(List.of("N1", "N2", "S1"), column(find(view, BTable.class).get(0), 1));
    find(view, BTable.class).get(0).mousePressed(press);
    // A second press on the same header reverses the order.
    assertEquals(List.of("S1", "N2", "N1"), column(find(view, BTable.class).get(0), 1));
  }

  @Test
  void configAddsTheCityOfTheBuildingAsAUserColumn() throws Exception
  {
    // Reset to null in stop.
    BWidget.setApplication(new BApplication());
    BDynamicTable rooms = (BDynamicTable)station.get("Rooms");
    BDynamicTableConfig config = new BDynamicTableConfig();
    config.loadValue(rooms);
    List<BList> lists = find(config, BList.class);     // row type, from, property, linked property
    lists.get(1).setSelectedIndex(0);                   // the room itself
    lists.get(2).setSelectedIndex(2);                   // its building
    lists.get(3).setSelectedIndex(2);                   // the building's city
    // addColumn only edits the config; saveValue writes the new column into the Rooms table.
    config.addColumn();
    config.saveValue();

    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(BOrd.make("station:|slot:/Rooms"));
    BTable table = find(shell.getContent(), BTable.class).get(0);
    // The new column follows the five existing ones (id, name, title, area, opened), so it is
    // index 5.
    assertEquals("City", table.getModel().getColumnName(5));
    assertEquals(List.of("Oslo", "Oslo", "Rome"), column(table, 5));
  }

  @Test
  void databaseManagerAndTypeViewsListTypesAndEditRows()
  {
    String out = launcher("view /Db", "view /Db/orionTest/Room orion:OrionTypeSummary", "view /Db/orionTest/Building orion:TypeTableView");
    assertTrue(out.contains("| Building | orionTest |\n") && out.contains("| Room | orionTest |\n"), out);
    // An unset reference prints as its type followed by |-1.
    assertTrue(out.contains("| building | orion:Ref | orionTest:Building|-1 |  |\n"), out);
    assertTrue(out.contains("| 2 | South | Rome |\n"), out);

    BTypeTableView view = new BTypeTableView();
    new BNiagaraWbShell().setContent(view);
    view.loadValue(db.get("orionTest").asComponent().get("Building"));
    BTable table = find(view, BTable.class).get(0);
    // Pre-answers the dialog newObject opens; OK adds a row with an empty title.
    BDialog.setAnswer(BDialog.OK);
    view.newObject();
    assertEquals(List.of("North", "South", ""), column(table, 1));
    // Selects North; YES confirms the delete dialog.
    table.getSelection().select(0);
    BDialog.setAnswer(BDialog.YES);
    view.deleteObjects();
    assertEquals(List.of("South", ""), column(table, 1));
  }

  @Test
  void refEditorOfAFieldSheetListsTheBuildingsAndPicksOne() throws Exception
  {
    OrionSession session = db.createSession(null);
    try
    {
      // Room id 1 is N1, whose building is North.
      BRoom room = (BRoom)session.read((OrionType)BRoom.TYPE, new PropertyValue(BRoom.id, BInteger.make(1)));
      BFieldSheet sheet = new BFieldSheet(BFieldSheet.MODE_EDIT, db);
      station.add("sheet", sheet);
      sheet.loadValue(room, session);
      BLazyListDropDown drop = find(sheet, BLazyListDropDown.class).get(0);
      assertEquals("North", drop.getText());
      drop.doOpenDropDown();
      // Both buildings are listed; index 1 is South, id 2.
      assertEquals(2, drop.getList().getItemCount());
      drop.getList().setSelectedIndex(1);
      sheet.saveValue();
      assertEquals(BRef.make(BBuilding.TYPE.getTypeSpec(), 2), room.get(BRoom.building));
    }
    finally
    {
      session.close();
    }
  }

  @Test
  void ordChooserOpensOnTheOrionSpaceAndGivesTheChosenDatabase()
  {
    // OK accepts the chooser dialog, which returns the database's nav ord.
    BDialog.setAnswer(BDialog.OK);
    BOrd chosen = new BOrionOrdChooser().openChooser(null, station, BOrd.make("station:|slot:/Db"), null);
    assertEquals(db.getNavOrd(), chosen);
  }
}
