// Stand-in helper of the absent jci modules' selection supports: the first TEC3000 master of each
// class in the module's palette, metric ones from a Metric folder.
package com.rennovio.jciModules;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;

public abstract class TEC3000Masters
{
  protected TEC3000Masters(BOrd paletteOrd) { this.paletteOrd = paletteOrd; }

  /** Opens the module's palette. */
  public void loadPaletteInfo()
  {
    if (paletteOrd != null) paletteRoot = Sys.getModuleForClass(getClass()).getNavChild("module.palette");
  }

  /** Takes the first master of each model, metric ones from a Metric folder; false without a palette. */
  public boolean loadTEC3000Masters()
  {
    if (paletteRoot == null) return false;
    find(paletteRoot, IMPERIAL);
    return true;
  }

  private void find(BINavNode node, int uom)
  {
    for (BINavNode kid : node.getNavChildren())
    {
      if (kid instanceof BDevice) masters.putIfAbsent(kid.getClass().getName() + uom, (BDevice)kid);
      else find(kid, kid.getNavName().equalsIgnoreCase("Metric") ? METRIC : uom);
    }
  }

  /** The master of a model class in a system of units (IMPERIAL, METRIC), or null. */
  protected BDevice master(Class<?> model, int uom) { return masters.get(model.getName() + uom); }

  public static final int IMPERIAL = 0;
  public static final int METRIC = 1;

  private final BOrd paletteOrd;
  private BINavNode paletteRoot;
  private final Map<String, BDevice> masters = new HashMap<>();
}
