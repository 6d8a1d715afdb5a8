package com.tridium.orion.priv;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.BOrionObject;
import com.tridium.orion.BRef;

/** Test input: a room of a building (a reference), with its area and the time it opened. */
public class BRoom
  extends BOrionObject
{
  public static final Property id = newProperty(9, -1, ID_KEY);
  public static final Property name = newProperty(8, "", BFacets.make("displayId", true));
  /**
   * The default reference names the building type with no object, which the type summary prints as
   * "orionTest:Building|-1".
   */
  public static final Property building = newProperty(8, BRef.make(BTypeSpec.make("orionTest:Building")), null);
  public static final Property area = newProperty(8, 0.0, null);
  /**
   * Defaults to BAbsTime.NULL when no opened time is set.
   */
  public static final Property opened = newProperty(8, BAbsTime.NULL, null);

  public static BRoom make(String name, BBuilding in, double area, BAbsTime opened)
  {
    BRoom r = new BRoom();
    r.set(BRoom.name, BString.make(name));
    // The reference is made from the building object, so the building is inserted first (as
    // OrionStation does).
    r.set(building, BRef.make(in));
    r.set(BRoom.area, BDouble.make(area));
    r.set(BRoom.opened, opened);
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRoom.class);
}
