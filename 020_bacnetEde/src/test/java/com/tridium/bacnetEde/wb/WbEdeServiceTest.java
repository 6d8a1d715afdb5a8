package com.tridium.bacnetEde.wb;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The EDE service: its point and history discovery of a device, and its store of readers. */
class WbEdeServiceTest
{
  /**
   * Each test gets its own directory, so the ede.csv files of different tests never share a path.
   */
  @TempDir Path dir;

  /**
   * Waits up to 5 s for the job, requires it to end in success and returns its BEdeRecord children
   * in the order the job added them.
   */
  static BEdeRecord[] run(BOrd jobOrd) throws Exception
  {
    BJob job = (BJob)jobOrd.get();
    assertTrue(job.join(5000));
    assertEquals(BJobState.success, job.getJobState());
    return job.getChildren(BEdeRecord.class);
  }

  @Test
  void discoversThePointsAndTrendLogsOfTheConfiguredDevice() throws Exception
  {
    Path ede = dir.resolve("ede.csv");
    Files.writeString(ede, EdeDeviceManagerTest.EDE);
    BEdeConfig config = EdeDeviceManagerTest.config(dir, ede);
    // The config's instance must match the instance of the device's object id. Changing it to 1002
    // below makes submission throw.
    config.setDeviceObjInstance(1001);
    BBacnetDevice device = new BBacnetDevice();
    device.setObjectId(BBacnetObjectIdentifier.make(8, 1001), null);
    BWbEdeService service = BWbEdeService.getService();

    BEdeRecord[] points = run(service.submitPointDiscovery(config, device, null));
    assertEquals(2, points.length);
    BEdeRecord supply = points[0];
    assertEquals("SupplyTemp", supply.getObjectName());
    assertEquals(BBacnetObjectType.analogInput, supply.getObjectType());
    assertEquals("Supply; after coil", supply.getDescription());
    assertEquals(50, supply.getMaxPresentValue());
    assertEquals(5, supply.getLowLimit());
    assertTrue(supply.getCov());
    assertFalse(supply.getSettable());
    assertEquals(BUnit.getUnit("celsius"), supply.getUnits().getFacet(BFacets.UNITS));
    assertEquals(3, supply.getNotificationClass());
    BEdeRecord mode = points[1];
    assertTrue(mode.getSettable());
    assertEquals("Heat", mode.getStateTextRange().getTag(2));

    BEdeRecord[] logs = run(service.submitHistoryImportDiscovery(config, device, null));
    assertEquals(1, logs.length);
    assertEquals("SupplyLog", logs[0].getObjectName());

    config.setDeviceObjInstance(1002);
    // The mismatch is refused when the job is submitted, not reported later as a failed job.
    assertThrows(BajaRuntimeException.class, () -> service.submitPointDiscovery(config, device, null));
  }

  @Test
  void keepsOneReaderAFileUntilItIsChangedExpiredOrCleared() throws Exception
  {
    Path ede = dir.resolve("ede.csv");
    Files.writeString(ede, EdeDeviceManagerTest.EDE);
    BWbEdeService service = BWbEdeService.getService();
    BEdeConfig config = EdeDeviceManagerTest.config(dir, ede);
    // The config is added to the service so that changed() below can name it by its property.
    service.add("store", config);
    try
    {
      BEdeReader reader = service.getReader(config);
      assertSame(reader, service.getReader(config));
      // A change to the config's property drops its stored reader, so the next getReader builds a
      // new one.
      service.changed(config.getPropertyInParent(), null);
      BEdeReader changed = service.getReader(config);
      assertNotSame(reader, changed);

      // A 30-minute store time keeps a reader that is only milliseconds old through cleanup.
      service.setStoreTime(BRelTime.makeMinutes(30));
      service.doCleanup();
      assertSame(changed, service.getReader(config));
      // A 10 ms store time with a 50 ms sleep guarantees that the reader has expired when cleanup
      // runs.
      service.setStoreTime(BRelTime.make(10));
      Thread.sleep(50);
      service.doCleanup();
      BEdeReader afterCleanup = service.getReader(config);
      assertNotSame(changed, afterCleanup);

      service.forceClear();
      assertNotSame(afterCleanup, service.getReader(config));
    }
    finally
    {
      // The service is shared between tests, so the store time goes back to 30 minutes and the
      // config is removed even when an assertion fails.
      service.setStoreTime(BRelTime.makeMinutes(30));
      service.remove("store");
    }
  }
}
