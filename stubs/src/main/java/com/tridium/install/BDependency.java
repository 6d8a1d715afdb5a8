// Stand-in for the host framework: a need for a part at or above a version.
package com.tridium.install;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Encoded "type:name-version" (no version: any).
 */
public final class BDependency
  extends BSimple
{
  public static final BDependency DEFAULT = new BDependency(PartSpec.make("module", ""), BVersion.NULL);

  public static BDependency make(PartSpec spec, BVersion minVersion) { return new BDependency(spec, minVersion == null ? BVersion.NULL : minVersion); }

  /** A dependency on any version of a module. */
  public static BDependency forModule(String moduleName) { return make(PartSpec.make("module", moduleName), BVersion.NULL); }

  private BDependency(PartSpec spec, BVersion version)
  {
    this.spec = spec;
    this.version = version;
  }

  public PartSpec getPartSpec() { return spec; }
  public String getPartName() { return spec.getPartName(); }

  /** True if a part of this spec and version meets the dependency. */
  public boolean isMetBy(PartSpec s, BVersion v)
  {
    return spec.equals(s) && (version.isNull() || (!v.isNull() && v.compareTo(version) >= 0));
  }

  /** True if this asks for more than the other dependency on the same part. */
  public boolean supersedes(BDependency other)
  {
    return spec.equals(other.spec) && version.compareTo(other.version) > 0;
  }

  public String encodeToString() { return spec + (version.isNull() ? "" : "-" + version); }

  public BObject decodeFromString(String s)
  {
    int colon = s.indexOf(':');
    String type = colon < 0 ? "module" : s.substring(0, colon);
    String rest = s.substring(colon + 1);
    int dash = rest.lastIndexOf('-');
    if (dash > 0 && rest.substring(dash + 1).matches("[0-9.]+"))
      return make(PartSpec.make(type, rest.substring(0, dash)), BVersion.make(rest.substring(dash + 1)));
    return make(PartSpec.make(type, rest), BVersion.NULL);
  }

  public String toString() { return encodeToString(); }
  public boolean equals(Object o) { return o instanceof BDependency && o.toString().equals(toString()); }
  public int hashCode() { return toString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDependency.class);

  private final PartSpec spec;
  private final BVersion version;
}
