package com.tridium.wiresheet;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tridium.sys.launcher.Launcher;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelation;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.wiresheet.BWireSheet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The wire sheet of /Hvac/Plant: Setpoint.out wired to Supply.in10, a stub for the link from
 * /Hvac/OutsideAir into Supply.in16 and a knob for the link from Supply.out to /Hvac/Monitor.
 */
class WireSheetTest
{
  @TempDir Path dir;
  BStation station;
  BNiagaraWbShell shell = new BNiagaraWbShell();

  @BeforeEach
  void start() throws Exception
  {
    // Files the workbench keeps under the user home are written inside the test's temporary
    // directory and removed with it.
    System.setProperty("baja.userHome", dir.resolve("user").toString());
    File f = dir.resolve("station.xml").toFile();
    // Hvac holds OutsideAir, Plant (Setpoint, Supply) and Monitor. Links are stored on their
    // target, so the Plant sheet shows one wire inside it, one incoming stub and one outgoing
    // knob.
    Files.writeString(f.toPath(), "<p t=\"baja:Station\"><p n=\"Hvac\" t=\"baja:Folder\">"
      + "<p n=\"OutsideAir\" t=\"control:NumericWritable\"><p n=\"fallback\"><p n=\"value\" v=\"12.5\"/><p n=\"status\" v=\"{ok}\"/></p></p>"
      + "<p n=\"Plant\" t=\"baja:Folder\">"
      + "<p n=\"Setpoint\" t=\"control:NumericWritable\"><p n=\"fallback\"><p n=\"value\" v=\"21.5\"/><p n=\"status\" v=\"{ok}\"/></p></p>"
      + "<p n=\"Supply\" t=\"control:NumericWritable\">" + link("fromSetpoint", "/Hvac/Plant/Setpoint", "in10") + link("fromOutside", "/Hvac/OutsideAir", "in16") + "</p>"
      + "</p><p n=\"Monitor\" t=\"control:NumericWritable\">" + link("fromSupply", "/Hvac/Plant/Supply", "in16") + "</p></p></p>");
    station = Launcher.start(f);
  }

  private static String link(String name, String source, String target)
  {
    // Every link here leaves the source's out slot; the source is addressed as a station slot
    // path.
    return "<p n=\"" + name + "\" t=\"baja:Link\"><p n=\"sourceOrd\" v=\"station:|slot:" + source + "\"/>"
      + "<p n=\"sourceSlotName\" v=\"out\"/><p n=\"targetSlotName\" v=\"" + target + "\"/></p>";
  }

  @AfterEach
  void stop() { station.stop(); }

  /** Opens a component in the shell as the workbench does: the registry's view on it is the wire sheet. */
  private BWireSheetPane open(String path)
  {
    shell.hyperlink(BOrd.make("station:|slot:" + path));
    // The shell's content is the view the registry chose; get returns the pane inside it.
    return BWireSheetPane.get((BWireSheet)shell.getContent());
  }

  private static List<String> pages(byte[] pdf) throws Exception
  {
    PdfReader r = new PdfReader(pdf);
    List<String> pages = new ArrayList<>();
    // PDF pages are numbered from 1, so the loop runs 1 to the page count inclusive.
    for (int i = 1; i <= r.getNumberOfPages(); i++) pages.add(new PdfTextExtractor(r).getTextFromPage(i));
    return pages;
  }

  @Test
  void exportCommandWritesTheSheetTitleBlockAndTableOfOffSheetLinks() throws Exception
  {
    File pdf = dir.resolve("plant.pdf").toFile();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The command takes the component path, the exporter type and the output file, in that order.
    new Launcher(station, new PrintStream(out, true)).command("export /Hvac/Plant wiresheet:WireSheetToPdf " + pdf);
    assertTrue(out.toString().startsWith("exported baja:Folder through wiresheet:WireSheetToPdf"), out.toString());

    List<String> pages = pages(Files.readAllBytes(pdf.toPath()));
    // Page 1 is the sheet, page 2 the table of links crossing its edge; Setpoint to Supply stays
    // on the sheet and gets no L number.
    assertEquals(2, pages.size());
    for (String s : new String[] { "Setpoint", "Supply", "in10", "in16", "L1", "L2", "slot:/Hvac/Plant" })
      assertTrue(pages.get(0).contains(s), s + " in " + pages.get(0));
    // L1 is the incoming link and L2 the outgoing one; each row names full source and target
    // slots.
    assertTrue(pages.get(1).contains("Link | Source | Target\n"
      + " L1 | /Hvac/OutsideAir.out | /Hvac/Plant/Supply.in16\n"
      + " L2 | /Hvac/Plant/Supply.out | /Hvac/Monitor.in16"), pages.get(1));
  }

  @Test
  void exporterPropertiesChooseTitleBlockValuesAndLinkTable() throws Exception
  {
    open("/Hvac/Plant");
    BWireSheet view = (BWireSheet)shell.getContent();
    BWireSheetToPdf x = new BWireSheetToPdf();
    x.setInfo("Plant room 2\nchecked by jdoe");
    x.setShowPropertyValues(true);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    x.export(view, out, null);
    String page = pages(out.toByteArray()).get(0);
    // With property values shown, Supply.in10 carries Setpoint's 21.5 through the wire and in16
    // carries OutsideAir's 12.5, each with its status.
    for (String s : new String[] { "Plant room 2", "checked by jdoe", "out 21.5 {ok}", "in10 21.5 {ok}", "in16 12.5 {ok}" })
      assertTrue(page.contains(s), s + " in " + page);

    x.setShowTitleBlock(false);
    x.setShowOffscreenLinks(false);
    out.reset();
    x.export(view, out, null);
    List<String> pages = pages(out.toByteArray());
    // Without off-sheet links the table page is dropped, and without the title block the info text
    // is gone.
    assertEquals(1, pages.size());
    assertFalse(pages.get(0).contains("Plant room 2"), pages.get(0));
    assertFalse(pages.get(0).contains("L1"), pages.get(0));
  }

  @Test
  void thumbnailShowsGlyphsAndViewportAndAClickMovesTheView()
  {
    BWireSheetPane ws = open("/Hvac/Plant");
    ws.setBounds(0, 0, 200, 100);
    ws.doLayout(ws.getChildWidgets());
    BThumbnail t = ws.thumbnail;
    // Default thumbnailX is -5, measured from the right edge: in a 200 wide pane the thumbnail
    // starts at 195 minus its width.
    assertEquals(200 - 5 - t.getWidth(), t.getX());

    Glyph box = null, wire = null;
    for (Glyph g : ws.getCanvas().getRootGlyph().kids)
    {
      if (g instanceof StdComponentGlyph && box == null) box = g;
      // The exact class test skips stub and knob subclasses; a source glyph means both ends lie on
      // this sheet.
      if (g.getClass() == LinkGlyph.class && ((LinkGlyph)g).getSourceComponentGlyph() != null) wire = g;
    }
    BufferedImage img = paint(t);
    // The thumbnail draws each tile as one wixel: component boxes black, wires gray.
    assertEquals(BColor.black.getRgb(), pixel(img, box.tiles[0].p, box.tiles[0].q));
    assertEquals(BColor.gray.getRgb(), pixel(img, wire.tiles[0].p, wire.tiles[0].q));
    int background = ((BBrush.Solid)Theme.wiresheet().thumbnail().getBackground(t).getPaint()).getColor().getRgb();
    int viewport = ((BBrush.Solid)Theme.wiresheet().thumbnail().getForeground(t).getPaint()).getColor().getRgb();
    // Before the click the viewport covers the top left, so wixel 5,5 is viewport and 38,18 is
    // background.
    assertEquals(viewport, pixel(img, 5, 5));
    assertEquals(background, pixel(img, 38, 18));

    // a click on wixel 30, 15 of the thumbnail centers the view there
    t.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, t, 0, 1 + 30, 1 + 15, 1, false));
    // With 10 pixel wixels, centering a 200 by 100 view on wixel 30,15 gives 300 - 100 and 150 -
    // 50.
    assertEquals(200, ws.getScrollPane().getHscrollBar().getPosition());
    assertEquals(100, ws.getScrollPane().getVscrollBar().getPosition());
    // After the move the viewport covers wixel 38,18.
    assertEquals(viewport, pixel(paint(t), 38, 18));
  }

  private static BufferedImage paint(BWidget w)
  {
    BImage img = BImage.make((int)w.getWidth(), (int)w.getHeight());
    w.paint(img.getGraphics());
    return img.load();
  }

  /** The color of wixel p, q on the thumbnail (inside its 1 pixel outline). */
  private static int pixel(BufferedImage img, int p, int q) { return img.getRGB(p + 1, q + 1) & 0xffffff; }

  @Test
  void linkKnobShowsItsLinkGoesToItAndDeletesIt()
  {
    BWireSheetPane ws = open("/Hvac/Plant");
    BComponent monitor = (BComponent)station.get("Hvac").asComponent().get("Monitor");
    LinkKnobGlyph knob = null;
    for (Glyph g : ws.getCanvas().getRootGlyph().kids) if (g instanceof LinkKnobGlyph) knob = (LinkKnobGlyph)g;
    assertSame(monitor.get("fromSupply"), knob.getLink());
    // Canvas pixels of the knob's first tile center: tile index plus a half, times the wixel size.
    double x = (knob.tiles[0].p + 0.5) * ws.grid.wixel, y = (knob.tiles[0].q + 0.5) * ws.grid.wixel;

    ws.controller.mouseMoved(new BMouseEvent(BMouseEvent.MOUSE_MOVED, ws.getCanvas(), 0, x, y, 0, false));
    // Hovering a knob puts its link, source -> target, in the status line.
    assertEquals("/Hvac/Plant/Supply.out -> /Hvac/Monitor.in16", ws.controller.status);

    // This press opens the knob's menu, read back below through BMenu.getLastOpened.
    ws.controller.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, ws.getCanvas(), 0, x, y, 1, true));
    List<String> items = new ArrayList<>();
    BMenu menu = BMenu.getLastOpened();
    for (BWidget w : menu.getMenuItems()) if (w instanceof BAbstractButton) items.add(((BAbstractButton)w).getText());
    // Order matters: items 0 and 2 are invoked by index further down.
    assertEquals(List.of("Go To Link", "Go To", "Delete Links", "Select /Hvac/Plant/Supply.out -> /Hvac/Monitor.in16"), items);

    // Go To Link opens the sheet of the far end's parent with that link selected
    shell.setContent(ws.getParentWidget());
    ((BAbstractButton)menu.getMenuItems()[0]).getCommand().invoke();
    BWireSheetPane far = BWireSheetPane.get((BWireSheet)shell.getContent());
    // Monitor's parent is Hvac, so Go To Link opened the Hvac sheet.
    assertSame(station.get("Hvac"), far.controller.container);
    assertEquals(1, far.getSelectedLinks().length);
    assertSame(monitor.get("fromSupply"), far.getSelectedLinks()[0].getLink());

    ((BAbstractButton)menu.getMenuItems()[2]).getCommand().invoke();
    // Delete Links removes the slot from Monitor, the link's target, and the knob leaves the Plant
    // sheet.
    assertNull(monitor.get("fromSupply"));
    for (Glyph g : ws.getCanvas().getRootGlyph().kids) assertFalse(g instanceof LinkKnobGlyph);
  }

  /**
   * A link subclass with its own type, so color codes go by link type: plain 0, this 1, relation
   * 2, null as plain.
   */
  static class BLonLink extends BLink
  {
    public Type getType() { return TYPE; }
    static final Type TYPE = Sys.loadType(BLonLink.class);
  }

  @Test
  void optionsColorLinksAndHideLinksAndThumbnail()
  {
    BWsOptions o = BWsOptions.make();
    assertEquals(0, o.toLinkColorCode(new BLink()));
    assertEquals(1, o.toLinkColorCode(new BLonLink()));
    assertEquals(0, o.toLinkColorCode((BLink)null));
    assertEquals(2, o.toLinkColorCode(new BRelation()));
    // The pane reads these same options, so the finally restores the defaults for later tests.
    try
    {
      o.setShowLinks(false);
      o.setShowThumbnail(false);
      o.setThumbnailX(7);
      BWireSheetPane ws = open("/Hvac/Plant");
      ws.setBounds(0, 0, 200, 100);
      ws.doLayout(ws.getChildWidgets());
      // With links hidden only component boxes stay on the root glyph.
      for (Glyph g : ws.getCanvas().getRootGlyph().kids) assertTrue(g instanceof StdComponentGlyph);
      assertFalse(ws.thumbnail.isVisible());
      // A positive thumbnailX is a plain x from the left edge, applied even while the thumbnail is
      // hidden.
      assertEquals(7, ws.thumbnail.getX());
    }
    finally
    {
      o.setShowLinks(true);
      o.setShowThumbnail(true);
      o.setThumbnailX(-5);
    }
  }
}
