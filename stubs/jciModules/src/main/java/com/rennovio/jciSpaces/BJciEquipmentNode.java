// Stand-in for the absent jciSpaces module: a piece of equipment (AHU, VAV box...) of the equipment tree.
package com.rennovio.jciSpaces;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciEquipmentNode
  extends BComponent
{
  public static final Property description = newProperty(0, "", null);
  public static final Property equipmentType = newProperty(0, "", null);
  public static final Property equipmentOrd = newProperty(0, BOrd.NULL, null);
  public static final Property nodePath = newProperty(0, "", null);
  public static final Property equipmentImage = newProperty(0, BImage.NULL, null);

  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public String getEquipmentType() { return getString(equipmentType); }
  public void setEquipmentType(String v) { setString(equipmentType, v, null); }
  /** The device that is this equipment. */
  public BOrd getEquipmentOrd() { return (BOrd)get(equipmentOrd); }
  public void setEquipmentOrd(BOrd v) { set(equipmentOrd, v, null); }
  public String getNodePath() { return getString(nodePath); }
  public void setNodePath(String v) { setString(nodePath, v, null); }
  public BImage getEquipmentImage() { return (BImage)get(equipmentImage); }
  public void setEquipmentImage(BImage v) { set(equipmentImage, v, null); }

  public BJciEquipmentNode() {}

  public BJciEquipmentNode(String name, String type)
  {
    setDescription(name);
    setEquipmentType(type);
  }

  /** Draws the graphics of this equipment and the equipment under it: the absent module's Px work, not done by the stand-in. */
  public void doBuildAllEquipmentGraphics() {}
  public void doBuildAllEquipmentGraphicsV2() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciEquipmentNode.class);
}
