// Stand-in for the host framework: the entry of an orion type (a table) in an orion database.
package com.tridium.orion;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrionType
  extends BComponent
{
  public static final Property orionTypeId = newProperty(0, BOrionTypeId.NULL, null);

  public BOrionTypeId getOrionTypeId() { return (BOrionTypeId)get(orionTypeId); }
  public OrionType getOrionType() { return (OrionType)getOrionTypeId().getTypeSpec().getResolvedType(); }

  /** The database that holds the type. */
  public BOrionDatabase getOrionDatabase()
  {
    BComplex c = getParent();
    while (c != null && !(c instanceof BOrionDatabase)) c = c.getParent();
    return (BOrionDatabase)c;
  }

  /** The entry of the type's module. */
  public BOrionModule getModule() { return (BOrionModule)getParent(); }

  public BIcon getIcon() { return BIcon.std("table.png"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionType.class);
}
