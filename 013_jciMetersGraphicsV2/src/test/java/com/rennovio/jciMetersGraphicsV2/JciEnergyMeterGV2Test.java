package com.rennovio.jciMetersGraphicsV2;

import static com.rennovio.jciMetersGraphicsV2.MeterStation.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.tridium.modbusCore.point.BModbusProxyExt;

/** A meter added under its network configures itself when it starts. */
class JciEnergyMeterGV2Test
{
  @TempDir Path home;
  BStation station;

  /**
   * A fresh temporary home for each test, since start copies its files there and cannot copy over
   * existing ones.
   */
  @BeforeEach
  void open() throws Exception { station = start(home); }

  @AfterEach
  void stop() { station.stop(); }

  static List<String> pointNames(BDevice d)
  {
    return Arrays.stream(points(d).getPoints()).map(BControlPoint::getName).collect(Collectors.toList());
  }

  /**
   * Only for Modbus points; the cast fails on a BACnet proxy.
   */
  static String address(BDevice d, String point) { return ((BModbusProxyExt)point(d, point).getProxyExt()).getDataAddress().getAddress(); }

  @Test
  void anEmptyModbusTcpMeterCopiesItsMastersPointsTagsItselfAndAddsItsViews()
  {
    BJciModbusTCPDeviceEnergyMeterGV2 meter = new BJciModbusTCPDeviceEnergyMeterGV2();
    // Adding starts the meter, and at start an empty meter copies its master's points.
    at(station, "ModbusTcpNetwork").add("EM3", meter);

    assertEquals(List.of("kW", "kWh"), pointNames(meter));
    assertEquals("3", address(meter, "kWh"));
    assertTrue(tagged(meter, "equip"), "the library's device tags");
    assertTrue(tagged(point(meter, "kW"), "sensor"), "the points copied from the master are tagged from the library");
    // The library graphic is copied to px/G followed by the meter's slot path, and the view points
    // at that copy.
    assertEquals("file:^px/G/Drivers/ModbusTcpNetwork/EM3/Graphic.px", ((BPxView)meter.get("Graphic")).getPxFile().toString());
    assertTrue(Files.isRegularFile(home.resolve("px/G/Drivers/ModbusTcpNetwork/EM3/Graphic.px")));
    assertEquals("file:^Graphics/TotPoints.px", ((BPxView)meter.get("Totalization")).getPxFile().toString());
    assertEquals("Electric Meter", ((BJciDeviceMixIn)meter.getMixIn(BJciDeviceMixIn.TYPE)).getSystemTypeOverride());
  }

  @Test
  void eachNeqlMeterTakesItsNeqlMasterAndTheNeqlGraphic() throws Exception
  {
    // Marker content overwrites the copied graphic, so the later read proves which file the meter
    // copied.
    Files.writeString(home.resolve("sysPxFile/ModbusDeviceElectricMeter-neql.px"), "<PxFile neql=\"true\"/>");
    BDevice[] meters = { new BJciBacnetDeviceEnergyMeterGV2Neql(), new BJciModbusAsyncDeviceEnergyMeterGV2Neql(), new BJciModbusTCPDeviceEnergyMeterGV2Neql() };
    String[] networks = { "BacnetNetwork", "ModbusAsyncNetwork", "ModbusTcpNetwork" };
    for (int i = 0; i < meters.length; i++)
    {
      at(station, networks[i]).add("M", meters[i]);
      assertEquals(List.of("kW", "kWh"), pointNames(meters[i]), networks[i]);
      assertNotNull(meters[i].get("Graphic"), networks[i]);
    }
    // meters[1] is the Modbus async meter.
    assertEquals("1", address(meters[1], "kW"));
    assertEquals("<PxFile neql=\"true\"/>", Files.readString(home.resolve("px/G/Drivers/ModbusAsyncNetwork/M/Graphic.px")));
  }

  @Test
  void meterPointsAreTaggedByModbusDataAddressOrBacnetInstance() throws Exception
  {
    // Neither name is in the library, so tags can come only from data addresses 3 and 2.
    String modbus = "<p t=\"jciMetersGraphicsV2:JciModbusAsyncDeviceEnergyMeterGV2\"><p n=\"points\">"
      + "<p n=\"Demand\" t=\"control:NumericPoint\"><p n=\"proxyExt\" t=\"modbusCore:ModbusProxyExt\"><p n=\"dataAddress\" v=\"3\"/></p></p>"
      + "<p n=\"Other\" t=\"control:NumericPoint\"><p n=\"proxyExt\" t=\"modbusCore:ModbusProxyExt\"><p n=\"dataAddress\" v=\"2\"/></p></p></p></p>";
    BDevice em1 = (BDevice)ValueDocDecoder.decodeFromString(modbus);
    at(station, "ModbusAsyncNetwork").add("EM1", em1);
    assertTrue(tagged(point(em1, "Demand"), "sensor"), "data address 3 is in the library");
    assertFalse(tagged(point(em1, "Other"), "sensor"), "data address 2 is not");
    assertEquals(List.of("Demand", "Other"), pointNames(em1), "a meter with points copies none");

    // Tagged by object instance 2 of analogInput, not by the point's name.
    String bacnet = "<p t=\"jciMetersGraphicsV2:JciBacnetDeviceEnergyMeterGV2\"><p n=\"points\">"
      + "<p n=\"Energy\" t=\"control:NumericPoint\"><p n=\"proxyExt\" t=\"bacnet:BacnetNumericProxyExt\"><p n=\"objectId\" v=\"analogInput:2\"/></p></p></p></p>";
    BDevice em2 = (BDevice)ValueDocDecoder.decodeFromString(bacnet);
    at(station, "BacnetNetwork").add("EM2", em2);
    assertTrue(tagged(point(em2, "Energy"), "sensor"), "instance 2 is in the library");
  }
}
