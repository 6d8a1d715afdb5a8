package com.tridium.lonIp;

import static org.junit.jupiter.api.Assertions.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Arrays;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BLocal;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonIp.messages.RequestMessage;

import standin.LonIpDevice;

/** The link layer carries LonTalk over the channel, once started past its licence check. */
class LonIpLinkTest
{
  static LonIpDevice device;
  static BStation station;
  static BLonIpNetwork net;
  static int port;
  static String faultAtStart;
  static boolean portFreeAtStart;

  @BeforeAll
  static void start(@TempDir Path dir) throws Exception
  {
    device = new LonIpDevice(0, BSubnetNode.make(1, 5), "ahu1").start();
    port = LonIpStations.freePort();
    station = LonIpStations.start(dir, "link", port, LonIpStations.freePort(), true, "device:" + device.getPort());
    net = LonIpStations.network(station);
    faultAtStart = net.getFaultCause();
    try (DatagramSocket s = new DatagramSocket(port, InetAddress.getLoopbackAddress())) { portFreeAtStart = true; }
    LonIpStations.startPastCheck(net);
    LonIpStations.waitUpToDate(LonIpStations.member(station, "device"));
  }

  @AfterAll
  static void stop()
  {
    station.stop();
    device.close();
  }

  @Test
  void licenceCheckKeepsTheLinkDown()
  {
    assertEquals("Unlicensed", faultAtStart);
    assertTrue(portFreeAtStart);
  }

  @Test
  void carriesLonTalkBothWays() throws Exception
  {
    LonMessage r = net.lonComm().sendRequest(device.getSubnetNode(), new LonMessage(0x61));
    assertEquals(0x21, r.getMessageCode());
    assertArrayEquals(device.getNeuronId().getByteArray(), Arrays.copyOf(r.getData(), 6));

    BDeviceData dd = net.getLocalLonDevice().getDeviceData();
    r = device.request(LonIpDevice.station(port), dd.getSubnetNodeId(), new LonMessage(0x61));
    assertEquals(0x21, r.getMessageCode());
    assertArrayEquals(dd.getNeuronId().getByteArray(), Arrays.copyOf(r.getData(), 6));

    r = device.request(LonIpDevice.station(port), dd.getNeuronId(), new LonMessage(0x6c, new byte[] { 0 }));
    assertEquals(0x2c, r.getMessageCode());
    assertEquals(BLonNodeState.configOffline, dd.getNodeState());
  }

  @Test
  void localNodeAnswersFromItsImageOnly() throws Exception
  {
    LonMessage r = net.lonComm().sendRequest(BLocal.DEFAULT, new LonMessage(0x6d, new byte[] { 0, 0, 1, 4 }));
    assertEquals(0x2d, r.getMessageCode());
    assertArrayEquals(new byte[] { 0x10, 0x53, 0x38, 0x37 }, r.getData());
    LonException e = assertThrows(LonException.class, () -> net.lonComm().sendRequest(BLocal.DEFAULT, new LonMessage(0x51)));
    assertEquals("No local neuron for lonIp local device.", e.getMessage());
  }

  @Test
  void routerRequestsGetTheChannelMasks() throws Exception
  {
    BSubnetNode me = net.getLocalLonDevice().getDeviceData().getSubnetNodeId();
    LonMessage r = device.request(LonIpDevice.station(port), me, new LonMessage(0x7d, new byte[] { 1 }));
    assertEquals(0x3d, r.getMessageCode());
    assertEquals(0x03, r.getData()[1]);
    assertEquals(0x1d, device.request(LonIpDevice.station(port), me, new LonMessage(0x7d, new byte[] { 9 })).getMessageCode());
  }

  @Test
  void oneDatagramMayHoldSeveralPackets() throws Exception
  {
    byte[] a = new RequestMessage(96).toNetworkBytes(), b = new RequestMessage(99).toNetworkBytes();
    byte[] both = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, both, a.length, b.length);
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress()))
    {
      s.setSoTimeout(3000);
      s.send(new DatagramPacket(both, both.length, InetAddress.getLoopbackAddress(), port));
      int[] types = new int[2];
      for (int i = 0; i < 2; i++)
      {
        DatagramPacket p = new DatagramPacket(new byte[1600], 1600);
        s.receive(p);
        types[i] = LonIpMessage.make(p.getData()).packetType;
      }
      Arrays.sort(types);
      assertArrayEquals(new int[] { 112, 113 }, types);

      // Each packet counts its own length in the statistics.
      RequestMessage clear = new RequestMessage(96);
      clear.clear = true;
      String stats = "";
      for (LonIpMessage m : new LonIpMessage[] { clear, new RequestMessage(96), new RequestMessage(96) })
      {
        byte[] req = m.toNetworkBytes();
        s.send(new DatagramPacket(req, req.length, InetAddress.getLoopbackAddress(), port));
        DatagramPacket p = new DatagramPacket(new byte[1600], 1600);
        s.receive(p);
        stats = LonIpMessage.make(p.getData()).toString();
      }
      java.util.regex.Matcher mt = java.util.regex.Pattern.compile("received (\\d+) packets \\(0 data, (\\d+) bytes").matcher(stats);
      assertTrue(mt.find(), stats);
      assertEquals(36 * Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2)), stats);
    }
  }
}
