// Stand-in for the host framework: the id of an orion type (its type spec).
package com.tridium.orion;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public final class BOrionTypeId
  extends BSimple
{
  public static final BOrionTypeId NULL = new BOrionTypeId(BTypeSpec.NULL);
  public static final BOrionTypeId DEFAULT = NULL;

  public static BOrionTypeId make(BTypeSpec spec) { return spec == null || spec.isNull() ? NULL : new BOrionTypeId(spec); }

  private BOrionTypeId(BTypeSpec spec) { this.spec = spec; }

  public BTypeSpec getTypeSpec() { return spec; }
  public boolean isNull() { return spec.isNull(); }
  public String getModuleName() { return spec.getModuleName(); }
  public String getTypeName() { return spec.getTypeName(); }

  public String encodeToString() { return spec.encodeToString(); }
  public BObject decodeFromString(String s) { return make(BTypeSpec.make(s.trim())); }
  public boolean equals(Object o) { return o instanceof BOrionTypeId && ((BOrionTypeId)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionTypeId.class);

  private final BTypeSpec spec;
}
