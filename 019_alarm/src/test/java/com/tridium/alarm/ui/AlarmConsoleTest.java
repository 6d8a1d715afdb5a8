package com.tridium.alarm.ui;

import static com.tridium.alarm.ui.AlarmStations.await;
import static com.tridium.alarm.ui.AlarmStations.route;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BTextEditorPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tridium.alarm.BTextOp;
import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The alarm console, database view, class summary, PDF export and alarm class editor on one station. */
class AlarmConsoleTest
{
  @TempDir static Path dir;
  static BStation station;
  static BAlarmRecord smoke, heat;

  @BeforeAll
  static void start() throws Exception
  {
    // The user home goes in the temp dir, so the test's settings stay apart from the real user's.
    System.setProperty("baja.userHome", dir.toString());
    station = AlarmStations.start(dir, "console", 0);
    // Zone1 gets two alarms and Zone2 one, so the console shows two rows and three alarms in all.
    smoke = route(station, "Zone1", "Smoke detected", 10);
    route(station, "Zone1", "Smoke again", 10);
    heat = route(station, "Zone2", "Heat", 200);
  }

  @AfterAll
  static void stop() { station.stop(); }

  /** The console opened in a workbench shell, loaded on its own thread. */
  static BAlarmConsole console() throws Exception
  {
    BAlarmConsole view = new BAlarmConsole();
    new BNiagaraWbShell().setContent(view);
    view.loadValue(BOrd.make("slot:/Services/AlarmService/Console").get(station));
    // the rows fill one alarm at a time and are sorted at the end: wait for the whole load
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof BAlarmConsole.LoadThread) t.join(10_000);
    assertEquals(2, view.sourceModel.getRowCount());
    return view;
  }

  static int rowOf(BAlarmConsole view, String msgText)
  {
    for (int i = 0; i < view.sourceModel.getRowCount(); i++)
      if (view.sourceModel.getRecord(i).getAlarmData().gets("msgText", "").equals(msgText)) return i;
    return -1;
  }

  /** Selects a row as the user does: the row's commands follow the selection. */
  static void select(BAlarmConsole view, int row)
  {
    // Selecting a row does not enable the commands by itself; the controller has to be told.
    view.sourceTable.getSelection().select(row, false);
    ((BAlarmConsole.Controller)view.sourceTable.getController()).enableCommands();
  }

  static BAlarmRecord stored(BAlarmRecord r)
  {
    try (AlarmDbConnection c = ((BAlarmService)BOrd.make("slot:/Services/AlarmService").get(station)).getAlarmDb().getDbConnection(null))
    {
      return c.getRecord(r.getUuid());
    }
  }

  @Test
  void consoleListsSourcesAcknowledgesAddsNotesAndShowsDetails() throws Exception
  {
    BAlarmConsole view = console();
    int zone1 = rowOf(view, "Smoke again");
    assertTrue(zone1 >= 0, "a source shows its latest alarm");
    assertEquals(2, view.sourceModel.getRecordCount(zone1));

    select(view, zone1);
    view.ackCommand.invoke();
    // The ack goes through the station. Both the stored record and the older Zone1 alarm, at index
    // 1 of its row, must show it.
    await(() -> stored(smoke).isAcknowledged() && view.sourceModel.getRecordAt(rowOf(view, "Smoke again"), 1).isAcknowledged());
    // The acknowledgement carries the name of the user running the test.
    assertEquals(System.getProperty("user.name"), stored(smoke).getUser());
    // Only the selected source is acknowledged.
    assertFalse(stored(heat).isAcknowledged());

    int zone2 = rowOf(view, "Heat");
    select(view, zone2);
    BWidgetShell.setOpenHook(w -> {                            // the user types in the dialog's field
      if (w instanceof BNotesDialog) ((BTextEditorPane)((BEdgePane)((BNotesDialog)w).getContent()).getCenter()).setText("Checked on site");
    });
    // The hook is cleared even if the command fails, so later dialogs open as usual.
    try { view.notesCommand.invoke(); }
    finally { BWidgetShell.setOpenHook(null); }
    assertTrue(stored(heat).getAlarmData().gets("notes", "").contains("Checked on site"));

    view.detailsCommand.invoke();
    StringBuilder text = new StringBuilder();
    labels(view.detailsDlg, text);
    // Labels are joined by "|", so a field name and its value sit side by side.
    assertTrue(text.toString().contains("Msg Text|Heat|"), text.toString());
  }

  static void labels(BWidget w, StringBuilder text)
  {
    if (w instanceof BLabel) text.append(((BLabel)w).getText()).append('|');
    for (BWidget c : w.getChildWidgets()) labels(c, text);
  }

  @Test
  void consoleExportsItsTableToPdf() throws Exception
  {
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    new BAlarmConsoleToPdf().export(console(), pdf, null);
    String text = new PdfTextExtractor(new PdfReader(pdf.toByteArray())).getTextFromPage(1);
    assertTrue(text.contains("Smoke again") && text.contains("Heat"), text);
  }

  @Test
  void databaseViewAndClassSummaryShowTheStationsAlarms()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Launcher launcher = new Launcher(station, new PrintStream(out, true));
    launcher.command("view /Services/AlarmService");
    launcher.command("view /Services/AlarmService alarm:AlarmClassSummary");
    String text = out.toString();
    assertTrue(text.contains("| Fire | 10 | Smoke detected |") && text.contains("| Fire | 200 | Heat |"), text);
    // All three routed alarms count in the class total.
    assertTrue(text.contains("| alarmClass.total | 3 |"), text);
  }

  @Test
  void enumAlarmRangeEditorSavesTheLoadedRangeWithoutItsDialog() throws Exception
  {
    BEnumAlarmRangeFE fe = new BEnumAlarmRangeFE();
    // Ordinals 1 and 3 are not consecutive, so the range must come back exactly as it was loaded.
    BEnumRange range = BEnumRange.make(new int[] { 1, 3 }, new String[] { "low", "high" });
    fe.loadValue(range, BFacets.NULL);
    assertEquals(range, fe.saveValue());
  }

  @Test
  void deviceExtAlarmClassEditorPlacesTheAlarmClassByItsOp() throws Exception
  {
    BDeviceExtAlarmClassFE fe = new BDeviceExtAlarmClassFE();
    // %alarmClass% followed by text reads as append.
    fe.loadValue(BString.make("%alarmClass%North"));
    assertEquals(BTextOp.append, fe.opFE.saveValue());
    assertEquals("%alarmClass%North", fe.saveValue().toString());
    // Prepend puts the same text before %alarmClass%.
    fe.opFE.loadValue(BTextOp.prepend);
    assertEquals("North%alarmClass%", fe.saveValue().toString());

    // %alarmClass% alone means the existing class is used.
    fe.loadValue(BString.make("%alarmClass%"));
    assertEquals(BTextOp.useExisting, fe.opFE.saveValue());
    // A plain class name replaces the class, so it is picked with the alarm class editor.
    fe.loadValue(BString.make("Fire"));
    assertTrue(fe.formatFE instanceof BAlarmClassFE, "a replaced class is picked from the alarm classes");
    assertEquals("Fire", fe.saveValue().toString());
  }
}
