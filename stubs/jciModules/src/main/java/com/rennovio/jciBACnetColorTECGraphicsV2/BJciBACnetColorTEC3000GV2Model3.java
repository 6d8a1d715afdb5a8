// Stand-in for the absent jciBACnetColorTECGraphicsV2 module: the BACnet color TEC3000 thermostat, model 3, made as a copy of its palette master.
package com.rennovio.jciBACnetColorTECGraphicsV2;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciBACnetColorTEC3000GV2Model3
  extends BBacnetDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBACnetColorTEC3000GV2Model3.class);
}
