// Stand-in for the absent jciSpaces module: the top of the equipment tree.
package com.rennovio.jciSpaces;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciEquipmentRoot
  extends BJciEquipmentNode
{
  public BJciEquipmentRoot() {}
  public BJciEquipmentRoot(String name) { super(name, ""); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciEquipmentRoot.class);
}
