// Stand-in for the absent jciBACnetColorTECGraphicsV2 module: the BACnet color TEC3000 thermostat, model 3, bound by NEQL.
package com.rennovio.jciBACnetColorTECGraphicsV2;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciBACnetColorTEC3000GV2Model3Neql
  extends BJciBACnetColorTEC3000GV2Model3
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBACnetColorTEC3000GV2Model3Neql.class);
}
