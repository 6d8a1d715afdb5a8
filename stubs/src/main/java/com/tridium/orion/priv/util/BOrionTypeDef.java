// Stand-in for the host framework: the definition of an orion type, here an existing type's id.
package com.tridium.orion.priv.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.orion.BOrionTypeId;

public final class BOrionTypeDef
  extends BSimple
{
  public static final BOrionTypeDef DEFAULT = new BOrionTypeDef(BOrionTypeId.NULL);

  public static BOrionTypeDef make(BOrionTypeId id) { return new BOrionTypeDef(id); }

  private BOrionTypeDef(BOrionTypeId id) { this.id = id; }

  public BOrionTypeId getOrionTypeId() { return id; }

  public String encodeToString() { return id.encodeToString(); }
  public BObject decodeFromString(String s) { return make((BOrionTypeId)BOrionTypeId.NULL.decodeFromString(s)); }
  public boolean equals(Object o) { return o instanceof BOrionTypeDef && ((BOrionTypeDef)o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionTypeDef.class);

  private final BOrionTypeId id;
}
