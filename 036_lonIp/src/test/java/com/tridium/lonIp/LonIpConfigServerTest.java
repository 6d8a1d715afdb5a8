package com.tridium.lonIp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.status.BStatus;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.enums.BMemberStateEnum;
import com.tridium.lonIp.enums.BStatusAuxCommandEnum;

import standin.LonIpDevice;

/**
 * The station as configuration server of a device and of a member that never answers;
 * the member diagnostics, which fire the channel's statusResponse.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LonIpConfigServerTest
{
  @TempDir static Path dir;
  static LonIpDevice device;
  static BStation station;
  static int port;

  @BeforeAll
  static void start() throws Exception
  {
    device = new LonIpDevice(0, BSubnetNode.make(1, 5), "ahu1").start();
    port = LonIpStations.freePort();
    station = LonIpStations.start(dir, "server", port, LonIpStations.freePort(), true,
      "device:" + device.getPort(), "ghost:" + LonIpStations.freePort());
    LonIpStations.startPastCheck(LonIpStations.network(station));
  }

  @AfterAll
  static void stop()
  {
    station.stop();
    device.close();
  }

  @Test
  @Order(1)
  void serverBringsMembersUpToDate() throws Exception
  {
    BChannelMember m = LonIpStations.member(station, "device");
    LonIpStations.waitUpToDate(m);
    assertEquals(BMemberStateEnum.UpToDate, m.getIState());
    assertEquals(device.getNeuronId(), m.getNeuronId());
    assertEquals(device.getSubnetNode(), m.getSubnetNode());
    BChannelMember me = LonIpStations.network(station).getIpChannel().getLocalMember();
    assertEquals(port, me.getIpUcPort());
    assertEquals(BMemberStateEnum.UpToDate, me.getIState());
  }

  @Test
  @Order(2)
  void silentMemberFaultsAfterFiveTries() throws Exception
  {
    BChannelMember m = LonIpStations.member(station, "ghost");
    // the state goes to Error before the fault cause is set: wait for both
    LonIpStations.waitUntil(() -> m.getIState() == BMemberStateEnum.Error && !m.getFaultCause().isEmpty(), 15000);
    assertEquals(BStatus.fault, m.getStatus());
    assertTrue(m.getFaultCause().startsWith("Device will not "), m.getFaultCause());
  }

  @Test
  @Order(3)
  void memberDiagnosticsFireStatusResponse() throws Exception
  {
    BChannelMember m = LonIpStations.member(station, "device");
    m.getStatistics();
    LonIpStations.waitUntil(() -> LonIpStations.response(station).startsWith("device,cleared"), 3000);
    assertTrue(LonIpStations.response(station).matches("device,cleared .* members 1, sent \\d+ packets .*"), LonIpStations.response(station));

    m.getStatusAux(BStatusAuxCommandEnum.Registration);
    LonIpStations.waitUntil(() -> LonIpStations.response(station).contains("device configuration of"), 3000);
    assertTrue(LonIpStations.response(station).contains("neuron id " + device.getNeuronId()), LonIpStations.response(station));

    m.getStatusAux(BStatusAuxCommandEnum.Membership);
    LonIpStations.waitUntil(() -> LonIpStations.response(station).contains("ackType"), 3000);
    assertEquals("device, received ackType=AckNotSupported??", LonIpStations.response(station));

    m.update();
    LonIpStations.waitUntil(() -> device.getName().equals("device"), 5000);
    assertEquals("device", device.getName());
  }

  @Test
  @Order(4)
  void memberActionsStopWithTheStationAndWorkInTheNext() throws Exception
  {
    station.stop();
    assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("LonIp.memberAction")));
    station = LonIpStations.start(dir, "again", LonIpStations.freePort(), LonIpStations.freePort(), true, "device:" + device.getPort());
    LonIpStations.member(station, "device").getStatistics();
    LonIpStations.waitUntil(() -> LonIpStations.response(station).startsWith("device,cleared"), 3000);
    assertTrue(LonIpStations.response(station).startsWith("device,cleared"));
  }
}
