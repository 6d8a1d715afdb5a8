// Stand-in for the host framework: names an installable.
package com.tridium.install.installable;

import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.install.BDependency;
import com.tridium.install.BVersion;

/**
 * Its type, name and version, encoded "type spec|name|version".
 */
public final class BInstallableSpec
  extends BSimple
{
  public static final BInstallableSpec DEFAULT = new BInstallableSpec(BTypeSpec.NULL, "", BVersion.NULL, "module");

  public static BInstallableSpec make(BInstallable installable)
  {
    return new BInstallableSpec(installable.getType().getTypeSpec(), installable.getInstallableName(),
      installable.getVersion(), installable.getPart().getPartType());
  }

  public BInstallableSpec() { this(BTypeSpec.NULL, "", BVersion.NULL, "module"); }

  private BInstallableSpec(BTypeSpec type, String name, BVersion version, String partType)
  {
    this.type = type;
    this.name = name;
    this.version = version;
    this.partType = partType;
  }

  public BTypeSpec getInstallableType() { return type; }
  public String getInstallableName() { return name; }
  public BVersion getVersion() { return version; }

  /** A dependency met by this installable's part at this version or above. */
  public BDependency asDependency()
  {
    return BDependency.make(com.tridium.install.PartSpec.make(partType, name), version);
  }

  public BIcon getIcon() { return type.isNull() ? BIcon.std("object.png") : type.getTypeInfo().getIcon(null); }

  public String toString(Context cx) { return name + " " + version; }

  public String encodeToString() { return type.encodeToString() + "|" + partType + "|" + name + "|" + version.encodeToString(); }

  public BObject decodeFromString(String s)
  {
    String[] p = s.split("\\|", -1);
    if (p.length < 4) return DEFAULT;
    return new BInstallableSpec(BTypeSpec.make(p[0]), p[2], BVersion.make(p[3]), p[1]);
  }

  public boolean equals(Object o) { return o instanceof BInstallableSpec && o.toString().equals(toString()); }
  public int hashCode() { return encodeToString().hashCode(); }
  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInstallableSpec.class);

  private final BTypeSpec type;
  private final String name;
  private final BVersion version;
  private final String partType;
}
