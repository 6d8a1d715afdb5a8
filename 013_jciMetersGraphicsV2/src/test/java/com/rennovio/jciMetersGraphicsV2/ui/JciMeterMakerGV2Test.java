package com.rennovio.jciMetersGraphicsV2.ui;

import static com.rennovio.jciMetersGraphicsV2.MeterStation.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDevice;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciMetersFolder;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import com.tridium.modbusTcp.BModbusTcpNetwork;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The meter maker opened on a meters folder: refused by the brand check, then its add run from behind the check. */
class JciMeterMakerGV2Test
{
  @TempDir Path home;
  BStation station;
  BJciMeterMakerGV2 maker;

  @BeforeEach
  void open() throws Exception
  {
    station = start(home);
    BJciMetersFolder meters = new BJciMetersFolder();
    station.add("Meters", meters);
    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.hyperlink(meters.getNavOrd());
    // The maker is the view the shell opens on a meters folder.
    maker = (BJciMeterMakerGV2)shell.getContent();
  }

  @AfterEach
  void stop() { station.stop(); }

  /** What the view finds behind the brand check. */
  void findNetworks()
  {
    // Sets the networks the brand check leaves unset, so adding can run.
    maker.bac = (BBacnetNetwork)at(station, "BacnetNetwork");
    maker.modbusasync = (BModbusAsyncNetwork)at(station, "ModbusAsyncNetwork");
    maker.modbustcp = (BModbusTcpNetwork)at(station, "ModbusTcpNetwork");
  }

  BDevice device(String path) { return (BDevice)at(station, path); }

  @Test
  void theBrandCheckKeepsTheViewFromFindingTheNetworks()
  {
    assertNull(maker.bac);
    assertFalse(maker.numberOfEM2000Edit.isEditable());
  }

  @Test
  void addsTheCountsOfEachMeterFromThePaletteMasters() throws Exception
  {
    findNetworks();
    // Names are the root name plus a running number: EM20001, EM20002.
    maker.numberOfEM2000Edit.setText("2");
    maker.numberOfEM3000Edit.setText("1");
    maker.initialNameEM3000.setText("Tcp");
    // Eleven is over the limit of ten, so no EM1000 is added.
    maker.numberOfEM1000Edit.setText("11");
    maker.addSelectedMeters();

    assertTrue(device("BacnetNetwork/EM20001") instanceof BJciBacnetDeviceEnergyMeterGV2 && device("BacnetNetwork/EM20002") != null);
    assertTrue(device("ModbusTcpNetwork/Tcp1") instanceof BJciModbusTCPDeviceEnergyMeterGV2);
    assertEquals(0, ((BModbusAsyncNetwork)at(station, "ModbusAsyncNetwork")).getDevices().length, "a count over 10 adds none");
    assertTrue(tagged(point(device("ModbusTcpNetwork/Tcp1"), "kWh"), "sensor"), "a copy of a master tags the master's points");
    assertTrue(tagged(point(device("BacnetNetwork/EM20001"), "kW"), "sensor"));

    // Resets before the second run, whose only count is the one EM1000.
    maker.doReset();
    maker.numberOfEM1000Edit.setText("1");
    // Neql graphics select the Neql class of the meter.
    maker.useNeqlGraphics.setSelected(true);
    maker.addSelectedMeters();
    assertTrue(device("ModbusAsyncNetwork/EM10001") instanceof BJciModbusAsyncDeviceEnergyMeterGV2Neql);
  }

  @Test
  void theSameRootNameForTwoKindsAddsNothing()
  {
    findNetworks();
    maker.numberOfEM1000Edit.setText("1");
    maker.numberOfEM3000Edit.setText("1");
    // "em1000" is taken as the same root name as the EM1000 default, so the whole add is refused.
    maker.initialNameEM3000.setText("em1000");
    maker.addSelectedMeters();
    assertEquals(0, ((BModbusAsyncNetwork)at(station, "ModbusAsyncNetwork")).getDevices().length);
    assertEquals(0, ((BModbusTcpNetwork)at(station, "ModbusTcpNetwork")).getDevices().length);
  }
}
