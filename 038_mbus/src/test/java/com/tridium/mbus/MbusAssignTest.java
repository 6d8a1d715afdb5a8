package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.actionArgSets.BPrimaryDiscoverOptions;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.jobs.BMbusAssignBaudRateData;

import java.nio.file.Path;

import javax.baja.job.BJobState;
import javax.baja.sys.BInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Assigning a meter's primary address and baud rate. */
class MbusAssignTest
{
  @TempDir Path dir;

  @Test
  void addressAndBaudRateAreAssigned() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      BPrimaryDiscoverOptions one = MbusFixture.quick(new BPrimaryDiscoverOptions());
      one.getAddrRange().setStart(1);
      one.getAddrRange().setEnd(1);
      // Discovering address 1 first puts Meter1 into the network database, whose entry the
      // assignment below must update.
      f.join(f.serial.submitPrimaryDiscoverRangeJob(one));

      meter1.assignAddress(BInteger.make(9));
      MbusFixture.until(() -> meter1.getPrimaryAddress() == 9);
      assertEquals(9, f.bus.get(9).getAddress());
      assertEquals(9, f.serial.getNetworkDatabase().getDynamicDeviceData()[0].getPrimaryAddress());

      // without a device: the meter at the network's search address
      f.serial.setPrimarySearchAddress(2);
      // With no device the network readdresses the meter at its search address, here 2, and the
      // search address then follows it to 7.
      f.serial.assignAddress(BInteger.make(7));
      MbusFixture.until(() -> f.serial.getPrimarySearchAddress() == 7);
      assertEquals(7, f.bus.get(7).getAddress());

      BMbusAssignBaudRateData baud = new BMbusAssignBaudRateData();
      baud.setPrimaryAddress(9);
      baud.setNewBaudRate(BMbusBaudRate.baud9600);
      assertEquals(BJobState.success, f.join(f.serial.submitAssignBaudRateJob(baud)).getJobState());
      assertEquals(9600, f.bus.get(9).getBaudRate());
      assertEquals(BMbusBaudRate.baud9600, meter1.getBaudRate());

      // No meter is at address 3, so the same job must end failed.
      baud.setPrimaryAddress(3);
      assertEquals(BJobState.failed, f.join(f.serial.submitAssignBaudRateJob(baud)).getJobState());
    }
  }
}
