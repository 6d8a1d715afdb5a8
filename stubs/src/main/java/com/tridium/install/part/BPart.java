// Stand-in for the host framework: a piece of software of a platform.
package com.tridium.install.part;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.install.BDependency;
import com.tridium.install.BVersion;
import com.tridium.install.PartSpec;

/**
 * A module, the runtime, the OS, a brand or a distribution: its type, name, version, vendor and the
 * parts it depends on (encoded dependencies separated by ';'). A part with no name is the null
 * part.
 */
public class BPart
  extends BStruct
{
  public static final Property partType = newProperty(0, "module", null);
  public static final Property partName = newProperty(0, "", null);
  public static final Property version = newProperty(0, BVersion.NULL, null);
  public static final Property vendor = newProperty(0, "", null);
  public static final Property dependencies = newProperty(0, "", null);

  public String getPartType() { return getString(partType); }
  public void setPartType(String v) { setString(partType, v, null); }
  public String getPartName() { return getString(partName); }
  public void setPartName(String v) { setString(partName, v, null); }
  public BVersion getVersion() { return (BVersion)get(version); }
  public void setVersion(BVersion v) { set(version, v, null); }
  public String getVendor() { return getString(vendor); }
  public void setVendor(String v) { setString(vendor, v, null); }
  public String getDependencies() { return getString(dependencies); }
  public void setDependencies(String v) { setString(dependencies, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPart.class);

  public BPart() {}

  public BPart(String type, String name, BVersion version, String vendor)
  {
    setPartType(type);
    setPartName(name);
    setVersion(version);
    setVendor(vendor);
  }

  public boolean isNull() { return getPartName().isEmpty(); }

  public PartSpec getPartSpec() { return PartSpec.make(getPartType(), getPartName()); }

  public BDependency[] getDependencyArray()
  {
    List<BDependency> list = new ArrayList<>();
    for (String s : getDependencies().split(";"))
      if (!s.trim().isEmpty()) list.add((BDependency)BDependency.DEFAULT.decodeFromString(s.trim()));
    return list.toArray(new BDependency[0]);
  }

  public boolean meets(BDependency dep) { return dep.isMetBy(getPartSpec(), getVersion()); }

  public String toString() { return getPartName() + " " + getVersion(); }
}
