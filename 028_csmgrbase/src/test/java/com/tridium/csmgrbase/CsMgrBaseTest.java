package com.tridium.csmgrbase;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.sys.BStation;
import javax.baja.sys.BString;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.csmgrbase.datatypes.BCsReqCmd;
import com.tridium.csmgrbase.datatypes.BCsRspValue;
import com.tridium.csmgrbase.util.CsMgrBaseUtil;
import com.tridium.sys.launcher.Launcher;

/**
 * The station XML is written to a temp file, started, saved over itself and started again, so each
 * value must survive both decoding and saving.
 */
class CsMgrBaseTest
{
  @TempDir Path dir;
  private BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /**
   * In attribute values, &#10; decodes to a newline, and &lt; &gt; &quot; to < > ". The second
   * round checks that save writes them back escaped. "Empty" has no slots at all.
   */
  private static final String STATION =
    "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\"/>\n"
    + "<p n=\"Req\" t=\"csmgrbase:CsReqCmd\" h=\"10\"><p n=\"reqCode\" v=\"DOWNLOAD_SCALES\"/>\n"
    + "  <p n=\"reqComp\"><p n=\"componentStr\" t=\"baja:String\" v=\"scaleA,scaleB&#10;scaleC\"/></p></p>\n"
    + "<p n=\"Rsp\" t=\"csmgrbase:CsRspValue\"><p n=\"rspCode\" v=\"NOT_OK_DATA_ERROR\"/>\n"
    + "  <p n=\"rspComp\" t=\"baja:Folder\"><p n=\"error\" t=\"baja:String\" v=\"scale &lt;3&gt; &quot;busy&quot;\"/></p></p>\n"
    + "<p n=\"Empty\" t=\"csmgrbase:CsRspValue\"/></p>";

  /** A station file holding a request and responses decodes into those classes; save and decode again keeps the values. */
  @Test
  void stationFileDecodesSavesAndDecodesAgain() throws Exception
  {
    File xml = dir.resolve("station.xml").toFile();
    Files.writeString(xml.toPath(), STATION);
    // Round 0 reads the hand-written file. Round 1 reads the file that round 0 saved.
    for (int round = 0; round < 2; round++)
    {
      station = Launcher.start(xml);
      BCsReqCmd req = assertInstanceOf(BCsReqCmd.class, station.get("Req"));
      assertEquals("DOWNLOAD_SCALES", req.getReqCode());
      assertEquals("scaleA,scaleB\nscaleC", ((BString)req.getReqComp().get("componentStr")).getString());
      BCsRspValue rsp = assertInstanceOf(BCsRspValue.class, station.get("Rsp"));
      assertEquals("NOT_OK_DATA_ERROR", rsp.getRspCode());
      assertEquals("baja:Folder", rsp.getRspComp().getType().toString());
      // The entities are decoded: the stored text is scale <3> "busy".
      assertEquals("scale <3> \"busy\"", rsp.getSimpleResponseData());
      BCsRspValue empty = assertInstanceOf(BCsRspValue.class, station.get("Empty"));
      // With no slots set, rspCode is "" and the simple data falls back to a fixed text.
      assertEquals("", empty.getRspCode());
      assertEquals("no response data received", empty.getSimpleResponseData());

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new Launcher(station, new PrintStream(out, true, StandardCharsets.UTF_8)).command("save");
      // The save command prints "saved " plus the file path, so the file that was saved is the one
      // that was read.
      assertEquals("saved " + xml, out.toString(StandardCharsets.UTF_8).trim());
      station.stop();
      // Cleared so that @AfterEach does not stop the station a second time.
      station = null;
    }
  }

  /** The documented rules of the comma lists: null/empty input, runs of delimiters, empty elements. */
  @Test
  void commaListRules()
  {
    // Commas, CR and LF all delimit and runs collapse. A space inside a name is kept ("b c"), and
    // leading and trailing delimiters yield nothing.
    assertArrayEquals(new String[] { "a", "b c", "d", "e" }, CsMgrBaseUtil.createStringArrayOfAllNames(",a,,b c\r\nd\n,e,"));
    assertNull(CsMgrBaseUtil.createStringArrayOfAllNames(null));
    assertNull(CsMgrBaseUtil.createStringArrayOfAllNames(""));
    // Input made only of delimiters gives null, as null and "" do, never an empty array.
    assertNull(CsMgrBaseUtil.createStringArrayOfAllNames(",,\n\r"));

    // Empty elements are dropped, so no comma leads, trails or doubles.
    assertEquals("a,b", CsMgrBaseUtil.createNewNamesCommaDelimitedString(new String[] { "", "a", "", "b", "" }));
    // The join returns "" rather than null for null, empty or all-empty input.
    assertEquals("", CsMgrBaseUtil.createNewNamesCommaDelimitedString(null));
    assertEquals("", CsMgrBaseUtil.createNewNamesCommaDelimitedString(new String[0]));
    assertEquals("", CsMgrBaseUtil.createNewNamesCommaDelimitedString(new String[] { "", "" }));
  }
}
