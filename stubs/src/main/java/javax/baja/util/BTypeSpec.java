// Stand-in for the host framework: a "module:Name" type spec.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec
  extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("null");
  public static final BTypeSpec DEFAULT = NULL;

  public static BTypeSpec make(String spec) { return spec == null || spec.isEmpty() || spec.equals("null") ? NULL : new BTypeSpec(spec); }

  public static BTypeSpec make(String module, String name) { return make(module + ":" + name); }

  public static BTypeSpec make(Type t) { return make(t.toString()); }

  private BTypeSpec(String spec) { this.spec = spec; }

  public boolean isNull() { return this == NULL; }
  public String getModuleName() { return spec.substring(0, Math.max(0, spec.indexOf(':'))); }
  public String getTypeName() { return spec.substring(spec.indexOf(':') + 1); }
  public Type getResolvedType() { return Sys.getType(spec); }
  public javax.baja.registry.TypeInfo getTypeInfo() { return Sys.getRegistry().getType(spec); }
  public BObject getInstance() { return getResolvedType().getInstance(); }

  public String encodeToString() { return spec; }
  public BObject decodeFromString(String s) { return make(s.trim()); }
  public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String spec;
}
