package com.tridium.orion.priv;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.orion.BOrionObject;

/** Test input: a building, named by its unique title, in a city. */
public class BBuilding
  extends BOrionObject
{
  /**
   * Flag numbers are passed through as they stand; id starts at -1 until the database assigns one.
   */
  public static final Property id = newProperty(9, -1, ID_KEY);
  /**
   * Titles carry the unique facet, so test buildings need distinct titles.
   */
  public static final Property title = newProperty(8, "", BFacets.make("unique", true));
  public static final Property city = newProperty(0, "", null);

  /**
   * The id is left at its default.
   */
  public static BBuilding make(String title, String city)
  {
    BBuilding b = new BBuilding();
    b.set(BBuilding.title, BString.make(title));
    b.set(BBuilding.city, BString.make(city));
    return b;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBuilding.class);
}
