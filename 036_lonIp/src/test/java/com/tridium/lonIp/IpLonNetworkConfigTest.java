package com.tridium.lonIp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BStation;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpLonCommConfig;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import com.tridium.sys.launcher.Launcher;

/** The station's own address from the platform's adapters, and its ports. */
class IpLonNetworkConfigTest
{
  static BStation station;
  static BIpLonNetworkConfig cfg;

  @BeforeAll
  static void start(@TempDir Path dir) throws Exception
  {
    String xml = "<p t=\"baja:Station\"><p n=\"stationName\" v=\"cfg\"/><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"PlatformServices\" t=\"platform:PlatformServiceContainer\"><p n=\"TcpIpPlatformService\" t=\"platform:TcpIpPlatformService\"/></p></p>"
      + "<p n=\"Drivers\" t=\"driver:DriverContainer\"><p n=\"LonIpNetwork\" t=\"lonIp:LonIpNetwork\"><p n=\"ipChannel\"><p n=\"networkConfig\">"
      + "<p n=\"rcvPort\" v=\"" + LonIpStations.freePort() + "\"/><p n=\"configServerPort\" v=\"1700\"/>"
      + "<p n=\"myIpAddress\" v=\"198.51.100.254\"/></p></p></p></p></p>";
    Path f = dir.resolve("cfg.xml");
    Files.writeString(f, xml);
    station = Launcher.start(f.toFile());
    cfg = LonIpStations.network(station).getIpChannel().getNetworkConfig();
  }

  @AfterAll
  static void stop() { station.stop(); }

  @Test
  void ownAddressFollowsThePlatformAdapters() throws Exception
  {
    BTcpIpPlatformService svc = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    List<String> names = new ArrayList<>(), ips = new ArrayList<>();
    for (BTcpIpAdapterSettings a : svc.getSettings().getAdapters().getChildren(BTcpIpAdapterSettings.class))
    {
      if (!a.getIsAdapterEnabled()) continue;
      names.add(SlotPath.escape(a.getDescription()));
      ips.add(a.getIpAddress());
    }
    BEnumRange range = cfg.getAdapter().getRange();
    for (int i = 0; i < names.size(); i++) assertEquals(names.get(i), range.getTag(i));
    assertEquals(ips.get(0), cfg.getMyIpAddress().getInetAddress().getHostAddress());

    BTcpIpAdapterSettings extra = new BTcpIpAdapterSettings();
    extra.setDescription("second card");
    extra.setIpAddress("127.0.0.2");
    svc.getSettings().getAdapters().add("extra", extra);
    Object link = LonIpStations.field(BIpLonCommConfig.class, "ipLinkLayer").get(LonIpStations.network(station).getLonCommConfig());
    cfg.setAdapter(BDynamicEnum.make(9, BEnumRange.make(new int[] { 9 }, new String[] { SlotPath.escape("second card") })));
    assertEquals("127.0.0.2", cfg.getMyIpAddress().toString());
    assertNotSame(link, LonIpStations.field(BIpLonCommConfig.class, "ipLinkLayer").get(LonIpStations.network(station).getLonCommConfig()));
    assertEquals("Unlicensed", LonIpStations.network(station).getFaultCause());
  }

  @Test
  void firstStartMovesTheOldServerPortOnce()
  {
    assertEquals(1700, cfg.getLonIpConfigServerPort().getPublicServerPort());
    assertEquals(1700, cfg.getLonIpConfigServerPort().getLocalServerPort());
    assertFalse(Flags.isHidden(cfg, BIpLonNetworkConfig.lonIpConfigServerPort));
    cfg.getLonIpConfigServerPort().setPublicServerPort(1800);
    cfg.fw(11, null, null, null, null);
    assertEquals(1800, cfg.getLonIpConfigServerPort().getPublicServerPort());
  }

  @Test
  void serverAddressShownOnlyToClients()
  {
    assertTrue(Flags.isHidden(cfg, BIpLonNetworkConfig.configServerIp));
    cfg.setIsConfigServer(false);
    assertFalse(Flags.isHidden(cfg, BIpLonNetworkConfig.configServerIp));
    cfg.setIsConfigServer(true);
    assertEquals(BIpAddress.DEFAULT, cfg.getNatIpAddress());
  }
}
