// Stand-in for the absent jciBACnetColorTECGraphicsV2 module: the BACnet color TEC3000 thermostat, model 2, bound by NEQL.
package com.rennovio.jciBACnetColorTECGraphicsV2;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciBACnetColorTEC3000GV2Model2Neql
  extends BJciBACnetColorTEC3000GV2Model2
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBACnetColorTEC3000GV2Model2Neql.class);
}
