// Stand-in for the host framework: the parameters of a BACnet request that a device manager job sends.
package com.tridium.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRequestConfig
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRequestConfig.class);
}
