package com.rennovio.jcin2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The network pings its devices, identifies them and tracks their health. */
class JciN2NetworkTest
{
  @TempDir Path dir;

  @Test
  void pingIdentifiesSynchsTimeAndFollowsAReset() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      assertTrue(f.network.isFatalFault());
      assertTrue(f.network.getFaultCause().contains("N2JCI"));
      f.network.startComm();

      BJciN2ODevice ahu = f.get("/Drivers/N2/Ahu1");
      ahu.doPing();
      assertEquals(16, ahu.getDeviceCode());
      assertEquals("v1.02.3", ahu.getFirmwareVersion());
      assertEquals("N2 Open Controller", ahu.getControllerType());
      assertFalse(ahu.needsId());
      ahu.doPing();
      assertFalse(ahu.getHealth().isDown());
      assertFalse(f.bus.getTime(1).isEmpty());

      f.bus.reset(1);
      ahu.doPing();
      assertTrue(ahu.getHealth().isDown());
      assertEquals("Device has Reset", ahu.getFaultCause());
      assertTrue(ahu.needsId());
      ahu.doPing();
      assertFalse(ahu.getHealth().isDown());

      BJciN2BDevice vav = f.get("/Drivers/N2/Vav2");
      vav.doPing();
      vav.doPing();
      assertEquals(0x77, vav.getDeviceCode());
      assertFalse(vav.getHealth().isDown());

      ahu.setAddress(9);
      ahu.doPing();
      ahu.doPing();
      assertTrue(ahu.getHealth().isDown());
      assertEquals("Null Response to Identify", ahu.getHealth().getLastFailCause());
    }
  }
}
