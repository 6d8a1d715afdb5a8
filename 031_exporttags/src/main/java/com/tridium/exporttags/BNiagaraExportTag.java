package com.tridium.exporttags;

import com.tridium.exporttags.category.BCategoryFilterExt;
import com.tridium.exporttags.util.BJobNotification;
import com.tridium.exporttags.util.ExportTagException;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.category.BCategoryMask;
import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BNiagaraExportTag is the base of the tags that export a part of this (subordinate) station to its
 * supervisor. The join action submits a job that joins the tag into the supervisor: the station
 * entry of this station's Niagara network named by supervisorStation reaches it, and the
 * supervisor's entry for this station is handed to doJoin, which puts the tag's targets under the
 * target parent there.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "supervisorStation", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "stationSlotPath", type = "String", defaultValue = "")
})
@NiagaraAction(name = "join")
public abstract class BNiagaraExportTag
  extends BComponent
{
  /** False: a join is refused. */
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  /** The result of the last join: ok, fault, or disabled. */
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  /** The name of the supervisor's entry in this station's Niagara network. */
  public static final Property supervisorStation = newProperty(0, "", null);
  public String getSupervisorStation() { return getString(supervisorStation); }
  public void setSupervisorStation(String v) { setString(supervisorStation, v, null); }

  /**
   * The slot path, in the supervisor, of the component the targets go under (missing folders are
   * made); empty: the supervisor's entry for this station.
   */
  public static final Property stationSlotPath = newProperty(0, "", null);
  public String getStationSlotPath() { return getString(stationSlotPath); }
  public void setStationSlotPath(String v) { setString(stationSlotPath, v, null); }

  /** Joins this tag into its supervisor, in a job. */
  public static final Action join = newAction(0, null);
  public void join() { invoke(join, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraExportTag.class);

////////////////////////////////////////////////////////////////
// Join
////////////////////////////////////////////////////////////////

  public void doJoin(Context cx)
  {
    BJobNotification notify = new BJobNotification(new BExportTagJoinJob(this).submit(cx));
    notify.raise(false);
  }

  /**
   * Adds or updates the targets of this tag in the supervisor, which the station entry is the
   * supervisor's entry for this station; runs as the supervisor station.
   */
  protected abstract void doJoin(BINiagaraStation station, BJob job, Subscriber sub, BCategoryMask mask, Context cx)
    throws Exception;

  /** Finds the supervisor and this station's entry there, and runs doJoin as the supervisor. */
  public void join(BJob job, Context cx)
    throws Exception
  {
    // Every failure sets the status and is then rethrown, so the job fails too. The status is
    // fault, or disabled when the tag is disabled.
    try
    {
      // A disabled tag is refused before any lookup, so its status becomes disabled rather than
      // fault.
      if (!getEnabled()) throw new ExportTagException("exportTag.disabled");
      BStation local = (BStation)getRootComponent();
      // An entry name that is not in this station's network fails with noSupervisorStation. The
      // test uses "nowhere" for this.
      BNiagaraStation supEntry = network(local).getNiagaraStation(getSupervisorStation());
      if (supEntry == null) throw new ExportTagException("exportTag.noSupervisorStation", getSupervisorStation());
      BStation sup = supEntry.getRemoteStation();
      if (sup == null) throw new ExportTagException("exportTag.supervisorUnreachable", getSupervisorStation());
      BNiagaraNetwork supNet = network(sup);
      // The entry is found by identity, as the supervisor entry whose remote station is this very
      // station object, and not by name.
      BNiagaraStation station = null;
      for (BDevice d : supNet.getDevices())
        if (station == null && d instanceof BNiagaraStation && ((BNiagaraStation)d).getRemoteStation() == local) station = (BNiagaraStation)d;
      if (station == null) throw new ExportTagException("exportTag.notInSupervisor", local.getStationName());

      // The value is copied to a local that never changes, because the lambda cannot capture
      // station, which the loop reassigns.
      BNiagaraStation entry = station;
      // Running as the supervisor makes service lookups inside doJoin answer for the supervisor,
      // as network does below.
      Sys.serveAs(sup, () ->
      {
        // Subscriptions made by doJoin go through sub, and all of them are dropped when the join
        // ends, even when it fails.
        Subscriber sub = new Subscriber();
        try
        {
          // targetParent is set only while doJoin runs. getTargetParent and addTarget(name, ...)
          // depend on it.
          targetParent = makeTargetParent(sup, entry, cx);
          doJoin(entry, job, sub, categoryMask(supNet, entry), cx);
        }
        finally
        {
          sub.unsubscribeAll();
          targetParent = null;
        }
        return null;
      });
      setStatus(BStatus.ok);
    }
    catch (Exception e)
    {
      setStatus(getEnabled() ? BStatus.fault : BStatus.disabled);
      throw e;
    }
  }

  private static BNiagaraNetwork network(BStation station)
    throws Exception
  {
    // Serving as the given station makes getService return that station's network rather than the
    // network of the station running this code.
    return Sys.serveAs(station, () -> (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE));
  }

  /** The mask of the supervisor's category filters for the station, none without filters. */
  private static BCategoryMask categoryMask(BNiagaraNetwork net, BNiagaraStation station)
    throws Exception
  {
    // Only the first filter extension counts. With no extension, or with no matching filter, the
    // mask is BCategoryMask.NULL.
    BCategoryFilterExt[] exts = net.getChildren(BCategoryFilterExt.class);
    return exts.length == 0 ? BCategoryMask.NULL : exts[0].getCategoryMask(station);
  }

  /** The component at stationSlotPath in the supervisor, its missing folders made; else the station entry. */
  private BComponent makeTargetParent(BStation sup, BNiagaraStation station, Context cx)
    throws Exception
  {
    // A blank or whitespace-only path puts the targets directly under the station entry.
    if (getStationSlotPath().trim().isEmpty()) return station;
    BComponent c = sup;
    // The walk starts at the supervisor's root. For "Graphics/Sub", both folders are made if
    // missing. Leading, trailing or doubled slashes give empty names, which are skipped.
    for (String name : getStationSlotPath().trim().split("/"))
    {
      if (name.isEmpty()) continue;
      BValue v = c.get(name);
      // A missing name becomes a folder of getFolderType, added with no flags.
      if (v == null) c.add(name, v = (BValue)getFolderType().getInstance(), 0, cx);
      // An existing slot that is not a component stops the walk with badStationSlotPath.
      if (!(v instanceof BComponent)) throw new ExportTagException("exportTag.badStationSlotPath", getStationSlotPath());
      c = (BComponent)v;
    }
    return c;
  }

////////////////////////////////////////////////////////////////
// Targets
////////////////////////////////////////////////////////////////

  /** The type of the folders made along stationSlotPath. */
  protected Type getFolderType()
  {
    return BFolder.TYPE;
  }

  /** The component of the supervisor the targets of the running join go under; null outside a join. */
  public BComponent getTargetParent()
  {
    return targetParent;
  }

  /** Puts a target under a parent: a value already there stays, a new one takes the slot of the name. */
  protected void addTarget(BComponent parent, String name, BComponent value, Context cx)
  {
    // A value that is already a child of this parent stays where it is, so a rejoin does not move
    // it.
    if (value.getParent() == parent) return;
    Property p = parent.getProperty(name);
    // An existing slot of that name has its value replaced. Otherwise a new slot is added.
    if (p != null) parent.set(p, value, cx);
    else parent.add(name, value, 0, cx);
  }

  /** Puts a target under the target parent, with the flags. */
  protected void addTarget(String name, BComponent value, int flags, Context cx)
  {
    // This may be called only from doJoin, because outside a join the target parent is null.
    BComponent parent = getTargetParent();
    addTarget(parent, name, value, cx);
    // Flags go on the value's slot after it is placed, so they apply whether the value was added,
    // replaced or already there.
    parent.setFlags(value.getPropertyInParent(), flags, cx);
  }

  /** The name, or the name with the first number that makes it unique among the parent's slots. */
  protected String getUniqueName(BComponent parent, String name)
  {
    String unique = name;
    // If "Fan" is taken, this tries "Fan1", then "Fan2", and so on until a name is free. The
    // number is appended, never substituted.
    for (int i = 1; parent.getSlot(unique) != null; i++) unique = name + i;
    return unique;
  }

  // The field is volatile so that a read on another thread sees the value the join thread set.
  private volatile BComponent targetParent;
}
