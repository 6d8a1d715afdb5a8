package com.rennovio.jcin2;

import static com.rennovio.jcin2.N2Fixture.until;
import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jcin2.point.BJciN2ProxyExt;
import com.rennovio.jcin2.point.BJciN2BProxyExt;

import java.nio.file.Path;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Proxy points read, write and command setpoints, and take reported changes of state. */
class JciN2ProxyPointsTest
{
  @TempDir Path dir;

  static BJciN2ProxyExt proxy(N2Fixture f, String path) { return (BJciN2ProxyExt)((BControlPoint)f.get(path)).getProxyExt(); }

  static double number(BJciN2ProxyExt px) { return ((BStatusNumeric)px.getReadValue()).getValue(); }

  @Test
  void n2OpenObjectsReadWriteSetpointAndChangeOfState() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      f.network.startComm();
      BJciN2ODevice ahu = f.get("/Drivers/N2/Ahu1");
      ahu.doPing();
      f.bus.set(1, 1, 1, 21.5);
      BJciN2ProxyExt supply = proxy(f, "/Drivers/N2/Ahu1/points/SupplyTemp");
      supply.poll();
      assertEquals(21.5, number(supply), 1e-6);

      BBooleanWritable fan = f.get("/Drivers/N2/Ahu1/points/Fan");
      fan.invoke(BBooleanWritable.set, BBoolean.TRUE, null);
      until(() -> f.bus.get(1, 4, 2) == 1 && ((BStatusBoolean)proxy(f, "/Drivers/N2/Ahu1/points/Fan").getReadValue()).getValue());
      assertTrue(proxy(f, "/Drivers/N2/Ahu1/points/Fan").getReadValue().getStatus().isOverridden());

      BNumericWritable limit = f.get("/Drivers/N2/Ahu1/points/Limit");
      limit.invoke(limit.getAction("Setpoint"), BDouble.make(55), null);
      until(() -> f.bus.get(1, 5, 3) == 55);

      ahu.doPing();
      ahu.doPing();                   // acknowledges the changes reported
      f.bus.set(1, 3, 8, 1);          // an object without a point
      f.bus.set(1, 1, 1, 23);
      ahu.doPing();
      assertEquals(23, number(supply), 1e-6);
    }
  }

  @Test
  void n2bPointsSignUpForChangesAndWrite() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      f.network.startComm();
      BJciN2BDevice vav = f.get("/Drivers/N2/Vav2");
      vav.doPing();
      f.bus.set(2, 1, 4, 19.5);
      BJciN2BProxyExt zone = (BJciN2BProxyExt)proxy(f, "/Drivers/N2/Vav2/points/ZoneTemp");
      assertTrue(zone.signup());
      assertEquals(19.5, number(zone), 1e-6);
      f.bus.set(2, 1, 4, 20.5);
      f.bus.set(2, 3, 1, 7);          // not signed up: not reported
      vav.doPing();
      assertEquals(20.5, number(zone), 1e-6);
      f.bus.set(2, 1, 4, 18);
      vav.doPing();
      assertEquals(18, number(zone), 1e-6);

      BNumericWritable flow = f.get("/Drivers/N2/Vav2/points/Flow");
      flow.invoke(flow.getAction("Setpoint"), BDouble.make(250), null);
      until(() -> f.bus.get(2, 5, 1) == 250 && number((BJciN2ProxyExt)flow.getProxyExt()) == 250);
      assertEquals(0, f.bus.getStatus(2, 5, 1));
      flow.invoke(BNumericWritable.set, BDouble.make(300), null);
      until(() -> f.bus.get(2, 5, 1) == 300 && f.bus.getStatus(2, 5, 1) == 2);
    }
  }

  @Test
  void system91ItemsReadAndWrite() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      f.network.startComm();
      BJciDx9100Device dx = f.get("/Drivers/N2/Dx3");
      dx.doPing();
      assertEquals(0x15, dx.getDeviceCode());
      assertFalse(dx.getHealth().isDown());
      f.bus.setItem(3, 0x5ED, 2, -35);          // N item: -3.5
      BJciN2ProxyExt outdoor = proxy(f, "/Drivers/N2/Dx3/points/Outdoor");
      outdoor.poll();
      assertEquals(-3.5, number(outdoor), 1e-6);
      f.bus.setItem(3, 0x06, 1, 0x04);          // binary inputs: bit 2 is input 3, background polled
      dx.poll();
      assertTrue(((BStatusBoolean)proxy(f, "/Drivers/N2/Dx3/points/Filter").getReadValue()).getValue());

      f.bus.setItem(3, 0x0D, 4, 0);
      BNumericWritable runtime = f.get("/Drivers/N2/Dx3/points/Runtime");
      runtime.invoke(BNumericWritable.set, BDouble.make(70000), null);
      until(() -> f.bus.getItem(3, 0x0D) == 70000 && number((BJciN2ProxyExt)runtime.getProxyExt()) == 70000);
    }
  }
}
