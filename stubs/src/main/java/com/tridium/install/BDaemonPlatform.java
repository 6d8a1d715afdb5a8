// Stand-in for the host framework: a picture of the software of a platform (a daemon's host).
package com.tridium.install;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.part.BModulePart;
import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

/**
 * Its host id, whether it is an NPSDK platform, and its parts (modules under "modules", the others
 * under "parts"); it is taken from the daemon when made and when its module list is reloaded.
 */
public class BDaemonPlatform
  extends BComponent
{
  public static final Property hostId = newProperty(0, "", null);
  public static final Property isNpsdk = newProperty(0, false, null);
  public static final Property parts = newProperty(0, new BVector(), null);
  public static final Property modules = newProperty(0, new BVector(), null);

  public String getHostId() { return getString(hostId); }
  public boolean getIsNpsdk() { return getBoolean(isNpsdk); }
  public BVector getParts() { return (BVector)get(parts); }
  public BVector getModules() { return (BVector)get(modules); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonPlatform.class);

  public BDaemonPlatform() {}

  protected BDaemonPlatform(BDaemonSession session)
  {
    this.session = session;
    load();
  }

  /** The session the picture was taken from (null for a picture decoded from a file). */
  public BDaemonSession getDaemonSession() { return session; }

  /** Throws when the daemon cannot be reached. */
  public void checkSession() throws Exception { checkSession(null); }

  public void checkSession(DaemonSessionTaskListener listener) throws Exception
  {
    if (session == null || !session.isConnected()) throw new IllegalStateException("No session with the platform");
  }

  /** The platform's part of the same type and name as the given one, or null. */
  public BPart getPart(BPart like)
  {
    for (BPart p : allParts()) if (p.getPartSpec().equals(like.getPartSpec())) return p;
    return null;
  }

  /** The brand part, or the null part. */
  public BPart getBrandPart()
  {
    for (BPart p : getParts().getChildren(BPart.class)) if (p.getPartType().equals("brand")) return p;
    return new BPart();
  }

  public boolean meets(BDependency dep)
  {
    for (BPart p : allParts()) if (p.meets(dep)) return true;
    return false;
  }

  public BPart[] allParts()
  {
    java.util.List<BPart> list = new java.util.ArrayList<>(java.util.Arrays.asList(getParts().getChildren(BPart.class)));
    for (BModuleInstallable m : getModules().getChildren(BModuleInstallable.class)) list.add(m.getModulePart());
    return list.toArray(new BPart[0]);
  }

  public ModuleList getModuleList() { return moduleList; }

  /** The modules of the platform, read from its daemon. */
  public class ModuleList
  {
    public void init(DaemonSessionTaskListener listener) { if (getModules().getChildren(BModuleInstallable.class).length == 0) load(); }
    public void reload(DaemonSessionTaskListener listener) { load(); }
    public BVector getModules() { return BDaemonPlatform.this.getModules(); }
  }

  /** Takes the picture again from the daemon. */
  protected void load()
  {
    if (session == null) return;
    setString(hostId, session.getHostProperties().getHostId(), null);
    setBoolean(isNpsdk, session.getHostProperties().getIsNpsdk(), null);
    getParts().removeAll();
    getModules().removeAll();
    int i = 0;
    for (BPart p : session.getParts())
    {
      String name = "p" + i++;
      if (p instanceof BModulePart) getModules().add(name, new BModuleInstallable((BModulePart)p.newCopy(), ((BModulePart)p).getJarFile()));
      else getParts().add(name, p.newCopy());
    }
  }

  private transient BDaemonSession session;
  private final ModuleList moduleList = new ModuleList();
}
