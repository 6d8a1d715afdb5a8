// Stand-in for the host framework: the type of a complex, with its frozen property schema.
package com.tridium.sys.schema;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;
import javax.baja.sys.Type;

public class ComplexType
  extends Type
{
  public ComplexType(Class<?> cls, String module, String name) { super(cls, module, name); }

  /** The frozen property of the name, or null. */
  public NProperty getFrozenProperty(String name)
  {
    for (NProperty p : getFrozenProperties()) if (p.getName().equals(name)) return p;
    return null;
  }

  /** The frozen properties, those of the super types first. */
  public NProperty[] getFrozenProperties()
  {
    List<NProperty> list = new ArrayList<>();
    for (Property p : getProperties()) if (p instanceof NProperty) list.add((NProperty)p);
    return list.toArray(new NProperty[0]);
  }
}
