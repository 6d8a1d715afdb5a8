// Stand-in for the absent jciSpaces module: the space a piece of equipment is located in.
package com.rennovio.jciSpaces;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciEquipmentLocatedInSpace
  extends BComponent
{
  public static final Property spaceOrd = newProperty(0, BOrd.NULL, null);

  public BOrd getSpaceOrd() { return (BOrd)get(spaceOrd); }
  public void setSpaceOrd(BOrd v) { set(spaceOrd, v, null); }

  public BJciEquipmentLocatedInSpace() {}

  /** The space of the ord (a slot path ord of the station of base). */
  public BJciEquipmentLocatedInSpace(BComponent base, BOrd spaceOrd) { setSpaceOrd(spaceOrd); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciEquipmentLocatedInSpace.class);
}
