// Stand-in for the absent jciN2TEC module: finds the N2 TEC3000 masters in the module's palette.
package com.rennovio.jciN2TEC.utilities;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;

import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;
import com.rennovio.jciModules.TEC3000Masters;

public class JciN2TEC3000SelectionSupport
  extends TEC3000Masters
{
  public JciN2TEC3000SelectionSupport(BOrd paletteOrd) { super(paletteOrd); }

  /** The master of a model (0 to 2) in a system of units (IMPERIAL, METRIC), or null. */
  public BDevice getTEC3000Master(int kind, int uom)
  {
    return kind < 0 || kind >= MODELS.length ? null : master(MODELS[kind], uom);
  }

  private static final Class<?>[] MODELS = { BJciN2TEC3000Model1.class, BJciN2TEC3000Model2.class, BJciN2TEC3000Model3.class };
}
