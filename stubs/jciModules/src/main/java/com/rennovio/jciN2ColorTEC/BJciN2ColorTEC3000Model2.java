// Stand-in for the absent jciN2ColorTEC module: the N2 color TEC3000 thermostat, model 2, made as a copy of its palette master.
package com.rennovio.jciN2ColorTEC;

import com.rennovio.jcin2.BJciN2ODevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciN2ColorTEC3000Model2
  extends BJciN2ODevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000Model2.class);
}
