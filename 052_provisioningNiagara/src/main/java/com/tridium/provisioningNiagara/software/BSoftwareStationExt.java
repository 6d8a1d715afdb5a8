package com.tridium.provisioningNiagara.software;

import com.tridium.install.BDaemonPlatform;
import com.tridium.install.BRemoteDaemonPlatform;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.BProvisioningStationExt;

import java.security.cert.X509Certificate;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.security.IX509CertificateEntry;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The software of a station's host as last taken from its platform daemon: the snapshot of its
 * platform (its parts and modules) and the certificates its user trust store holds.
 */
@NiagaraType(agent = @AgentOn(types = "niagaraDriver:NiagaraStation"))
@NiagaraProperty(name = "lastUpdate", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY)
@NiagaraProperty(name = "platformSnapshot", type = "BDaemonPlatform", defaultValue = "new BDaemonPlatform()", flags = Flags.READONLY | Flags.HIDDEN)
@NiagaraProperty(name = "platformTrustStoreSnapshot", type = "BVector", defaultValue = "new BVector()", flags = Flags.READONLY | Flags.HIDDEN)
@NiagaraAction(name = "takeSnapshot")
@NiagaraAction(name = "takeSnapshotWithNotify", parameterType = "BString", defaultValue = "BString.DEFAULT", flags = Flags.HIDDEN,
  facets = @Facet(name = "BProvisioningStationExt.NOTIFY_ACTION_COMPLETE", value = "BBoolean.TRUE"))
public class BSoftwareStationExt
  extends BProvisioningStationExt
  implements BIMixIn
{
  public static final Property lastUpdate = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property platformSnapshot = newProperty(Flags.READONLY | Flags.HIDDEN, new BDaemonPlatform(), null);
  public static final Property platformTrustStoreSnapshot = newProperty(Flags.READONLY | Flags.HIDDEN, new BVector(), null);
  public static final Action takeSnapshot = newAction(0, null);
  public static final Action takeSnapshotWithNotify = newAction(Flags.HIDDEN, BString.DEFAULT,
    BFacets.make(BProvisioningStationExt.NOTIFY_ACTION_COMPLETE, BBoolean.TRUE));

  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public BDaemonPlatform getPlatformSnapshot() { return (BDaemonPlatform)get(platformSnapshot); }
  public BVector getPlatformTrustStoreSnapshot() { return (BVector)get(platformTrustStoreSnapshot); }

  public void takeSnapshot() { invoke(takeSnapshot, null, null); }
  public void takeSnapshotWithNotify(BString invokeId) { invoke(takeSnapshotWithNotify, invokeId, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSoftwareStationExt.class);

  /**
   * The plain action is the notifying one with no invoke id.
   */
  public void doTakeSnapshot(Context cx) throws Exception { doTakeSnapshotWithNotify(null, cx); }

  public void doTakeSnapshotWithNotify(BString invokeId, Context cx) throws Exception
  {
    // Without a listener, errors are thrown to the caller. With one, they are reported through it
    // and the action returns.
    CanceledListener canceledListener = startAsyncAction(invokeId, cx);
    try
    {
      // Status is checked before the daemon session is asked for.
      if (isUnoperational()) throw new IllegalStateException("Software of " + getNiagaraStation().getDisplayName(null) + " is " + getStatus());
      BDaemonSession session = getDaemonSession();
      if (session == null) throw new IllegalStateException("Platform connection of " + getNiagaraStation().getDisplayName(null) + " is unavailable");
      // Everything is read before any property is set, so a failure keeps the last snapshot and
      // lastUpdate. Daemon tasks are not reported here.
      BRemoteDaemonPlatform platform = BRemoteDaemonPlatform.make(session, DaemonSessionTaskListener.NULL_TASK_LISTENER);
      BVector certs = new BVector();
      // One slot for each certificate of each entry. The trailing "?" lets the vector pick a
      // unique name, so an alias with several certificates still gets a slot for each.
      for (IX509CertificateEntry entry : new BPlatCryptoManager(session).getUserTrustStore().getCertificateEntries())
        for (X509Certificate cert : entry.getCertificates()) certs.add(SlotPath.escape(entry.getAlias()) + "?", BX509Certificate.make(cert));
      set(platformSnapshot, platform, null);
      set(platformTrustStoreSnapshot, certs, null);
      set(lastUpdate, BAbsTime.now(), null);
    }
    catch (Exception e)
    {
      asyncActionException(canceledListener, e, cx);
      if (canceledListener == null) throw e;
      return;
    }
    // Completion is reported only when the snapshot was taken.
    asyncActionComplete(canceledListener, null, cx);
  }
}
