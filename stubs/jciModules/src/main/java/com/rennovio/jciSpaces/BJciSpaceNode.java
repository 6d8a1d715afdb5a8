// Stand-in for the absent jciSpaces module: a space (building, floor, room...) of the space tree.
package com.rennovio.jciSpaces;

import javax.baja.gx.BImage;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciSpaceNode
  extends BComponent
{
  public static final Property description = newProperty(0, "", null);
  public static final Property spaceType = newProperty(0, "", null);
  public static final Property nodePath = newProperty(0, "", null);
  public static final Property spaceImage = newProperty(0, BImage.NULL, null);

  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public String getSpaceType() { return getString(spaceType); }
  public void setSpaceType(String v) { setString(spaceType, v, null); }
  public String getNodePath() { return getString(nodePath); }
  public void setNodePath(String v) { setString(nodePath, v, null); }
  public BImage getSpaceImage() { return (BImage)get(spaceImage); }
  public void setSpaceImage(BImage v) { set(spaceImage, v, null); }

  public BJciSpaceNode() {}

  /** A space of a name (its slot name, shown unescaped) and type. */
  public BJciSpaceNode(String name, String type)
  {
    setDescription(SlotPath.unescape(name));
    setSpaceType(type);
  }

  /** Draws the graphics of this space and the spaces under it: the absent module's Px work, not done by the stand-in. */
  public void doBuildAllSpaceGraphics() {}
  public void doBuildAllSpaceGraphicsV2() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciSpaceNode.class);
}
