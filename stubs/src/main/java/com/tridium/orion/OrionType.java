// Stand-in for the host framework: the type of an orion object: its properties are the columns of
// one SQL table, named "<module>_<Name>".
package com.tridium.orion;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;
import javax.baja.sys.Type;

import com.tridium.sys.schema.ComplexType;

public class OrionType
  extends ComplexType
{
  public OrionType(Class<?> cls, String module, String name) { super(cls, module, name); }

  public BOrionTypeId getOrionTypeId() { return BOrionTypeId.make(getTypeSpec()); }

  /** The orion type this one extends, or null. */
  public OrionType getOrionSuperType()
  {
    Type s = getSuperType();
    return s instanceof OrionType && s.getTypeClass() != BOrionObject.class ? (OrionType)s : null;
  }

  /** The column of the name, or null. */
  public Property getProperty(String name)
  {
    for (Property p : getProperties()) if (p.getName().equals(name)) return p;
    return null;
  }

  /** The properties kept in the table: every property. */
  public Property[] getPersistentProperties() { return getProperties(); }

  /** The columns that identify a row. */
  public Property[] getKey()
  {
    List<Property> list = new ArrayList<>();
    for (Property p : getProperties()) if (BOrionObject.isKey(p)) list.add(p);
    return list.toArray(new Property[0]);
  }

  /** The name of the type's table. */
  public String getTableName() { return getModuleName() + "_" + getTypeName(); }
}
