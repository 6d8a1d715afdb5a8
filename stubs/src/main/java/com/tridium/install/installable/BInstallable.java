// Stand-in for the host framework: software that can be installed on a platform.
package com.tridium.install.installable;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.install.BDaemonPlatform;
import com.tridium.install.BDependency;
import com.tridium.install.BVersion;
import com.tridium.install.PartSpec;
import com.tridium.install.part.BPart;

/**
 * A part and the local file it comes from (a module jar or a distribution file).
 */
public class BInstallable
  extends BComponent
{
  public static final Property installableName = newProperty(0, "", null);
  public static final Property part = newProperty(0, new BPart(), null);
  public static final Property file = newProperty(0, "", null);

  public String getInstallableName() { return getString(installableName); }
  public void setInstallableName(String v) { setString(installableName, v, null); }
  public BPart getPart() { return (BPart)get(part); }
  public void setPart(BPart v) { set(part, v, null); }
  public String getFile() { return getString(file); }
  public void setFile(String v) { setString(file, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInstallable.class);

  public BInstallable() {}

  public BInstallable(String name, BPart part, String file)
  {
    setInstallableName(name);
    setPart(part);
    setFile(file);
  }

  public PartSpec getPartSpec() { return getPart().getPartSpec(); }
  public BVersion getVersion() { return getPart().getVersion(); }

  /** The dependencies of the part that the platform does not meet. */
  public List<BDependency> getUnmetPlatformDependencies(BDaemonPlatform platform)
  {
    List<BDependency> out = new ArrayList<>();
    for (BDependency d : getPart().getDependencyArray()) if (!platform.meets(d)) out.add(d);
    return out;
  }

  public String toString() { return getInstallableName() + " " + getVersion(); }
}
