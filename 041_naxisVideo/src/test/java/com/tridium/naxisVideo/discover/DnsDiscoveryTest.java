package com.tridium.naxisVideo.discover;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.discover.dns.DnsMessage;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;

/** The multicast DNS query the network sends, and a camera's answer made into a discovered camera. */
class DnsDiscoveryTest
{
  static void name(DataOutputStream out, String... labels) throws IOException
  {
    for (String l : labels) { out.writeByte(l.length()); out.writeBytes(l); }
  }

  static void record(DataOutputStream out, int type, byte[] data) throws IOException
  {
    out.writeShort(type);
    out.writeShort(0x8001);
    out.writeInt(120);
    out.writeShort(data.length);
    out.write(data);
  }

  @Test
  void theQueryAsksForTheAxisVideoService() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DnsMessage.make_PTR_RequestMessage(BAxisVideoNetwork.AXIS_VIDEO_SERVICE).write(new DataOutputStream(bytes));
    ByteArrayOutputStream expected = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(expected);
    out.write(new byte[] { 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
    name(out, "_axis-video", "_tcp", "local", "");
    out.writeShort(12);
    out.writeShort(1);
    assertArrayEquals(expected.toByteArray(), bytes.toByteArray());
  }

  @Test
  void anAnswerBecomesACamera() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.write(new byte[] { 0, 0, (byte)0x84, 0, 0, 0, 0, 1, 0, 0, 0, 3 });
    name(out, "_axis-video", "_tcp", "local", "");
    ByteArrayOutputStream ptr = new ByteArrayOutputStream();
    name(new DataOutputStream(ptr), "AXIS M3045 - ACCC8E000001");
    ptr.write(new byte[] { (byte)0xc0, 12 });
    record(out, 12, ptr.toByteArray());
    // the service record's name points back into the message after its own label
    name(out, "AXIS M3045 - ACCC8E000001");
    out.write(new byte[] { (byte)0xc0, 12 });
    record(out, 33, new byte[] { 0, 0, 0, 0, 0x1f, (byte)0x90, 0 });
    name(out, "axis-accc8e000001", "local", "");
    byte[] txt = "\u000fmacaddress=ACCC8E000001\u0005x=1&2".getBytes("ISO-8859-1");
    txt[0] = 23;
    record(out, 16, txt);
    name(out, "axis-accc8e000001", "local", "");
    record(out, 1, new byte[] { (byte)192, (byte)168, 1, 90 });

    DnsMessage answer = DnsMessage.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    BAxisCameraDiscoveryLeaf[] leaves = BAxisVideoNetwork.makeDiscoveryLeaves(new DnsMessage[] { answer, answer });
    assertEquals(1, leaves.length);

    BAxisVideoCamera cam = new BAxisVideoCamera();
    leaves[0].updateTarget(cam);
    BAxisVideoCameraDeviceId id = (BAxisVideoCameraDeviceId)cam.getVideoDeviceId();
    assertEquals("192.168.1.90", id.getUrlAddress());
    assertEquals(8080, id.getWebPort());
    assertEquals("AXIS M3045 - ACCC8E000001(ACCC8E000001)", id.getDescription());
    assertEquals("192.168.1.90/axis-media/media.amp", cam.getHostName());
    assertTrue(leaves[0].isExisting(cam));
  }
}
