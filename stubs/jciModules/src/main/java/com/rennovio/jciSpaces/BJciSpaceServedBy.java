// Stand-in for the absent jciSpaces module: a device (as equipment) that serves a space. It holds
// what an equipment's served-by holds.
package com.rennovio.jciSpaces;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciSpaceServedBy
  extends BJciEquipmentServedBy
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciSpaceServedBy.class);
}
