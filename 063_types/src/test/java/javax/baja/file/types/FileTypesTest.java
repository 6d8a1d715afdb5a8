package javax.baja.file.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;

/** A file in the station's home folder is shown with the file type registered for its extension. */
class FileTypesTest
{
  @TempDir Path home;
  private BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /** Starts a station in the temp folder and returns what "show file:^name" prints. */
  private String show(String name) throws Exception
  {
    // The station is started lazily on the first show of a test, and stop() ends it after each
    // test.
    if (station == null)
    {
      File xml = home.resolve("station.xml").toFile();
      Files.writeString(xml.toPath(), "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\"/></p>");
      station = Launcher.start(xml);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // "file:^" names the file relative to the station's home, which is the temp folder.
    new Launcher(station, new PrintStream(bytes, true, StandardCharsets.UTF_8)).command("show file:^" + name);
    return bytes.toString(StandardCharsets.UTF_8).trim();
  }

  private void write(String name, String text) throws Exception { Files.writeString(home.resolve(name), text); }

  @Test
  void showsJsonFileWithItsTypeMimeIconAndSize() throws Exception
  {
    write("readings.json", "{\"t\":1}\n");
    // size=8 counts the seven characters of {"t":1} plus the newline.
    assertEquals("readings.json  file:JsonFile  mime=application/json  icon=module://icons/x16/files/text.png  size=8",
      show("readings.json"));
  }

  @Test
  void extensionRules() throws Exception
  {
    // an extension among several of one type, in any case; the icon comes from the super type
    for (String name : new String[] { "a.jpg", "b.jpeg", "c.JPG", "d.Jfif" })
    {
      write(name, "xy");
      assertEquals(name + "  file:JpegFile  mime=image/jpeg  icon=module://icons/x16/image.png  size=2", show(name));
    }
    // a subtype that keeps its own icon and mime type
    write("plant.xml", "<a/>");
    assertEquals("plant.xml  file:XmlFile  mime=text/xml  icon=module://icons/x16/files/xml.png  size=4", show("plant.xml"));
    // no type for the extension, or no extension at all
    write("dump.bin", "abc");
    assertEquals("dump.bin  baja:DataFile  mime=application/octet-stream  icon=module://icons/x16/file.png  size=3", show("dump.bin"));
    write("README", "");
    assertEquals("README  baja:DataFile  mime=application/octet-stream  icon=module://icons/x16/file.png  size=0", show("README"));
    // a folder is a directory even when its name has a registered extension
    Files.createDirectory(home.resolve("photos.jpg"));
    // A directory's size depends on the file system, so the number is masked before comparing.
    assertEquals("photos.jpg  baja:Directory  mime=inode/directory  icon=module://icons/x16/folder.png  size=", show("photos.jpg").replaceAll("size=\\d+", "size="));
  }

  @Test
  void officeOpenXmlSubtypes() throws Exception
  {
    write("report.docx", "PK");
    assertEquals("report.docx  file:WordXFile  mime=application/vnd.openxmlformats-officedocument.wordprocessingml.document"
      + "  icon=module://icons/x16/files/word.png  size=2", show("report.docx"));
    write("sheet.xlsx", "PK");
    // Fields are separated by two spaces, so index 1 is the file type.
    assertEquals("file:ExcelXFile", show("sheet.xlsx").split("  ")[1]);
    write("deck.pptx", "PK");
    assertEquals("file:PowerPointXFile", show("deck.pptx").split("  ")[1]);
  }
}
