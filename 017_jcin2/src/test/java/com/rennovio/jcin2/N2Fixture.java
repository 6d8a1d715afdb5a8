package com.rennovio.jcin2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.sys.launcher.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;

import standin.N2Bus;

/**
 * A station whose N2 network's serial port is the N2 bus stand-in with an N2 Open controller at 1
 * (code 16), an N2B controller at 2 and a DX-9100 at 3. The licence check faults the network, so
 * startComm() (the code behind the check) opens the port.
 */
final class N2Fixture
  implements AutoCloseable
{
  static final String STATION =
      "<p t='baja:Station'><p n='Services' t='baja:ServiceContainer'><p n='JobService' t='baja:JobService'/></p>"
    + "<p n='Drivers' t='driver:DriverContainer'><p n='N2' t='jcin2:JciN2Network'>"
    + "<p n='serialPortConfig'><p n='portName' v='COM1'/><p n='loopbackPort' v='PORT'/></p>"
    + "<p n='Ahu1' t='jcin2:JciN2ODevice'><p n='address' v='1'/><p n='points'>"
    + point("SupplyTemp", "NumericPoint", "JciN2ONumericProxyExt", "analogInput", 1, "")
    + point("Fan", "BooleanWritable", "JciN2OBooleanProxyExt", "binaryOutput", 2, "")
    + point("Limit", "NumericWritable", "JciN2ONumericProxyExt", "analogDataFloat", 3, "")
    + "</p></p>"
    + "<p n='Vav2' t='jcin2:JciN2BDevice'><p n='address' v='2'/><p n='points'>"
    + point("ZoneTemp", "NumericPoint", "JciN2BNumericProxyExt", "analogInput", 4, "<p n='useCov' t='baja:Boolean' v='true'/>")
    + point("Flow", "NumericWritable", "JciN2BNumericProxyExt", "analogDataFloat", 1, "")
    + "</p></p>"
    + "<p n='Dx3' t='jcin2:JciDx9100Device'><p n='address' v='3'/><p n='points'>"
    + point("Runtime", "NumericWritable", "JciS91NumericProxyExt", "analogDataInteger", 1, "")
    + point("Outdoor", "NumericPoint", "JciS91NumericProxyExt", "analogInput", 9, "")
    + point("Filter", "BooleanPoint", "JciS91BooleanProxyExt", "binaryInput", 3, "")
    + "</p></p>"
    + "</p></p></p>";

  static String point(String name, String type, String ext, String npt, int npa, String more)
  {
    return "<p n='" + name + "' t='control:" + type + "'><p n='proxyExt' t='jcin2:" + ext + "'>"
      + "<p n='networkPointType' v='" + npt + "'/><p n='networkPointAddress' v='" + npa + "'/>" + more + "</p></p>";
  }

  N2Fixture(Path dir) throws Exception
  {
    bus = new N2Bus(0).start();
    bus.add(1, 16);
    bus.add(2, 0x77);
    bus.add(3, 0x15);
    Path file = dir.resolve("station.xml");
    Files.writeString(file, STATION.replace("PORT", String.valueOf(bus.getPort())));
    station = Launcher.start(file.toFile());
    network = get("/Drivers/N2");
  }

  @SuppressWarnings("unchecked")
  <T extends BObject> T get(String path)
  {
    return (T)BOrd.make("slot:" + path).get(station);
  }

  static void until(BooleanSupplier done) throws InterruptedException
  {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(done.getAsBoolean());
  }

  public void close() throws Exception
  {
    station.stop();
    bus.close();
  }

  final N2Bus bus;
  final BStation station;
  final BJciN2Network network;
}
