// Stand-in for the absent jciN2ColorTEC module: finds the N2 color TEC3000 masters in the module's palette.
package com.rennovio.jciN2ColorTEC.utilities;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;

import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3Neql;

public class JciN2ColorTEC3000SelectionSupport
{
  public JciN2ColorTEC3000SelectionSupport(BOrd paletteOrd) { this.paletteOrd = paletteOrd; }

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

  /**
   * The master of a model (0 to 2) in a system of units (IMPERIAL, METRIC), bound by name
   * (ORIG_GRAPHIC_BINDING) or by NEQL (NEQL_GRAPHIC_BINDING); or null.
   */
  public BDevice getTEC3000Master(int kind, int uom, int bindingType)
  {
    if (kind < 0 || kind > 2 || bindingType < 0 || bindingType > 1) return null;
    return masters.get(MODELS[bindingType][kind].getName() + uom);
  }

  private static final Class<?>[][] MODELS = {
    { BJciN2ColorTEC3000Model1.class, BJciN2ColorTEC3000Model2.class, BJciN2ColorTEC3000Model3.class },
    { BJciN2ColorTEC3000Model1Neql.class, BJciN2ColorTEC3000Model2Neql.class, BJciN2ColorTEC3000Model3Neql.class } };
  public static final int IMPERIAL = 0;
  public static final int METRIC = 1;
  public static final int ORIG_GRAPHIC_BINDING = 0;
  public static final int NEQL_GRAPHIC_BINDING = 1;

  private final BOrd paletteOrd;
  private BINavNode paletteRoot;
  private final Map<String, BDevice> masters = new HashMap<>();
}
