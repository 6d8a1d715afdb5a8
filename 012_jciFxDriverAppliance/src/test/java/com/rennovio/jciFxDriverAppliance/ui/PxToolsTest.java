package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.ui.BAbstractButton;
import javax.baja.units.UnitDatabase;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.table.BTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The PX tools of the full profile's Tools menu, the binding conversion and the PX file tester. */
class PxToolsTest
{
  @TempDir Path dir;
  final BNiagaraWbShell shell = new BNiagaraWbShell();
  BStation station;
  BFoxSession session;

  @AfterEach
  void reset()
  {
    BFileChooser.setAnswer(null);
    BJciPxBindingConversion.isPtToNeql = true;
    if (session != null) session.disconnect();
    if (station != null) station.stop();
  }

  static final String PX =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<px version=\"1.0\" media=\"workbench:WbPxMedia\">\n<content>\n<CanvasPane>\n" +
    "  <BoundLabel layout=\"0,0,80,20\" image=\"file:^Graphics/fan.png\"><ValueBinding ord=\"slot:points/SF-S/out/value\"/></BoundLabel>\n" +
    "  <BoundLabel layout=\"0,20,80,20\"><ValueBinding ord=\"slot:points/SA-T/out/value\"/></BoundLabel>\n" +
    "  <Label layout=\"0,40,80,20\"><ActionBinding ord=\"slot:points/SA-T\"/></Label>\n" +
    "  <BoundLabel layout=\"0,60,80,20\"><ValueBinding ord=\"slot:points/OCC-MODE\"/></BoundLabel>\n" +
    "  <Picture layout=\"0,80,80,20\" image=\"file:^Graphics/duct.png\"/>\n" +
    "</CanvasPane>\n</content>\n</px>\n";

  /** The tool the user picks in the full profile's Tools menu, opened on the shell. */
  BWidget tool(String item)
  {
    BMenu tools = (BMenu)((BMenuBar)new BJciFullApplianceProfile(shell).makeMenuBar()).getMenu("tools");
    ((BAbstractButton)tools.get(item)).getCommand().invoke();
    return (BWidget)BWidgetShell.getLastOpened();
  }

  /** The first button in the widget tree whose command is of the named class. */
  static BAbstractButton button(BWidget w, String commandClass)
  {
    if (w instanceof BAbstractButton && ((BAbstractButton)w).getCommand() != null
        && ((BAbstractButton)w).getCommand().getClass().getSimpleName().equals(commandClass)) return (BAbstractButton)w;
    for (BWidget kid : w.getChildWidgets())
    {
      BAbstractButton b = button(kid, commandClass);
      if (b != null) return b;
    }
    return null;
  }

  static void click(BAbstractButton b) { b.mouseReleased(new BMouseEvent(BMouseEvent.MOUSE_RELEASED, b, 0, 1, 1, 1, false)); }

  /** An absolute local file as the file chooser gives it. */
  static BOrd ord(Path p) { return BOrd.make("file:/" + p.toAbsolutePath()); }

  @Test
  void bindingConversionRewritesPointBindingsToTheQueriesOfTheMapping() throws Exception
  {
    Path px = Files.writeString(Files.createDirectories(dir.resolve("graphics")).resolve("AHU-1.px"), PX);
    Path csv = Files.writeString(Files.createDirectories(dir.resolve("maps")).resolve("AHU-1.csv"),
      "Point Name,NEQL,Point Tags, Combo Tags\r\n" +
      "SA-T,neql:traverse n:childPoint->where discharge and temp|single:|,discharge and temp,discharge and temp\r\n" +
      "SF-S,neql:traverse n:childPoint->where fan|single:|,fan,fan\r\n");
    BJciPxBindingConversion conv = (BJciPxBindingConversion)tool("pxConversion");

    BFileChooser.setAnswer(ord(px));
    click(button(conv, "OpenPxFileCommand"));
    BFileChooser.setAnswer(ord(csv));
    click(button(conv, "OpenMappingFileCommand"));
    click(conv.bSaveFile);

    String out = Files.readString(dir.resolve("graphics-neql/AHU-1-neql.px"));
    assertTrue(out.contains("ord=\"neql:traverse n:childPoint-&gt;where fan|single:|slot:out/value\""), out);
    assertTrue(out.contains("ord=\"neql:traverse n:childPoint-&gt;where discharge and temp|single:|slot:out/value\""), out);
    assertTrue(out.contains("ord=\"neql:traverse n:childPoint-&gt;where discharge and temp|single:|\""), "the action binding of the point itself");
    assertTrue(out.contains("ord=\"slot:points/OCC-MODE\""), "a point the mapping does not name stays");
    assertEquals(PX, Files.readString(px), "the source graphic is left as it was");
  }

  @Test
  void neqlToPointConversionRewritesTheMappingsQueriesBackToPointBindings() throws Exception
  {
    bindingConversionRewritesPointBindingsToTheQueriesOfTheMapping();
    BJciPxBindingConversion conv = (BJciPxBindingConversion)tool("pxConversion");
    conv.rSelectNeqlToPt.invoke();
    BFileChooser.setAnswer(ord(dir.resolve("graphics-neql/AHU-1-neql.px")));
    click(button(conv, "OpenPxFileCommand"));
    BFileChooser.setAnswer(ord(dir.resolve("maps/AHU-1.csv")));
    click(button(conv, "OpenMappingFileCommand"));
    click(conv.bSaveFile);

    String out = Files.readString(dir.resolve("graphics-neql-name/AHU-1-neql.px"));
    assertFalse(out.contains("neql:"), out);
    for (String ord : new String[] { "SF-S/out/value", "SA-T/out/value", "SA-T", "OCC-MODE" }) assertTrue(out.contains("ord=\"slot:points/" + ord + "\""), ord + " in " + out);
  }

  @Test
  void convertDirectoryTakesEachGraphicsOwnMappingAndSkipsConvertedGraphics() throws Exception
  {
    Path graphics = Files.createDirectories(dir.resolve("graphics"));
    for (String name : new String[] { "AHU-1.px", "AHU-2.px", "AHU-3-neql.px" }) Files.writeString(graphics.resolve(name), PX);
    Path maps = Files.createDirectories(dir.resolve("maps"));
    Files.writeString(maps.resolve("AHU-1.csv"), "SA-T,neql:traverse n:childPoint->where fx:temp|single:|\n");
    Files.writeString(maps.resolve("AHU-2.csv"), "Point Name,NEQL,\nSF-S,neql:traverse n:childPoint->where fx:fan|single:|\n");
    BJciPxBindingConversion conv = (BJciPxBindingConversion)tool("pxConversion");
    BFileChooser.setAnswer(ord(graphics.resolve("AHU-1.px")));
    click(button(conv, "OpenPxFileCommand"));
    BFileChooser.setAnswer(ord(maps.resolve("AHU-1.csv")));
    click(button(conv, "OpenMappingFileCommand"));
    click(conv.bConvertDirectory);

    String one = Files.readString(dir.resolve("graphics-neql/AHU-1-neql.px"));
    assertTrue(one.contains("where fx:temp|single:|slot:out/value") && one.contains("slot:points/SF-S/out/value"), "a mapping without its header row: " + one);
    String two = Files.readString(dir.resolve("graphics-neql/AHU-2-neql.px"));
    assertTrue(two.contains("where fx:fan|single:|slot:out/value") && two.contains("slot:points/SA-T/out/value"), two);
    assertFalse(Files.exists(dir.resolve("graphics-neql/AHU-3-neql-neql.px")), "a converted graphic is skipped");
  }

  /** The tester opened from the Tools menu of a workbench on the station, with AHU-1.px of the station's PCT graphics loaded. */
  BJciPXFileTester openTester() throws Exception
  {
    station = ToolsStation.start(dir);
    Path pct = Files.createDirectories(dir.resolve("sysGraphicsFileV2/PCT"));
    String px = PX.replace("<Picture", "<BoundLabel><ValueBinding ord=\"slot:points/EF-S\"/></BoundLabel>\n  <Picture");
    Files.writeString(pct.resolve("AHU-1.px"), px);
    Files.writeString(pct.resolve("AHU-1-neql.px"), px.replace("slot:points/SA-T/out/value", "neql:traverse n:childPoint-&gt;where fx:discharge and fx:temp|single:|slot:out/value"));
    Files.writeString(Files.createDirectories(dir.resolve("sysLib")).resolve("Other.xml"),
      "<SysLibrary><Objects>\n" +
      "<Object FXName=\"SA-T\" FXDesc=\"Supply air temperature\" Tags=\"fx:point;fx:discharge;fx:temp\"/>\n" +
      "<Object FXName=\"SF-S\" FXDesc=\"Supply fan status\" Tags=\"fx:point;fx:fan\"/>\n" +
      "<Object FXName=\"EF-S\" FXDesc=\"Exhaust fan status\" Tags=\"fx:point;fx:fan;fx:zone\"/>\n" +
      "</Objects></SysLibrary>\n");
    session = ToolsStation.connect();
    shell.hyperlink(BOrd.make("local:|foxs:|station:|slot:/fxApp/pointExtensionDefaults"));
    BJciPXFileTester tester = (BJciPXFileTester)tool("testPxFile");
    BFileChooser.setAnswer(BOrd.make("local:|foxs:|file:^sysGraphicsFileV2/PCT/AHU-1.px"));
    click(tester.btnPxOpen);
    return tester;
  }

  static BComponent comp(String slotPath) { return (BComponent)BOrd.make("local:|foxs:|station:|slot:" + slotPath).get(); }

  @Test
  void pxFileTesterBuildsTestPointsAndWritesItsTraceCsvAndTestGraphic() throws Exception
  {
    BJciPXFileTester tester = openTester();
    assertEquals("4", tester.pxPointsFoundField.getText());
    click(tester.createNeqlCSV);
    click(tester.createNeqlTestPX);
    click(tester.bSave);

    assertEquals("4", tester.pxPointsAddedField.getText());
    BComponent points = comp("/fxApp/customControl/AHU$2d1/points");
    BFacets facets = ((BNumericWritable)points.get("SA$2dT")).getFacets();
    assertEquals(UnitDatabase.getUnit("fahrenheit"), facets.get("units"), "units by the name's suffix");
    assertEquals(150.0, facets.getd("max", 0), 0);
    assertNotNull(((BComponent)points.get("SF$2dS")).get("CommandFailure"));
    assertTrue(points.get("OCC$2dMODE") instanceof BEnumWritable);
    assertNotNull(comp("/fxApp/customControl/AHU$2d1").get("Graphic"));
    BComponent device = comp("/Drivers/BacnetNetwork/AHU$2d1");
    assertNotNull(device.get("GraphicNEQL"), "a -neql.px beside the graphic makes a BACnet test device");
    assertEquals(4, ((BBacnetDevice)device).getPoints().getPoints().length);

    Path pct = dir.resolve("sysGraphicsFileV2/PCT");
    String txt = Files.readString(dir.resolve("AHU-1.txt"));
    assertTrue(txt.contains("pointName: SA-T, pointType: NumericWritable") && txt.contains("desc: Supply air temperature"), txt);
    assertTrue(txt.contains("file:^Graphics/duct.png") && txt.contains("fx:discharge and fx:temp|single:|slot:out/value"), txt);
    String csv = Files.readString(pct.resolve("CSV/AHU-1.csv"));
    assertTrue(csv.startsWith("Point Name,NEQL,Point Tags, Combo Tags\r\n"), csv);
    assertTrue(csv.contains("\r\nSF-S,neql:traverse n:childPoint->where fx:point and fx:fan and not fx:zone|single:|,fx:point and fx:fan,fx:point and fx:fan and not fx:zone\r\n"),
      "the tags of the other points the query finds are excluded: " + csv);
    assertTrue(csv.contains("\r\nSA-T,neql:traverse n:childPoint->where fx:point and fx:discharge and fx:temp|single:|,"), csv);
    String test = Files.readString(pct.resolve("TEST/AHU-1-test.px"));
    assertTrue(test.contains("text=\"SF-S\"") && test.contains("<ValueBinding ord=\"neql:traverse n:childPoint-&gt;where fx:point and fx:fan and not fx:zone|single:|\">"), test);
  }

  @Test
  void pxFileTesterRemovesAPointWhoseRowIsUncheckedAndWritesNoCsvUnlessAsked() throws Exception
  {
    BJciPXFileTester tester = openTester();
    assertFalse(tester.createNeqlTestPX.isEnabled(), "the test graphic needs the CSV");
    click(tester.bSave);
    tester.table.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, tester.table, 0, 1, 2 * BTable.ROW_HEIGHT + 1, 1, false));
    click(tester.bSave);

    assertEquals("3", tester.pxPointsAddedField.getText());
    BComponent points = comp("/fxApp/customControl/AHU$2d1/points");
    assertNull(points.get("OCC$2dMODE"), "the Add cell of row 1 (OCC-MODE) unchecked");
    assertNotNull(points.get("SA$2dT"));
    assertFalse(Files.exists(dir.resolve("sysGraphicsFileV2/PCT/CSV")));
  }
}
