// Stand-in for the absent jciN2TEC module: finds the N2 TEC3000 masters in the module's palette.
package com.rennovio.jciN2TEC.utilities;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;

import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;

public class JciN2TEC3000SelectionSupport
{
  public JciN2TEC3000SelectionSupport(BOrd paletteOrd) { this.paletteOrd = paletteOrd; }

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

  /** The master of a model (0 to 2) in a system of units (IMPERIAL, METRIC), or null. */
  public BDevice getTEC3000Master(int kind, int uom)
  {
    return kind < 0 || kind >= MODELS.length ? null : masters.get(MODELS[kind].getName() + uom);
  }

  private static final Class<?>[] MODELS = { BJciN2TEC3000Model1.class, BJciN2TEC3000Model2.class, BJciN2TEC3000Model3.class };
  public static final int IMPERIAL = 0;
  public static final int METRIC = 1;

  private final BOrd paletteOrd;
  private BINavNode paletteRoot;
  private final Map<String, BDevice> masters = new HashMap<>();
}
