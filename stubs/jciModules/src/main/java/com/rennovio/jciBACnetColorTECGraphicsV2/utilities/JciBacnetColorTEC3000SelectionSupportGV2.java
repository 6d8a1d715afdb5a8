// Stand-in for the absent jciBACnetColorTECGraphicsV2 module: finds the BACnet color TEC3000 masters in the module's palette.
package com.rennovio.jciBACnetColorTECGraphicsV2.utilities;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;

import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3Neql;
import com.rennovio.jciModules.TEC3000Masters;

public class JciBacnetColorTEC3000SelectionSupportGV2
  extends TEC3000Masters
{
  public JciBacnetColorTEC3000SelectionSupportGV2(BOrd paletteOrd) { super(paletteOrd); }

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
    { BJciBACnetColorTEC3000GV2Model1.class, BJciBACnetColorTEC3000GV2Model2.class, BJciBACnetColorTEC3000GV2Model3.class },
    { BJciBACnetColorTEC3000GV2Model1Neql.class, BJciBACnetColorTEC3000GV2Model2Neql.class, BJciBACnetColorTEC3000GV2Model3Neql.class } };
  public static final int ORIG_GRAPHIC_BINDING = 0;
  public static final int NEQL_GRAPHIC_BINDING = 1;
}
