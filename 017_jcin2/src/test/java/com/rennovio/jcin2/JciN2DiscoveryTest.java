package com.rennovio.jcin2;

import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jcin2.job.BDeviceDiscoveryConfig;
import com.rennovio.jcin2.job.BJciN2DiscoveryDevice;

import java.nio.file.Path;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Discovery identifies the controllers at a range of addresses. */
class JciN2DiscoveryTest
{
  @TempDir Path dir;

  @Test
  void discoveryFindsEachControllerWithItsTypeAndVersion() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      f.network.startComm();
      BDeviceDiscoveryConfig range = new BDeviceDiscoveryConfig();
      // Only the stop address is set; three controllers answer up to address 4.
      range.setStopAddress(4);
      BJob job = (BJob)f.network.submitDeviceDiscoveryJob(range).get(f.station);
      // Waits up to 10 seconds for the job to end.
      assertTrue(job.join(10000));
      assertEquals(BJobState.success, job.getJobState());

      BJciN2DiscoveryDevice[] found = job.getChildren(BJciN2DiscoveryDevice.class);
      assertEquals(3, found.length);
      assertEquals(16, found[0].getDeviceCode());
      assertEquals("N2 Open Controller", found[0].getControllerType());
      // N2 Open and N2B versions come out in different forms: v1.02.3 here, 102.3 below.
      assertEquals("v1.02.3", found[0].getFirmwareVersion());
      assertFalse(found[0].getSystem91());
      assertEquals("N2B Controller", found[1].getControllerType());
      assertEquals("102.3", found[1].getFirmwareVersion());
      assertEquals(3, found[2].getAddress());
      // The controller at address 3 is a System 91 device.
      assertTrue(found[2].getSystem91());
      assertEquals("DX-9100 Digital Controller", found[2].getControllerType());
    }
  }
}
