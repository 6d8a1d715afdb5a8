// Stand-in for the host framework: a frozen property as the type schema holds it.
package com.tridium.sys.schema;

import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class NProperty
  extends Property
{
  public NProperty(int flags, BValue defaultValue, BFacets facets) { super(flags, defaultValue, facets); }
}
