// Stand-in for the absent jciMeters module: finds the energy meter masters in the module's palette.
package com.rennovio.jciMeters.utilities;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;

import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeterNeql;

public class JciMeterSelectionSupport
{
  public JciMeterSelectionSupport(BOrd paletteOrd) { this.paletteOrd = paletteOrd; }

  /** Opens the module's palette. */
  public void loadPaletteInfo()
  {
    if (paletteOrd != null) paletteRoot = Sys.getModuleForClass(getClass()).getNavChild("module.palette");
  }

  /** Takes the first master of each meter type in the palette; false without a palette. */
  public boolean loadMeterMasters()
  {
    if (paletteRoot == null) return false;
    find(paletteRoot);
    return true;
  }

  private void find(BINavNode node)
  {
    for (BINavNode kid : node.getNavChildren())
    {
      if (kid instanceof BDevice) masters.putIfAbsent(kid.getClass(), (BDevice)kid);
      else find(kid);
    }
  }

  /** The master of a kind: 0 EM1000, 1 EM2000, 2 EM3000, 3 to 5 the same bound by NEQL; or null. */
  public BDevice getMeterMaster(int kind) { return kind < 0 || kind >= KINDS.length ? null : masters.get(KINDS[kind]); }

  private static final Class<?>[] KINDS = {
    BJciModbusAsyncDeviceEnergyMeter.class, BJciBacnetDeviceEnergyMeter.class, BJciModbusTCPDeviceEnergyMeter.class,
    BJciModbusAsyncDeviceEnergyMeterNeql.class, BJciBacnetDeviceEnergyMeterNeql.class, BJciModbusTCPDeviceEnergyMeterNeql.class };

  private final BOrd paletteOrd;
  private BINavNode paletteRoot;
  private final Map<Class<?>, BDevice> masters = new HashMap<>();
}
