package com.tridium.provisioningNiagara.backup;

import com.tridium.provisioningNiagara.BPlatformConnection;
import com.tridium.provisioningNiagara.BProvisioningStationExt;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Backups of a station's host, made through its platform connection: each a distribution file of
 * the host's stations under this station's backups folder, ^backups/&lt;station&gt;/.
 */
@NiagaraType(agent = @AgentOn(types = "niagaraDriver:NiagaraStation"))
@NiagaraProperty(name = "lastBackup", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY)
@NiagaraProperty(name = "lastBackupFile", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY)
@NiagaraAction(name = "backup", flags = Flags.ASYNC)
public class BBackupStationExt
  extends BProvisioningStationExt
  implements BIMixIn
{
  public static final Property lastBackup = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastBackupFile = newProperty(Flags.READONLY, BOrd.NULL, null);
  public static final Action backup = newAction(Flags.ASYNC, null);

  public BAbsTime getLastBackup() { return (BAbsTime)get(lastBackup); }
  public BOrd getLastBackupFile() { return (BOrd)get(lastBackupFile); }

  public void backup() { invoke(backup, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBackupStationExt.class);

  /** Makes a backup; refused while this extension or the platform connection is unoperational. */
  public void doBackup() throws Exception
  {
    // Read first so the refusal message names the station.
    String station = getNiagaraStation().getStationName();
    // Only this extension's status is checked here; an unoperational platform connection makes
    // getPlatformDaemon throw IllegalStateException.
    if (isUnoperational()) throw new IllegalStateException("Backup of " + station + " is " + getStatus());
    BPlatformConnection conn = (BPlatformConnection)getNiagaraStation().getMixIn(BPlatformConnection.TYPE);
    // The time stamp goes to the second, so two backups of one station in the same second get the
    // same name.
    String name = "backup_" + station + "_" + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".dist";
    // The station name is escaped so it makes one valid path segment.
    BIFile file = BFileSystem.INSTANCE.makeFile(new FilePath("^backups/" + SlotPath.escape(station) + "/" + name));
    // The last-backup properties are set only after the backup returns, so a failed one leaves the
    // previous values.
    conn.getPlatformDaemon().getOfflineBackupManager().backup(file, null);
    set(lastBackupFile, file.getOrdInSession(), null);
    set(lastBackup, BAbsTime.now(), null);
  }
}
