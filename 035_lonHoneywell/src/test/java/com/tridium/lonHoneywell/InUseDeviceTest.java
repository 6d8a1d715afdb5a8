package com.tridium.lonHoneywell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.datatypes.BLonCommConfig;
import javax.baja.lonworks.io.AppBuffer;
import javax.baja.lonworks.io.LonLinkLayer;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.lonworks.enums.BLonCompletionCode;
import com.tridium.lonworks.loncomm.NAppBuffer;
import com.tridium.lonworks.loncomm.NLonComm;
import com.tridium.sys.launcher.Launcher;

/**
 * The three devices in a station's LON network, built from their module's LNML files; the network's
 * link layer records the network variable updates that go out ("selector value" in hex).
 */
class InUseDeviceTest
{
  @TempDir Path dir;
  BStation station;
  BLonNetwork net;
  final List<String> sent = new ArrayList<>();

  @BeforeEach
  void start() throws Exception
  {
    // Points the user home at the test's temporary directory so that starting the station writes
    // nothing outside it.
    System.setProperty("baja.userHome", dir.resolve("user").toString());
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), "<p t=\"baja:Station\"><p n=\"Drivers\" t=\"driver:DriverContainer\">"
      + "<p n=\"Lon\" t=\"lonworks:LonNetwork\"><p n=\"Q7300\" t=\"lonHoneywell:Q7300\"/>"
      + "<p n=\"Xl10Chc1\" t=\"lonHoneywell:Xl10Chc1\"/><p n=\"Xl10Hyd2\" t=\"lonHoneywell:Xl10Hyd2\"/></p></p></p>");
    station = Launcher.start(f);
    net = (BLonNetwork)station.get("Drivers").asComponent().get("Lon");
    // The config is replaced before serviceStarted because the test relies on the network sending
    // through this recording link layer.
    net.set(BLonNetwork.lonCommConfig, new RecordingConfig());
    net.serviceStarted();
  }

  @AfterEach
  void stop() { station.stop(); }

  @Test
  void downloadWritesInUseBeforeAndZeroAfter()
  {
    for (String name : new String[] { "Q7300", "Xl10Chc1", "Xl10Hyd2" })
    {
      // Cleared for each device so that each assertion sees only that device's own download.
      sent.clear();
      device(name).download();
      // Only Xl10Chc1 writes a different configuration value (0x0960 = 2400, against 0x0834 = 2100
      // for the other two).
      String config = name.equals("Xl10Chc1") ? "3feb 0960" : "3feb 0834";
      assertEquals(List.of("3ffc 2a34", config, "3ffc 0000"), sent, name);
    }
  }

  @Test
  void configWriteWritesInUseAroundTheWrite()
  {
    BNetworkVariable nci = (BNetworkVariable)device("Xl10Hyd2").get("nciSetpoints");
    nci.set("occupiedHeat", BLonInteger.make("s16", 1900));
    // 0x076c is 1900, the occupiedHeat value just set. The in-use write comes before it and the
    // zero write after it.
    assertEquals(List.of("3ffc 2a34", "3feb 076c", "3ffc 0000"), sent);
  }

  @Test
  void configWriteDuringDownloadLeavesInUseSet()
  {
    BHoneywellInUseDevice d = device("Q7300");
    // A config write nested inside a download must not clear the in-use number. Only the end of
    // the outer download clears it.
    d.beginDownload();
    d.beginConfigWrite();
    d.endConfigWrite();
    // 10804 is 0x2a34, the value of the "3ffc 2a34" write.
    assertEquals(10804, d.getInUseNumber());
    d.endDownload();
    assertEquals(0, d.getInUseNumber());
  }

  BHoneywellInUseDevice device(String name) { return (BHoneywellInUseDevice)net.get(name); }

  /** A comm config whose link layer records each update and completes it. */
  public class RecordingConfig
    extends BLonCommConfig
  {
    public Type getType() { return TYPE; }

    public LonLinkLayer makeLonLinkLayer(LonComm comm, BLonNetwork network)
    {
      return new LonLinkLayer()
      {
        public void start() {}
        public void stop() {}
        public void sendLonMessage(AppBuffer msg)
        {
          NAppBuffer b = (NAppBuffer)msg;
          // For example, code bits 0x3f and a first data byte 0xfc give "3ffc". toHexString does
          // not pad, so a value below 0x1000 has fewer digits.
          StringBuilder s = new StringBuilder(Integer.toHexString(((b.getMessageCode() & 0x3f) << 8) | (b.getData()[0] & 0xff))).append(' ');
          // The remaining bytes follow as two hex digits each, so 0x2a then 0x34 give "2a34".
          for (int i = 1; i < b.getData().length; i++) s.append(String.format("%02x", b.getData()[i]));
          sent.add(s.toString());
          // Each update is completed at once with success under the same tag, so the comm stack
          // gets a response to every message it sends.
          NAppBuffer done = NAppBuffer.makeAppBuffer();
          done.setTag(b.getTag());
          done.setComplCode(BLonCompletionCode.succeeds);
          ((NLonComm)comm).handleResponseMessage(done);
        }
      };
    }
  }

  public static final Type TYPE = Sys.loadType(RecordingConfig.class);
}
