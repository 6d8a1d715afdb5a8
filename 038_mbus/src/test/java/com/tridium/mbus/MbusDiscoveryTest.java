package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.actionArgSets.BLivePointSearchDiscoverOptions;
import com.tridium.mbus.actionArgSets.BPrimaryDiscoverOptions;
import com.tridium.mbus.actionArgSets.BSecondaryDiscoverOptions;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.learn.BMbusDeviceEntry;
import com.tridium.mbus.learn.BMbusPointEntry;
import com.tridium.mbus.types.BEncodableList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Device discovery fills the network database; points are discovered from it and live. */
class MbusDiscoveryTest
{
  @TempDir Path dir;

  static List<String> log(BJob job)
  {
    List<String> lines = new ArrayList<>();
    for (JobLogItem i : job.log().getItems()) lines.add(i.getMessage());
    return lines;
  }

  static List<String> devices(BAbstractMbusNetwork network)
  {
    List<String> list = new ArrayList<>();
    for (BMbusDeviceData d : network.getNetworkDatabase().getDynamicDeviceData())
      list.add(d.getPrimaryAddress() + " " + d.getSecondaryAddress() + " " + d.getAddressMode() + " " + d.getDynamicPointData().length);
    return list;
  }

  @Test
  void primarySearchesFillTheDatabase() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      f.tcp.startComm();
      String a1 = f.bus.get(1).getSecondaryAddress(), a2 = f.bus.get(2).getSecondaryAddress();
      BPrimaryDiscoverOptions range = MbusFixture.quick(new BPrimaryDiscoverOptions());
      range.getAddrRange().setEnd(3);
      BJob job = f.join(f.serial.submitPrimaryDiscoverRangeJob(range));
      assertTrue(log(job).contains("Found meter " + a1 + " (TST) at primary address 1"), log(job).toString());
      assertEquals(List.of("1 " + a1 + " primary 8", "2 " + a2 + " primary 8"), devices(f.serial));

      BJob entries = f.join(f.serial.submitDeviceDiscoveryJob(BOrd.NULL));
      BMbusDeviceEntry[] rows = entries.getChildren(BMbusDeviceEntry.class);
      assertEquals(2, rows.length);
      assertEquals(a2, rows[1].getSecondaryAddress());

      // 254 reaches any one meter: the TCP bus has one, the serial bus two
      assertEquals("1 meter(s) found", log(f.join(f.tcp.submitSingleDeviceDiscoveryJob(MbusFixture.quick(new BPrimaryDiscoverOptions())))).get(2));
      assertEquals(5, f.tcp.getNetworkDatabase().getDynamicDeviceData()[0].getPrimaryAddress());
      assertTrue(log(f.join(f.serial.submitSingleDeviceDiscoveryJob(MbusFixture.quick(new BPrimaryDiscoverOptions()))))
        .contains("More than one meter answered: a single device scan needs one meter on the bus"));
    }
  }

  @Test
  void secondarySearchesFindMetersByWildcardAndByList() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      String a1 = f.bus.get(1).getSecondaryAddress(), a2 = f.bus.get(2).getSecondaryAddress();
      // 12345678 and 12945699: collisions down to the third digit
      BJob search = f.join(f.serial.submitFullSecondaryDiscoverJob(MbusFixture.quick(new BSecondaryDiscoverOptions())));
      assertEquals("2 meter(s) found", log(search).get(2));
      assertEquals(List.of("1 " + a1 + " secondary 8", "2 " + a2 + " secondary 8"), devices(f.serial));

      f.serial.getNetworkDatabase().clearAllDetectedDevices();
      BSecondaryDiscoverOptions list = MbusFixture.quick(new BSecondaryDiscoverOptions());
      list.getFilters().setSecondaryAddresses(a2 + ", 55555555");
      assertEquals(List.of("Found meter " + a2 + " (TST) at primary address 2", "No meter answers to 55555555FFFFFFFF", "1 meter(s) found"),
        log(f.join(f.serial.submitSecondaryAddressScanJob(list))));
      assertEquals(BMbusAddressing.secondary, f.serial.getNetworkDatabase().getDynamicDeviceData()[0].getAddressMode());
    }
  }

  @Test
  void pointsAreDiscoveredFromTheDatabaseAndLive() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      f.tcp.startComm();
      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      BPrimaryDiscoverOptions one = MbusFixture.quick(new BPrimaryDiscoverOptions());
      one.getAddrRange().setStart(1);
      one.getAddrRange().setEnd(1);
      f.join(f.serial.submitPrimaryDiscoverRangeJob(one));
      BJob fromDb = f.join(f.serial.submitPointDiscoveryJob(BOrdList.make(new BOrd[] { meter1.getSlotPathOrd() })));
      assertEquals("[fabricationNumber 0, volume 0, dateAndTime 0, flowTemperature 0, volume 1, date 1, volume 2, date 2]",
        entries(fromDb, false).toString());

      // meter 5 sends three records a telegram: the live search reads on while more follow
      BMbusDevice meter5 = f.get("/Drivers/Tcp/Meter5");
      BJob live = f.join(meter5.submitLivePointsDiscoveryJob(new BLivePointSearchDiscoverOptions()));
      assertEquals("[1 fabricationNumber 0, 1 volume 0, 1 dateAndTime 0, 2 flowTemperature 0, 2 volume 1, 2 date 1, 3 volume 2, 3 date 2]",
        entries(live, true).toString());
      assertTrue(log(live).contains("Record 2: flowTemperature = 55.0 celsius"), log(live).toString());
    }
  }

  @Test
  void theDeviceOrdListKeepsOrdsWithSeparators()
  {
    // the list that submitPrimaryDiscoverJob takes: device ords, which may hold its separator '|'
    BEncodableList ords = BEncodableList.make(new String[] { "station:|slot:/Drivers/Serial/Meter1", "slot:/Drivers/Serial/Meter2" });
    BEncodableList decoded = (BEncodableList)ords.decodeFromString(ords.encodeToString());
    assertArrayEquals(ords.toStringArray(), decoded.toStringArray());
  }

  static List<String> entries(BJob job, boolean record)
  {
    List<String> list = new ArrayList<>();
    for (BMbusPointEntry e : job.getChildren(BMbusPointEntry.class))
      list.add((record ? e.getRecordNumber() + " " : "") + e.getDescription() + " " + e.getStorageNumber());
    return list;
  }
}
