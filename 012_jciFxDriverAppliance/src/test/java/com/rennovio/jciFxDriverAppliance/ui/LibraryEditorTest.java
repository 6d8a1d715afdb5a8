package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.table.BTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The library editor as the tool's main opens it, driven through its buttons and tables. */
class LibraryEditorTest
{
  /**
   * Two points and one graphic. Only the first point has extensions and a BACnet property, and the
   * reload checks both.
   */
  static final String LIBRARY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<SysLibrary Description=\"AHU library\" Author=\"p012a\" PCTVersion=\"5.3\" Date=\"2026-01-05\">\n"
    + " <Graphics><AHU1 Description=\"Air handler\" Type=\"WB\"><FileName1 ExportTag=\"Y\">ahu1.px</FileName1></AHU1></Graphics>\n"
    + " <Objects>\n"
    + "  <Object BACoid=\"AI:1\" PCTPointName=\"ZN-T\" FXName=\"ZN-T\" FXDesc=\"Zone temp\" bacnetProperty=\"85\" Tags=\"h4:temp\">\n"
    + "   <Extensions Alarm=\"Y\"><Trend Interval=\"Y\" Interval_Time=\"15\" COV=\"N\" COV_Tolerence=\"0\"/></Extensions></Object>\n"
    + "  <Object BACoid=\"AO:2\" PCTPointName=\"DA-T\" FXName=\"DA-T\" FXDesc=\"Discharge\"/>\n"
    + " </Objects>\n</SysLibrary>\n";

  @TempDir Path dir;

  /**
   * The chooser and dialog answers are static, so a leftover answer would reach the next test's
   * Open.
   */
  @AfterEach
  void answers()
  {
    BFileChooser.setAnswer(null);
    BDialog.setAnswer(0);
  }

  BJciLibraryEditor open(Path file) throws Exception
  {
    BJciLibraryEditor.main(new String[0]);
    BJciLibraryEditor ed = (BJciLibraryEditor)BWidgetShell.getLastOpened();
    // The answer has to be set before Open runs, because Open asks the chooser for the file.
    BFileChooser.setAnswer(BOrd.make("file:" + file));
    ed.btnLibOpen.getCommand().invoke();
    return ed;
  }

  static void press(BTable t, int row)
  {
    // Row 0 is pressed at y = ROW_HEIGHT + 1, so the band above the first row is skipped and the
    // press lands one pixel inside the row.
    t.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, t, 0, 1, (row + 1) * BTable.ROW_HEIGHT + 1, 1, false));
  }

  static String row(BTable t, int row)
  {
    StringBuilder s = new StringBuilder();
    // Every cell is followed by '|', so an empty cell reads as "||", as in "VAV1||WB|vav.px|".
    for (int c = 0; c < 4; c++) s.append(t.getCellText(row, c)).append('|');
    return s.toString();
  }

  @Test
  void changesAddsAndDeletesPointsAndGraphicsAndSavesTheLibrary() throws Exception
  {
    Path file = Files.writeString(dir.resolve("ahu.xml"), LIBRARY);
    BJciLibraryEditor ed = open(file);
    assertEquals("AHU library", ed.libraryDescEdit.getText());
    assertEquals("5.3", ed.versionNumberEdit.getText());
    assertEquals(2, ed.FxFECtable.getModel().getRowCount());

    press(ed.FxFECtable, 0);
    assertEquals("ZN-T", ed.stdNameEdit.getText());
    ed.stdDescEdit.setText("Zone temperature");
    ed.bSave.getCommand().invoke();
    // Once DA-T is deleted, the row that bNew adds is again row 1.
    press(ed.FxFECtable, 1);
    ed.bDelete.getCommand().invoke();
    ed.bNew.getCommand().invoke();
    press(ed.FxFECtable, 1);
    ed.internalNameEdit.setText("SA-T");
    ed.stdNameEdit.setText("SA-T");
    ed.stdDescEdit.setText("Supply");
    ed.bacoidEdit.setText("AI:3");
    ed.bSave.getCommand().invoke();

    press(ed.FECGraphicstable, 0);
    ed.stdGraphicDescriptionEdit.setText("AHU graphic");
    ed.bGraphicSave.getCommand().invoke();
    ed.bGraphicNew.getCommand().invoke();
    press(ed.FECGraphicstable, 1);
    ed.stdGraphicDescriptorEdit.setText("VAV1");
    ed.File1NameEdit.setText("vav.px");
    ed.bGraphicSave.getCommand().invoke();
    ed.bSaveFile.getCommand().invoke();

    // Reopening the same file reads back only what bSaveFile wrote.
    BJciLibraryEditor back = open(file);
    assertTrue(Files.readString(file).contains("PCTVersion=\"5.3\""));
    assertEquals(2, back.FxFECtable.getModel().getRowCount());
    assertEquals("AI:1|ZN-T|Zone temperature|true|", row(back.FxFECtable, 0));
    assertEquals("AI:3|SA-T|Supply|true|", row(back.FxFECtable, 1));
    press(back.FxFECtable, 0);
    assertTrue(back.alarmCheck.getSelected(), "the extensions were kept");
    assertEquals("Present Value", back.bacnetPropertyDropDown.getList().getSelectedItem());
    assertEquals("AHU1|AHU graphic|WB|ahu1.px|", row(back.FECGraphicstable, 0));
    assertEquals("VAV1||WB|vav.px|", row(back.FECGraphicstable, 1));
  }

  @Test
  void refusesOtherFilesAndAsksBeforeReplacingLoadedPoints() throws Exception
  {
    Path file = Files.writeString(dir.resolve("ahu.xml"), LIBRARY);
    // A .csv file is refused, so the library field stays empty.
    BJciLibraryEditor ed = open(Files.writeString(dir.resolve("ahu.csv"), "x"));
    assertEquals("", ed.localLibraryFileEdit.getText(), "not a library file");

    BFileChooser.setAnswer(BOrd.make("file:" + file));
    ed.btnLibOpen.getCommand().invoke();
    // The unsaved new point gives three rows, which makes a reopen ask before dropping it.
    ed.bNew.getCommand().invoke();
    BDialog.setAnswer(BDialog.NO);
    ed.btnLibOpen.getCommand().invoke();
    assertEquals(3, ed.FxFECtable.getModel().getRowCount(), "kept when the user says no");
    BDialog.setAnswer(BDialog.YES);
    ed.btnLibOpen.getCommand().invoke();
    assertEquals(2, ed.FxFECtable.getModel().getRowCount());
  }
}
