// Stand-in for the absent jciN2TEC module: the N2 TEC3000 thermostat, model 3, made as a copy of its palette master.
package com.rennovio.jciN2TEC;

import com.rennovio.jcin2.BJciN2ODevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciN2TEC3000Model3
  extends BJciN2ODevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2TEC3000Model3.class);
}
