// Stand-in for the absent jciSpaces module: a device that serves a piece of equipment.
package com.rennovio.jciSpaces;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciEquipmentServedBy
  extends BComponent
{
  public static final Property equipmentNodeOrd = newProperty(0, BOrd.NULL, null);
  public static final Property equipmentDescription = newProperty(0, "", null);
  public static final Property equipmentType = newProperty(0, "", null);

  public BOrd getEquipmentNodeOrd() { return (BOrd)get(equipmentNodeOrd); }
  public void setEquipmentNodeOrd(BOrd v) { set(equipmentNodeOrd, v, null); }
  public String getEquipmentDescription() { return getString(equipmentDescription); }
  public void setEquipmentDescription(String v) { setString(equipmentDescription, v, null); }
  public String getEquipmentType() { return getString(equipmentType); }
  public void setEquipmentType(String v) { setString(equipmentType, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciEquipmentServedBy.class);
}
