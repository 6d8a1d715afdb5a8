// Stand-in for the absent jciN2ColorTEC module: the N2 color TEC3000 thermostat, model 2, bound by NEQL.
package com.rennovio.jciN2ColorTEC;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciN2ColorTEC3000Model2Neql
  extends BJciN2ColorTEC3000Model2
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000Model2Neql.class);
}
