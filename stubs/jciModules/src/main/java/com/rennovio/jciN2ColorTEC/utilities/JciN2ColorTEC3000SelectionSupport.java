// Stand-in for the absent jciN2ColorTEC module: finds the N2 color TEC3000 masters in the module's palette.
package com.rennovio.jciN2ColorTEC.utilities;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;

import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3Neql;
import com.rennovio.jciModules.TEC3000Masters;

public class JciN2ColorTEC3000SelectionSupport
  extends TEC3000Masters
{
  public JciN2ColorTEC3000SelectionSupport(BOrd paletteOrd) { super(paletteOrd); }

  /**
   * The master of a model (0 to 2) in a system of units (IMPERIAL, METRIC), bound by name
   * (ORIG_GRAPHIC_BINDING) or by NEQL (NEQL_GRAPHIC_BINDING); or null.
   */
  public BDevice getTEC3000Master(int kind, int uom, int bindingType)
  {
    if (kind < 0 || kind > 2 || bindingType < 0 || bindingType > 1) return null;
    return master(MODELS[bindingType][kind], uom);
  }

  private static final Class<?>[][] MODELS = {
    { BJciN2ColorTEC3000Model1.class, BJciN2ColorTEC3000Model2.class, BJciN2ColorTEC3000Model3.class },
    { BJciN2ColorTEC3000Model1Neql.class, BJciN2ColorTEC3000Model2Neql.class, BJciN2ColorTEC3000Model3Neql.class } };
  public static final int ORIG_GRAPHIC_BINDING = 0;
  public static final int NEQL_GRAPHIC_BINDING = 1;
}
