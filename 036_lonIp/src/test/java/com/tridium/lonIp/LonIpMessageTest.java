package com.tridium.lonIp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import javax.baja.lonworks.datatypes.BNeuronId;

import org.junit.jupiter.api.Test;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.link.LonIpAddress;
import com.tridium.lonIp.messages.*;

/** The channel packets on the wire, the reply address rules, and BDateTime.main. */
class LonIpMessageTest
{
  static LonIpMessage wire(LonIpMessage m)
  {
    m.sequenceNumber = 0x01020304;
    byte[] b = m.toNetworkBytes();
    assertEquals(b.length, ((b[0] & 0xff) << 8) | (b[1] & 0xff));
    assertEquals(m.packetType, b[3] & 0xff);
    assertArrayEquals(new byte[] { 1, 2, 3, 4 }, java.util.Arrays.copyOfRange(b, 12, 16));
    LonIpMessage r = LonIpMessage.make(b);
    assertSame(m.getClass(), r.getClass());
    assertEquals(m.toString(), r.toString());
    return r;
  }

  @Test
  void packetsSurviveTheWire() throws Exception
  {
    DeviceRegistration dr = new DeviceRegistration(113);
    dr.ucIpAdr = BIpAddress.make(InetAddress.getLoopbackAddress());
    dr.ucIpPort = 1628;
    dr.dateTime = BDateTime.make();
    dr.id = new byte[] { 1, 2, 3, 4, 5, 6 };
    dr.name = "ahu1";
    wire(dr);

    ChannelMembership cm = new ChannelMembership();
    cm.ips = new BIpAddress[] { dr.ucIpAdr };
    cm.ports = new int[] { 1700 };
    cm.chanRouteTime = new BDateTime[] { dr.dateTime };
    wire(cm);

    ChannelRouting cr = new ChannelRouting();
    cr.nids = new BNeuronId[] { BNeuronId.make(dr.id) };
    cr.snRec = new ChannelRouting.SubnetNodeRecord[] { new ChannelRouting.SubnetNodeRecord() };
    ChannelRouting.DomainRecord d = new ChannelRouting.DomainRecord();
    d.subnetMask[0] = 3;
    cr.domRec = new ChannelRouting.DomainRecord[] { d };
    wire(cr);

    RequestMessage rm = new RequestMessage(104, dr.dateTime);
    rm.clear = true;
    rm.ipAddress = dr.ucIpAdr;
    assertEquals(rm.requestId, ((RequestMessage)wire(rm)).requestId);
    Acknowledge ack = new Acknowledge();
    ack.ackType = 4;
    wire(ack);
    wire(new StatisticsResp(new Statistics()));

    byte[] unknown = new RequestMessage(96).toNetworkBytes();
    unknown[3] = 50;
    assertEquals(50, LonIpMessage.make(unknown).packetType);
    assertThrows(IllegalArgumentException.class, () -> LonIpMessage.make(new byte[10]));
  }

  @Test
  void replyGoesWhereTheNatHeaderSays() throws Exception
  {
    BIpLonNetworkConfig cfg = new BIpLonNetworkConfig();
    cfg.setNatIpAddress(BIpAddress.make(InetAddress.getByName("203.0.113.5")));
    cfg.setRcvPort(1640);
    RequestMessage rm = new RequestMessage(96);
    rm.addExtendedNat(cfg, false);
    LonIpMessage r = LonIpMessage.make(rm.toNetworkBytes());
    r.setSrcAddress(InetAddress.getLoopbackAddress());
    r.setSrcPort(5000);
    assertEquals("203.0.113.5:1640", LonIpAddress.make(r).toString());
    r.hasExtendedNat = false;
    assertEquals("127.0.0.1:5000", LonIpAddress.make(r).toString());
  }

  @Test
  void dateTimeMainPrintsTwoStamps()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try { BDateTime.main(new String[0]); }
    finally { System.setOut(out); }
    String[] lines = buf.toString().trim().split("\\R");
    assertEquals(2, lines.length);
    assertTrue(lines[0].startsWith("cd c6 d8 99  "), lines[0]);
    assertTrue(lines[1].startsWith("cd c1 44 c6  "), lines[1]);
  }
}
