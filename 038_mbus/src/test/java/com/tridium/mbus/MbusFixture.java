package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.basicdriver.point.BBasicPollGroup;
import com.tridium.mbus.jobs.BMbusTxRxProfile;
import com.tridium.sys.launcher.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import standin.MbusMeter;

/**
 * A station with a serial M-Bus network on the meter stand-in's port (meters 1 and 2) and a TCP/IP
 * network on another stand-in (meter 5, three records a telegram). Meter 1 has a point for a record
 * it lacks (Pressure), meter 2 is addressed by secondary address. The licence check faults both networks, so startComm()
 * (the code behind the check) opens their comms. Timings are short, the reset delay none.
 */
final class MbusFixture
  implements AutoCloseable
{
  /**
   * With no retries and a 400 ms timeout, a missing meter fails after one short attempt.
   */
  static final String TIMINGS = "<p n='responseTimeout' v='400'/><p n='interMessageDelay' v='10'/>"
    + "<p n='initialisationDelay' v='0'/><p n='retryCount' v='0'/><p n='searchBaudRate' v='baud2400'/>";

  static final String STATION =
      "<p t='baja:Station'><p n='Services' t='baja:ServiceContainer'><p n='JobService' t='baja:JobService'/>"
    + "<p n='HistoryService' t='history:HistoryService'/></p>"
    + "<p n='Drivers' t='driver:DriverContainer'>"
    + "<p n='Serial' t='mbus:MbusNetwork'>" + TIMINGS
    + "<p n='serialPortConfig'><p n='portName' v='COM1'/><p n='loopbackPort' v='SERIAL'/></p>"
    + "<p n='Meter1' t='mbus:MbusDevice'><p n='primaryAddress' v='1'/><p n='baudRate' v='baud2400'/><p n='points'>"
    + point("Volume", "volume", "metresCubed", 1) + point("FlowTemp", "flowTemperature", "celsius", 1)
    + point("Pressure", "pressure", "bar", 1)
    + "<p n='SetVolume' t='control:NumericWritable'><p n='proxyExt' t='mbus:MbusProxyExt'>"
    + "<p n='mbusDifCode' v='mbus_integer32bit'/><p n='mbusVifCode' v='volumeLitres'/></p></p>"
    + "</p><p n='history'><p n='VolumeLog' t='mbus:MbusHistoryImport'><p n='historyId' v='/station/Meter1Volume'/>"
    + "<p n='description' v='volume'/><p n='mbusUnit' v='metresCubed'/><p n='recordNumber' v='1'/><p n='storageNumber' v='-1'/>"
    + "</p></p></p>"
    + "<p n='Meter2' t='mbus:MbusDevice'><p n='secondaryAddress' v='SECONDARY'/><p n='addressMode' v='secondary'/>"
    + "<p n='baudRate' v='baud2400'/><p n='points'>" + point("Volume", "volume", "metresCubed", 1) + "</p></p>"
    + "</p>"
    + "<p n='Tcp' t='mbus:MbusTcpIpNetwork'>" + TIMINGS + "<p n='internetAddress' v='127.0.0.1:TCP'/>"
    + "<p n='Meter5' t='mbus:MbusDevice'><p n='primaryAddress' v='5'/><p n='points'>"
    + point("Volume", "volume", "metresCubed", 1) + point("FlowTemp", "flowTemperature", "celsius", 2)
    + "</p></p></p></p></p>";

  /** A numeric point reading the record of the description and unit in the telegram of the record number. */
  static String point(String name, String description, String unit, int record)
  {
    return "<p n='" + name + "' t='control:NumericPoint'><p n='proxyExt' t='mbus:MbusProxyExt'>"
      + "<p n='description' v='" + description + "'/><p n='mbusUnit' v='" + unit + "'/><p n='recordNumber' v='" + record + "'/></p></p>";
  }

  MbusFixture(Path dir) throws Exception
  {
    bus = new MbusMeter(0).start();
    bus.add(1, "12345678");
    bus.add(2, "12945699");
    gateway = new MbusMeter(0).start();
    gateway.add(5, "87654321").setRecordsPerTelegram(3);
    Path file = dir.resolve("station.xml");
    Files.writeString(file, STATION.replace("SERIAL", String.valueOf(bus.getPort())).replace("TCP", String.valueOf(gateway.getPort()))
      .replace("SECONDARY", bus.get(2).getSecondaryAddress()));
    station = Launcher.start(file.toFile());
    serial = get("/Drivers/Serial");
    tcp = get("/Drivers/Tcp");
  }

  @SuppressWarnings("unchecked")
  <T extends BObject> T get(String path)
  {
    return (T)BOrd.make("slot:" + path).get(station);
  }

  /** Polls the network's poll groups now (the scheduler does not poll a network the licence faulted). */
  static void poll(BAbstractMbusNetwork network)
  {
    for (BBasicPollGroup g : BBasicPollGroup.getPollGroups(network)) g.poll();
  }

  /** The options with a short transmit profile. */
  static <T extends BComponent> T quick(T options)
  {
    // The options must have a txRxProfile property, or the cast fails.
    BMbusTxRxProfile p = (BMbusTxRxProfile)options.get("txRxProfile");
    p.setResponseTimeout(BRelTime.make(100));
    p.setRetryCount(0);
    p.setInterMessageDelay(BRelTime.make(10));
    return options;
  }

  BJob join(BOrd job) throws Exception
  {
    BJob j = (BJob)job.get(station);
    // A job still running after 60 s fails the test instead of hanging it.
    assertTrue(j.join(60000), "job ended");
    return j;
  }

  static void until(BooleanSupplier done) throws InterruptedException
  {
    // Up to 200 x 50 ms, 10 s, then a condition that still fails fails the test.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(done.getAsBoolean());
  }

  public void close() throws Exception
  {
    station.stop();
    bus.close();
    gateway.close();
  }

  final MbusMeter bus;
  final MbusMeter gateway;
  final BStation station;
  final BMbusNetwork serial;
  final BMbusTcpIpNetwork tcp;
}
