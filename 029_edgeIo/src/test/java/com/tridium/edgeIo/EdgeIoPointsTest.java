package com.tridium.edgeIo;

import static com.tridium.edgeIo.EdgeIoFixture.until;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.edgeIo.comm.EdgeIoListener;
import com.tridium.edgeIo.messages.BEdgeIoMessageTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.UpdateAnalog;
import com.tridium.edgeIo.point.BEdgeIoProxyExt;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Proxy points initialise, read and write through messages; the rules they rest on. */
class EdgeIoPointsTest
{
  @TempDir Path dir;

  @Test
  void pointsInitReadWriteAndStop() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      f.shows("point 201 mode 0 running");
      f.shows("point 301 mode 128 running analog 2.5");           // the fallback written at start
      f.shows("point 501 mode 130 running");

      // The co-processor reports this value, and the network passes it on to UI1.
      f.processor.set(0x201, "4.25");
      BNumericPoint ui = f.get("/Drivers/EdgeIoNetwork/local/points/UI1");
      // Both value and status must update, so a stale ok status cannot pass.
      until(() -> ui.getOut().getValue() == 4.25 && ui.getOut().getStatus().isOk());

      BNumericWritable ao = f.get("/Drivers/EdgeIoNetwork/local/points/AO1");
      ao.set(BDouble.make(6.75));
      f.shows("point 301 mode 128 running analog 6.75");
      BBooleanWritable dout = f.get("/Drivers/EdgeIoNetwork/local/points/DO1");
      dout.set(BBoolean.TRUE);
      f.shows("digital true");

      f.processor.set(0x301, "1.0");                             // a read-back that differs is written again
      f.shows("point 301 mode 128 running analog 1.0");
      f.shows("point 301 mode 128 running analog 6.75");

      ((BEdgeIoProxyExt)ao.getProxyExt()).setEnabled(false);
      // Disabling the ext sends the stop message for its point.
      f.shows("point 301 mode 128 stopped");
    }
  }

  @Test
  void aRemovedCopyWithTheSamePointIdLeavesTheOriginalReading() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      f.shows("point 201 mode 0 running");
      BComponent points = f.get("/Drivers/EdgeIoNetwork/local/points");
      BNumericPoint ui = f.get("/Drivers/EdgeIoNetwork/local/points/UI1");
      // The copy keeps pointId 0x201, which is 513 in decimal, hence the fault text.
      BNumericPoint copy = (BNumericPoint)ui.newCopy(true);
      points.add("UI1Copy", copy);
      assertEquals("Duplicate point id 513", ((BEdgeIoProxyExt)copy.getProxyExt()).getFaultCause());
      // Removing the duplicate must leave the original's point id registered. The read at the end
      // checks that.
      points.remove(copy);
      int n = f.heartbeats();                                     // what the removal sent has arrived
      f.network.heartbeat();
      until(() -> f.heartbeats() > n);

      f.processor.set(0x201, "3.5");
      until(() -> ui.getOut().getValue() == 3.5);
    }
  }

  @Test
  void voltageInputFaultsFromOverRangeUntilBelowReturnLevel() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      f.shows("point 201 mode 0 running");
      BEdgeIoProxyExt ext = (BEdgeIoProxyExt)((BNumericPoint)f.get("/Drivers/EdgeIoNetwork/local/points/UI1")).getProxyExt();
      // Over range: the ext faults while the value itself is still reported with ok status.
      f.processor.set(0x201, "10.5");
      until(() -> ext.getStatus().isFault() && ext.getReadValue().getStatus().isOk());
      assertEquals("inputOutOfRange", ext.getFaultCause());
      // Still above the return level, so the fault holds even though the value is below 10.5.
      f.processor.set(0x201, "10.45");
      // Wait for the new value to arrive first, so the fault check below sees its effect and not a
      // stale state.
      until(() -> ((BStatusNumeric)ext.getReadValue()).getValue() > 10.44);
      assertTrue(ext.getStatus().isFault());
      // Below the return level: the fault clears and the cause becomes "".
      f.processor.set(0x201, "10.39");
      until(() -> !ext.getStatus().isFault());
      assertEquals("", ext.getFaultCause());
    }
  }

  @Test
  void splitAndJoinedFramesAreParsed() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      f.shows("point 201 mode 0 running");
      BNumericPoint ui = f.get("/Drivers/EdgeIoNetwork/local/points/UI1");
      byte[] update = new UpdateAnalog(0x201, 7.5f).toByteArray();
      byte[] beat = new EdgeIoMessage(BEdgeIoMessageTypeEnum.heartBeat).toByteArray();
      // 5 is the type ordinal, 6 the payload length, 02 01 the id 0x201, and 40 F0 00 00 is 7.5 as
      // an IEEE float.
      assertArrayEquals(new byte[] { 5, 6, 2, 1, 0x40, (byte)0xF0, 0, 0 }, update);
      byte[] both = new byte[update.length + beat.length];
      System.arraycopy(beat, 0, both, 0, beat.length);
      System.arraycopy(update, 0, both, beat.length, update.length);

      // A second listener feeding the same network's local device, so the split can be controlled.
      EdgeIoListener listener = new EdgeIoListener(f.network);
      listener.receiveIncoming(both, 5);                          // heartbeat and part of the update
      // The 3 bytes of the update read so far must be held, not applied.
      assertNotEquals(7.5, ui.getOut().getValue());
      // The last 5 bytes complete the held frame.
      listener.receiveIncoming(java.util.Arrays.copyOfRange(both, 5, both.length), both.length - 5);
      until(() -> ui.getOut().getValue() == 7.5);
    }
  }

  @Test
  void outputDefaultsAreExportedWhenTheStationSaves() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      Path file = dir.resolve("edgeIo/ioDefaults.json");
      // The file exists before any save: the defaults were already exported at start, AO1 with its
      // 2.5 fallback.
      assertTrue(Files.readString(file).contains("\"301\": {\n    \"DefaultValue\": 2.5"));
      BNumericWritable ao = f.get("/Drivers/EdgeIoNetwork/local/points/AO1");
      ao.set(BNumericWritable.fallback, new BStatusNumeric(3.5, BStatus.ok));
      ((BBooleanWritable)f.get("/Drivers/EdgeIoNetwork/local/points/DO1")).set(BBooleanWritable.fallback, new BStatusBoolean(true, BStatus.ok));
      // Saving the station triggers the export.
      f.station.save();
      String json = Files.readString(file);
      assertTrue(json.contains("\"DefaultValue\": 3.5"), json);
      // DO1's boolean fallback is exported as a JSON boolean.
      assertTrue(json.contains("\"DefaultValue\": true"), json);
      assertFalse(json.contains("\"201\""), json);                 // inputs have no default
    }
  }
}
