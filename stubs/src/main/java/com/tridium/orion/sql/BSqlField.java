// Stand-in for the host framework: a column of an orion type's table in a query expression; its
// alias names the table (extent) it is read from, else the query's extent of that type.
package com.tridium.orion.sql;

import javax.baja.query.BExpression;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.OrionType;

public class BSqlField
  extends BExpression
{
  public static final Property extent = newProperty(0, BTypeSpec.NULL, null);
  public static final Property propertyName = newProperty(0, "", null);
  public static final Property alias = newProperty(0, "", null);

  public BSqlField() {}

  public BSqlField(OrionType type, Property property) { this(type, property.getName()); }

  public BSqlField(OrionType type, String property)
  {
    set(extent, type.getTypeSpec(), null);
    setPropertyName(property);
  }

  public BTypeSpec getExtent() { return (BTypeSpec)get(extent); }
  public OrionType getExtentType() { return (OrionType)getExtent().getResolvedType(); }
  public String getPropertyName() { return getString(propertyName); }
  public void setPropertyName(String v) { setString(propertyName, v, null); }
  public String getAlias() { return getString(alias); }

  /** Reads the column from the extent of the alias; returns this. */
  public BSqlField alias(String name)
  {
    setString(alias, name, null);
    return this;
  }

  /** The column's property in its type. */
  public Property getProperty() { return getExtentType().getProperty(getPropertyName()); }

  public String toString() { return (getAlias().isEmpty() ? getExtent().getTypeName() : getAlias()) + "." + getPropertyName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSqlField.class);
}
