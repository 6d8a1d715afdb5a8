package com.tridium.bacnetEde.wb;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;
import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetAnalogInputDescriptor;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.export.BBacnetNotificationClassDescriptor;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.file.ExportOp;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The local device exported as an EDE file and read back by the EDE reader. */
class LocalDeviceToEdeTest
{
  @TempDir Path dir;

  @Test
  void exportsTheLocalDeviceAndItsExportedPoints() throws Exception
  {
    BComponent root = new BComponent();
    BAlarmClass fire = new BAlarmClass();
    root.add("Fire", fire);
    BNumericPoint temp = new BNumericPoint();
    // Units and max are expected back in the unit-code and max-present-value columns. The high and
    // low limits come from the out-of-range algorithm.
    temp.setFacets(BFacets.make(BFacets.UNITS, BUnit.getUnit("celsius"), BFacets.MIN, BDouble.make(0), BFacets.MAX, BDouble.make(50)));
    BAlarmSourceExt alarm = new BAlarmSourceExt();
    alarm.setAlarmClass("Fire");
    BOutOfRangeAlgorithm range = new BOutOfRangeAlgorithm();
    range.setHighLimit(40);
    range.setLowLimit(5);
    alarm.setOffnormalAlgorithm(range);
    temp.add("alarm", alarm);
    root.add("temp", temp);
    BNumericWritable setpoint = new BNumericWritable();
    // The fallback of 21 is expected back as the setpoint's present-value default.
    setpoint.set("fallback", new BStatusNumeric(21));
    root.add("setpoint", setpoint);

    BBacnetNetwork network = new BBacnetNetwork();
    root.add("Bacnet", network);
    BLocalBacnetDevice device = network.getLocalDevice();
    // Device instance 2000 is expected on every exported row, not only on the device row.
    device.setObjectId(BBacnetObjectIdentifier.make(8, 2000));
    BBacnetExportTable table = device.getExportTable();
    BBacnetNotificationClassDescriptor nc = new BBacnetNotificationClassDescriptor();
    nc.setObjectOrd(BOrd.make("slot:/Fire"));
    // Notification class 3 exports the Fire alarm class, which temp's alarm uses, so temp's row
    // carries 3.
    nc.setObjectId(BBacnetObjectIdentifier.make(15, 3));
    nc.setObjectName("Fire");
    table.add("Fire", nc);
    BBacnetAnalogInputDescriptor ai = temperatureInput();
    // The comma is the export's delimiter, so the description must be quoted to read back whole.
    ai.setDescription("Room, north");
    table.add("temp", ai);
    // The output descriptor sits in a folder, so the export has to walk into folders to reach it.
    BBacnetExportFolder folder = new BBacnetExportFolder();
    table.add("Setpoints", folder);
    BBacnetAnalogOutputDescriptor ao = new BBacnetAnalogOutputDescriptor();
    ao.setObjectOrd(BOrd.make("slot:/setpoint"));
    ao.setObjectId(BBacnetObjectIdentifier.make(1, 2));
    ao.setObjectName("Setpoint");
    folder.add("setpoint", ao);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new BLocalDeviceToEde().export(new ExportOp(table, out, null));
    Path ede = dir.resolve("local.csv");
    Files.write(ede, out.toByteArray());
    // The export's delimiter is ','. The config below sets none, so reading back relies on the
    // reader's default matching it.
    assertTrue(out.toString().contains("VERSION_OF_LAYOUT,2.1,"));

    BEdeConfig config = new BEdeConfig();
    config.setEdePath(BOrd.make("file:" + ede.toAbsolutePath()));
    List<BEdeRecord> rows = new ArrayList<>();
    new BEdeReader(config).cursor().forEach(rows::add);
    // Rows come in export order: the device, then the descriptors, including the one inside the
    // folder.
    assertEquals(List.of("localDevice", "Fire", "Temp", "Setpoint"), rows.stream().map(BEdeRecord::getObjectName).toList());
    assertTrue(rows.get(0).isDevice());
    assertEquals(2000, rows.get(2).getDeviceObjInstant());
    BEdeRecord t = rows.get(2);
    assertEquals("Room, north", t.getDescription());
    assertEquals(50, t.getMaxPresentValue());
    assertEquals(40, t.getHiLimit());
    assertEquals(5, t.getLowLimit());
    assertTrue(t.getCov());
    assertFalse(t.getSettable());
    assertEquals(BUnit.getUnit("celsius"), t.getUnits().getFacet(BFacets.UNITS));
    assertEquals(3, t.getNotificationClass());
    BEdeRecord s = rows.get(3);
    assertTrue(s.getSettable());
    assertEquals(21, Double.parseDouble(s.getPresentValueDefault()));
    // Setpoint has no alarm extension. Its empty notification-class cell leaves the record's
    // default, expected as -1.
    assertEquals(-1, s.getNotificationClass());
  }

  @Test
  void aPointWhoseAlarmClassHasNoNotificationClassLeavesItsColumnEmpty() throws Exception
  {
    BComponent root = new BComponent();
    BNumericPoint temp = new BNumericPoint();
    BAlarmSourceExt alarm = new BAlarmSourceExt();
    // No notification class descriptor in the table exports an alarm class named Heat.
    alarm.setAlarmClass("Heat");
    temp.add("alarm", alarm);
    root.add("temp", temp);
    BBacnetNetwork network = new BBacnetNetwork();
    root.add("Bacnet", network);
    BBacnetExportTable table = network.getLocalDevice().getExportTable();
    table.add("temp", temperatureInput());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new BLocalDeviceToEde().export(new ExportOp(table, out, null));
    String row = out.toString().lines().filter(l -> l.contains(",Temp,")).findFirst().orElseThrow();
    // Notification class is the last column, so when it is empty the row ends in the delimiter.
    assertTrue(row.endsWith(","), row);
  }

  /** The export of the point at slot:/temp as analog input 1, named Temp. */
  static BBacnetAnalogInputDescriptor temperatureInput()
  {
    BBacnetAnalogInputDescriptor ai = new BBacnetAnalogInputDescriptor();
    ai.setObjectOrd(BOrd.make("slot:/temp"));
    ai.setObjectId(BBacnetObjectIdentifier.make(0, 1));
    ai.setObjectName("Temp");
    return ai;
  }
}
