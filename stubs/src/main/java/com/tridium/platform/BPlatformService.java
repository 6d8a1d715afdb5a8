// Stand-in for the host framework: a station service for settings of the host it runs on.
package com.tridium.platform;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;

/**
 * The settings are kept by the platform daemon of this machine. It starts only on a platform it is
 * valid for and, when it names a licence feature, only when the licence manager grants it (here:
 * never). Its settings are the properties its subclasses declare (not read-only or transient) plus
 * enabled: saving hands copies to the daemon, loading (on start and poll) takes them back.
 */
public abstract class BPlatformService
  extends BAbstractService
{
  public static final Action poll = newAction(0, null);

  public void poll() { invoke(poll, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformService.class);

  public String getPlatformServiceDescription() { return description; }
  public void setPlatformServiceDescription(String description) { this.description = description; }

  /** False when the service has no meaning on this host. */
  public boolean isValidPlatform() { return true; }

  /** The licence feature the service needs, or null. */
  public String getLicenseFeature() { return null; }
  public String getLicenseVendor() { return "tridium"; }

  /** The flags of the service's slot in the platform service container. */
  public int getSlotFlags() { return 0; }

  /** The daemon that keeps the settings: this machine's. */
  public BDaemonSession getDaemonSession() { return LocalSessionUtil.getLocalSession(); }

  /** The name the daemon keeps the settings under. */
  protected String getSettingsKey() { return getType().getTypeName(); }

  /** The licence feature is checked first: a refused service faults and serviceStarted() does not run. */
  protected boolean licensed()
  {
    String feature = getLicenseFeature();
    if (feature == null) return true;
    try { Sys.getLicenseManager().checkFeature(getLicenseVendor(), feature); }
    catch (Exception e)
    {
      configFatal("Not licensed: " + e.getMessage());
      return false;
    }
    return true;
  }

  public void serviceStarted() throws Exception
  {
    if (!isValidPlatform())
    {
      configFail("Not valid on this platform");
      return;
    }
    String feature = getLicenseFeature();
    if (feature != null)
    {
      try { Sys.getLicenseManager().checkFeature(getLicenseVendor(), feature); }
      catch (Exception e)
      {
        configFail("Not licensed: " + e.getMessage());
        return;
      }
    }
    loadPlatformServiceProperties();
    configOk();
  }

  public void doPoll(Context cx) { loadPlatformServiceProperties(); }

  /** Takes the settings the daemon keeps for this service. */
  public void loadPlatformServiceProperties()
  {
    BComponent saved = getDaemonSession().getSettings(getSettingsKey());
    if (saved == null) return;
    for (Property p : getSettingsProperties())
    {
      BValue v = saved.get(p.getName());
      if (v != null) set(p, v.newCopy(), null);
    }
  }

  public void savePlatformServiceProperties() throws Exception { doSavePlatformServiceProperties(); }

  /** Hands copies of the settings to the daemon. */
  public void doSavePlatformServiceProperties() throws Exception
  {
    BComponent values = new BComponent();
    for (Property p : getSettingsProperties()) values.add(p.getName(), get(p).newCopy());
    getDaemonSession().putSettings(getSettingsKey(), values);
  }

  /** enabled, and the properties of the subclasses that are neither read-only nor transient. */
  protected Property[] getSettingsProperties()
  {
    List<Property> list = new ArrayList<>();
    for (Property p : getFrozenPropertiesArray())
    {
      if ((getFlags(p) & (Flags.READONLY | Flags.TRANSIENT)) != 0) continue;
      if (p == enabled || BAbstractService.TYPE.getSlot(p.getName()) == null) list.add(p);
    }
    return list.toArray(new Property[0]);
  }

  private String description = "";
}
