package com.tridium.edgeIo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.sys.launcher.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;

import standin.EdgeIoProcessor;

/**
 * A station with the EdgeIo platform service on the co-processor stand-in, the EdgeIo network and
 * three points: a voltage input (0x201), a voltage output (0x301, fallback 2.5) and a dry contact
 * output (0x501). Discovered points land in /Discovered/points through a link.
 */
final class EdgeIoFixture
  implements AutoCloseable
{
  /**
   * MORE, ACE, NET and PORT are replaced as plain text. MORE's replacement is scanned by the later
   * replaces, so it must not contain the upper-case words "ACE" or "NET".
   */
  static final String STATION =
      "<p t='baja:Station'><p n='Services' t='baja:ServiceContainer'><p n='JobService' t='baja:JobService'/>MORE"
    + "<p n='EdgeIoPlatformService' t='platEdgeIo:EdgeIoPlatformService'><p n='port' v='PORT'/>ACE</p></p>"
    + "<p n='Drivers' t='driver:DriverContainer'>NET<p n='EdgeIoNetwork' t='edgeIo:EdgeIoNetwork'>"
    + "<p n='commLossTimeout' v='20'/><p n='local'><p n='points'>"
    + point("UI1", "NumericPoint", "Analog", 0x201, 0, "")
    + point("AO1", "NumericWritable", "Analog", 0x301, 128, "<p n='fallback'><p n='value' v='2.5'/><p n='status' v='{ok}'/></p>")
    + point("DO1", "BooleanWritable", "Digital", 0x501, 130, "")
    + "</p></p></p></p>"
    + "<p n='Discovered' t='baja:Component'><p n='points' t='baja:UnrestrictedFolder'/><p n='in' t='baja:Link'>"
    + "<p n='sourceOrd' v='station:|slot:/Drivers/EdgeIoNetwork/local/points'/>"
    + "<p n='sourceSlotName' v='discoveredPoints'/><p n='targetSlotName' v='points'/></p></p></p>";

  static String point(String name, String type, String kind, int id, int mode, String more)
  {
    // The point id is written in decimal, so 0x201 appears as 513, as in the duplicate-id fault
    // text. The mode is an EdgeIoModeEnum ordinal.
    return "<p n='" + name + "' t='control:" + type + "'>" + more + "<p n='proxyExt' t='edgeIo:EdgeIo" + kind + "ProxyExt'>"
      + "<p n='pointId' v='" + id + "'/><p n='pointMode' v='" + mode + "@edgeIo:EdgeIoModeEnum'/></p></p>";
  }

  /** The station with the given replacements of MORE (services), ACE (platform settings) and NET (drivers). */
  EdgeIoFixture(Path dir, String more, String ace, String net) throws Exception
  {
    processor = new EdgeIoProcessor(0).start();
    this.dir = dir;
    Path file = dir.resolve("station.xml");
    // PORT becomes the port the processor reports, so the platform service talks to it.
    Files.writeString(file, STATION.replace("PORT", String.valueOf(processor.getPort()))
      .replace("MORE", more).replace("ACE", ace).replace("NET", net));
    station = Launcher.start(file.toFile());
    network = get("/Drivers/EdgeIoNetwork");
  }

  EdgeIoFixture(Path dir) throws Exception { this(dir, "", "", ""); }

  @SuppressWarnings("unchecked")
  <T extends BObject> T get(String path)
  {
    // Unchecked: a wrong T fails with ClassCastException at the caller's assignment.
    return (T)BOrd.make("slot:" + path).get(station);
  }

  /** Waits until the co-processor's state shows the text. */
  void shows(String text) throws InterruptedException
  {
    until(() -> processor.toString().contains(text));
  }

  /** The heartbeats the co-processor received. */
  int heartbeats()
  {
    String s = processor.toString();
    // Expects state text such as "heartbeats 3, ...". The count is what lies between the prefix
    // and the first comma.
    return Integer.parseInt(s.substring("heartbeats ".length(), s.indexOf(',')));
  }

  static void until(BooleanSupplier done) throws InterruptedException
  {
    // Polls about 5 s at most, 100 times 50 ms.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    // Checked once more so that a timeout fails the test instead of passing silently.
    assertTrue(done.getAsBoolean());
  }

  public void close() throws Exception
  {
    station.stop();
    processor.close();
  }

  final EdgeIoProcessor processor;
  final Path dir;
  final BStation station;
  final BEdgeIoNetwork network;
}
