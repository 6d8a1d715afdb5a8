package com.tridium.provisioningNiagara.time;

import com.tridium.platform.posix.BNtpHostMode;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * NTP settings for the BSetTimeJobStep.
 */
@NiagaraType

@NiagaraProperties(
{
  @NiagaraProperty(
    name = "ntpEnabled",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "syncLocal",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "localAsBackup",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "ntpStats",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "syncAtBoot",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "hostMode",
    type = "BNtpHostMode",
    defaultValue = "BNtpHostMode.server"
  ),
  @NiagaraProperty(
    name = "servers",
    type = "String",
    defaultValue = "BString.DEFAULT"
  )
})
public class BNtpSettings
  extends BStruct
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "ntpEnabled"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ntpEnabled} property.
   * @see #getNtpEnabled
   * @see #setNtpEnabled
   */
  @Generated
  public static final Property ntpEnabled = newProperty(0, false, null);

  /**
   * Get the {@code ntpEnabled} property.
   * @see #ntpEnabled
   */
  @Generated
  public boolean getNtpEnabled() { return getBoolean(ntpEnabled); }

  /**
   * Set the {@code ntpEnabled} property.
   * @see #ntpEnabled
   */
  @Generated
  public void setNtpEnabled(boolean v) { setBoolean(ntpEnabled, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "syncLocal"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code syncLocal} property.
   * @see #getSyncLocal
   * @see #setSyncLocal
   */
  @Generated
  public static final Property syncLocal = newProperty(0, false, null);

  /**
   * Get the {@code syncLocal} property.
   * @see #syncLocal
   */
  @Generated
  public boolean getSyncLocal() { return getBoolean(syncLocal); }

  /**
   * Set the {@code syncLocal} property.
   * @see #syncLocal
   */
  @Generated
  public void setSyncLocal(boolean v) { setBoolean(syncLocal, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "localAsBackup"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code localAsBackup} property.
   * @see #getLocalAsBackup
   * @see #setLocalAsBackup
   */
  @Generated
  public static final Property localAsBackup = newProperty(0, false, null);

  /**
   * Get the {@code localAsBackup} property.
   * @see #localAsBackup
   */
  @Generated
  public boolean getLocalAsBackup() { return getBoolean(localAsBackup); }

  /**
   * Set the {@code localAsBackup} property.
   * @see #localAsBackup
   */
  @Generated
  public void setLocalAsBackup(boolean v) { setBoolean(localAsBackup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "ntpStats"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ntpStats} property.
   * @see #getNtpStats
   * @see #setNtpStats
   */
  @Generated
  public static final Property ntpStats = newProperty(0, false, null);

  /**
   * Get the {@code ntpStats} property.
   * @see #ntpStats
   */
  @Generated
  public boolean getNtpStats() { return getBoolean(ntpStats); }

  /**
   * Set the {@code ntpStats} property.
   * @see #ntpStats
   */
  @Generated
  public void setNtpStats(boolean v) { setBoolean(ntpStats, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "syncAtBoot"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code syncAtBoot} property.
   * @see #getSyncAtBoot
   * @see #setSyncAtBoot
   */
  @Generated
  public static final Property syncAtBoot = newProperty(0, false, null);

  /**
   * Get the {@code syncAtBoot} property.
   * @see #syncAtBoot
   */
  @Generated
  public boolean getSyncAtBoot() { return getBoolean(syncAtBoot); }

  /**
   * Set the {@code syncAtBoot} property.
   * @see #syncAtBoot
   */
  @Generated
  public void setSyncAtBoot(boolean v) { setBoolean(syncAtBoot, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "hostMode"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hostMode} property.
   * @see #getHostMode
   * @see #setHostMode
   */
  @Generated
  public static final Property hostMode = newProperty(0, BNtpHostMode.server, null);

  /**
   * Get the {@code hostMode} property.
   * @see #hostMode
   */
  @Generated
  public BNtpHostMode getHostMode() { return (BNtpHostMode)get(hostMode); }

  /**
   * Set the {@code hostMode} property.
   * @see #hostMode
   */
  @Generated
  public void setHostMode(BNtpHostMode v) { set(hostMode, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "servers"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code servers} property.
   * @see #getServers
   * @see #setServers
   */
  @Generated
  public static final Property servers = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code servers} property.
   * @see #servers
   */
  @Generated
  public String getServers() { return getString(servers); }

  /**
   * Set the {@code servers} property.
   * @see #servers
   */
  @Generated
  public void setServers(String v) { setString(servers, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNtpSettings.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BNtpSettings()
  {
  }

  public BNtpSettings(boolean ntpEnabled, BNtpHostMode hostMode, boolean syncLocal, boolean localAsBackup,
                      boolean ntpStats, boolean syncAtBoot, String servers)
  {
    setNtpEnabled(ntpEnabled);
    setHostMode(hostMode);
    setSyncLocal(syncLocal);
    setLocalAsBackup(localAsBackup);
    setNtpStats(ntpStats);
    setSyncAtBoot(syncAtBoot);
    if (servers != null && !servers.isEmpty())
    {
      setServers(servers);
    }
    else
    {
      setServers(";");
    }
  }

  ////////////////////////////////////////////////////////////////
  // Constants
  ////////////////////////////////////////////////////////////////

  public final static BNtpSettings NULL = new BNtpSettings();
}
