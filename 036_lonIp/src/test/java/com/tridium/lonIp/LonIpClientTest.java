package com.tridium.lonIp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BMemberTable;
import com.tridium.lonIp.enums.BMemberStateEnum;

import standin.LonIpDevice;

/**
 * A client station registers with the configuration server (another station), takes the
 * channel membership and the routing of each member.
 */
class LonIpClientTest
{
  @Test
  void clientJoinsTheChannel(@TempDir Path dir) throws Exception
  {
    LonIpDevice device = new LonIpDevice(0, BSubnetNode.make(1, 5), "ahu1").start();
    int sPort = LonIpStations.freePort(), csPort = LonIpStations.freePort(), cPort = LonIpStations.freePort();
    BStation server = LonIpStations.start(dir, "server", sPort, csPort, true, "device:" + device.getPort(), "client:" + cPort);
    BStation client = LonIpStations.start(dir, "client", cPort, csPort, false);
    try
    {
      LonIpStations.startPastCheck(LonIpStations.network(server));
      LonIpStations.startPastCheck(LonIpStations.network(client));
      BMemberTable t = LonIpStations.network(client).getIpChannel().getMemberTable();
      LonIpStations.waitUntil(() -> t.getChannelMembers().length == 3
        && java.util.Arrays.stream(t.getChannelMembers()).allMatch(m -> m.getIState() == BMemberStateEnum.UpToDate), 20000);

      BChannelMember d = t.findEntry(java.net.InetAddress.getLoopbackAddress(), device.getPort());
      assertEquals(BMemberStateEnum.UpToDate, d.getIState());
      assertEquals(device.getNeuronId(), d.getNeuronId());
      BChannelMember s = t.findEntry(java.net.InetAddress.getLoopbackAddress(), sPort);
      assertEquals(BMemberStateEnum.UpToDate, s.getIState());
      assertEquals(LonIpStations.network(server).getLocalLonDevice().getDeviceData().getNeuronId(), s.getNeuronId());

      BChannelMember c = LonIpStations.member(server, "client");
      LonIpStations.waitUpToDate(c);
      assertEquals(LonIpStations.network(client).getLocalLonDevice().getDeviceData().getNeuronId(), c.getNeuronId());
    }
    finally
    {
      client.stop();
      server.stop();
      device.close();
    }
  }
}
