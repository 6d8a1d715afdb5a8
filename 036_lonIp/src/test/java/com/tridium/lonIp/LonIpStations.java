package com.tridium.lonIp;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.control.BStringWritable;
import javax.baja.sys.BStation;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpLonCommConfig;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.enums.BMemberStateEnum;
import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonworks.loncomm.NLonComm;
import com.tridium.sys.launcher.Launcher;

/**
 * Test stations with a LON/IP network on 127.0.0.1, and the start of the link layer's parts past
 * its licence check (the licence stand-in refuses the feature, as it must).
 */
final class LonIpStations
{
  static
  {
    try
    {
      Path home = Files.createTempDirectory("lonIp");
      System.setProperty("baja.userHome", home.resolve("user").toString());
      System.setProperty("baja.daemonHome", home.resolve("daemon").toString());
    }
    catch (Exception e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private LonIpStations() {}

  static int freePort() throws Exception
  {
    try (DatagramSocket s = new DatagramSocket(0)) { return s.getLocalPort(); }
  }

  /**
   * A station with a LON/IP network on the ports; a client names the configuration server's port,
   * members are "name:port" entries on 127.0.0.1.
   */
  static BStation start(Path dir, String name, int rcvPort, int serverPort, boolean isServer, String... members) throws Exception
  {
    StringBuilder m = new StringBuilder();
    for (String e : members)
    {
      String[] f = e.split(":");
      m.append("<p n=\"").append(f[0]).append("\" t=\"lonIp:ChannelMember\"><p n=\"cnName\" v=\"").append(f[0])
        .append("\"/><p n=\"ipUcAddress\" v=\"127.0.0.1\"/><p n=\"ipUcPort\" v=\"").append(f[1]).append("\"/></p>");
    }
    String xml = "<p t=\"baja:Station\"><p n=\"stationName\" v=\"" + name + "\"/>"
      + "<p n=\"Services\" t=\"baja:ServiceContainer\"><p n=\"PlatformServices\" t=\"platform:PlatformServiceContainer\">"
      + "<p n=\"TcpIpPlatformService\" t=\"platform:TcpIpPlatformService\"/></p></p>"
      + "<p n=\"Drivers\" t=\"driver:DriverContainer\"><p n=\"LonIpNetwork\" t=\"lonIp:LonIpNetwork\"><p n=\"ipChannel\">"
      + "<p n=\"networkConfig\"><p n=\"isConfigServer\" v=\"" + isServer + "\"/><p n=\"rcvPort\" v=\"" + rcvPort + "\"/>"
      + "<p n=\"configServerIp\" v=\"" + (isServer ? "0.0.0.0" : "127.0.0.1") + "\"/>"
      + "<p n=\"configServerPort\" v=\"" + serverPort + "\"/><p n=\"netName\" v=\"" + name + "\"/>"
      + "<p n=\"myIpAddress\" v=\"127.0.0.1\"/></p>"
      + "<p n=\"memberTable\">" + m + "</p></p></p></p>"
      + "<p n=\"Responses\" t=\"control:StringWritable\"><p n=\"fromChannel\" t=\"baja:Link\">"
      + "<p n=\"sourceOrd\" v=\"station:|slot:/Drivers/LonIpNetwork/ipChannel\"/><p n=\"sourceSlotName\" v=\"statusResponse\"/>"
      + "<p n=\"targetSlotName\" v=\"set\"/></p></p></p>";
    File f = dir.resolve(name + ".xml").toFile();
    Files.writeString(f.toPath(), xml);
    return Launcher.start(f);
  }

  static BLonIpNetwork network(BStation s) { return (BLonIpNetwork)s.get("Drivers").asComponent().get("LonIpNetwork"); }

  static BChannelMember member(BStation s, String name) { return (BChannelMember)network(s).getIpChannel().getMemberTable().get(name); }

  /** The last text the channel's statusResponse topic fired (linked to the Responses point). */
  static String response(BStation s) { return ((BStringWritable)s.get("Responses")).getFallback().getValue(); }

  static void waitUpToDate(BChannelMember m) throws InterruptedException
  {
    waitUntil(() -> m.getIState() == BMemberStateEnum.UpToDate, 15000);
  }

  /**
   * Does what LonIpLinkLayer.start() does after its licence check: the listeners, the channel
   * socket, the receive, transmit and application buffer threads, the channel monitor and the
   * configuration server.
   */
  static LonIpLinkLayer startPastCheck(BLonIpNetwork net) throws Exception
  {
    LonIpLinkLayer link = (LonIpLinkLayer)field(BIpLonCommConfig.class, "ipLinkLayer").get(net.getLonCommConfig());
    NLonComm comm = (NLonComm)net.lonComm();
    BIpLonNetworkConfig cfg = net.getIpChannel().getNetworkConfig();
    set(link, "nmListener", new NetMangementListener(link, comm, net));
    set(link, "rtrListener", new RouterListener(link, comm, net));
    set(link, "udpPort", new DatagramSocket(cfg.getRcvPort(), cfg.getMyIpAddress().getInetAddress()));
    set(link, "done", false);
    String[][] parts = { { "AppBufferReceive", "appBuffRcv", "appThread" }, { "UdpReceiveDriver", "rcvDriver", "rcvThread" },
      { "UdpTransmitDriver", "xmitDriver", "xmitThread" } };
    for (String[] p : parts)
    {
      Constructor<?> c = Class.forName(LonIpLinkLayer.class.getName() + "$" + p[0]).getDeclaredConstructor(LonIpLinkLayer.class);
      c.setAccessible(true);
      Runnable r = (Runnable)c.newInstance(link);
      Thread t = new Thread(r, p[0]);
      set(link, p[1], r);
      set(link, p[2], t);
      t.start();
    }
    ((ChannelMonitor)field(LonIpLinkLayer.class, "channelMon").get(link)).start();
    ((ConfigServer)field(LonIpLinkLayer.class, "configSrv").get(link)).start();
    return link;
  }

  static void waitUntil(BooleanSupplier done, long ms) throws InterruptedException
  {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(50);
  }

  static Field field(Class<?> c, String name) throws Exception
  {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  private static void set(Object o, String name, Object v) throws Exception { field(o.getClass(), name).set(o, v); }
}
