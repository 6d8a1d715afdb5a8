// Stand-in for the host framework: an orion type's table in a query's from or join clause, maybe
// under an alias.
package com.tridium.orion.sql;

import javax.baja.query.BSingleExtent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.OrionType;

public class BSqlExtent
  extends BSingleExtent
{
  public static final Property alias = newProperty(0, "", null);

  public BSqlExtent() {}

  public BSqlExtent(BTypeSpec spec) { super(spec); }

  public BSqlExtent(OrionType type) { super(type.getTypeSpec()); }

  /** Names the table in the query; returns this. */
  public BSqlExtent alias(String name)
  {
    setString(alias, name, null);
    return this;
  }

  public String getExtentAlias() { return getString(alias); }

  public OrionType getOrionType() { return (OrionType)getBaseExtent().getResolvedType(); }

  public String toString() { return getExtentAlias().isEmpty() ? super.toString() : super.toString() + " " + getExtentAlias(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSqlExtent.class);
}
