package com.tridium.edgeIo;

import com.tridium.edgeIo.messages.UpdateAnalog;
import com.tridium.edgeIo.messages.UpdateCount;
import com.tridium.edgeIo.messages.UpdateDigital;
import com.tridium.edgeIo.point.BEdgeIoPointDeviceExt;
import com.tridium.edgeIo.point.BEdgeIoProxyExt;
import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.util.SfUtil;

import java.util.HashMap;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BEdgeIoDevice represents a device in a EdgeIO system.
 */
@NiagaraType@NiagaraProperties({
@NiagaraProperty(
  name = "points",
  type = "BEdgeIoPointDeviceExt",
  defaultValue = "new BEdgeIoPointDeviceExt()"
),
@NiagaraProperty(
  name = "status",
  type = "BStatus",
  defaultValue = "BStatus.ok",
  flags = 75,
  facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_READONLY)"),
  override = true
)
})
public class BEdgeIoDevice extends BNDevice{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "points"

  /**
   * Slot for the {@code points} property.
   * @see #getPoints
   * @see #setPoints
   */
  @Generated
  public static final Property points = newProperty(0, new BEdgeIoPointDeviceExt(), null);

  /**
   * Get the {@code points} property.
   * @see #points
   */
  @Generated
  public BEdgeIoPointDeviceExt getPoints() { return (BEdgeIoPointDeviceExt)get(points); }

  /**
   * Set the {@code points} property.
   * @see #points
   */
  @Generated
  public void setPoints(BEdgeIoPointDeviceExt v) { set(points, v, null); }

  //endregion Property "points"

  //region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  @Generated
  public static final Property status = newProperty(75, BStatus.ok, SfUtil.incl("ed.ro"));

  //endregion Property "status"

  /**
   * Get the {@code type} slot.
   */
  @Generated
  public Type getType() { return TYPE; }

  /** 
   * Instance of this class's type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoDevice.class);
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // NDriver
  ////////////////////////////////////////////////////////////////

  public Type getNetworkType() { return BEdgeIoNetwork.TYPE; }

  /**
   * Override the isNavChild() method in order to hide the local device
   * from the nav tree.
   */
  public boolean isNavChild()
  {
    super.isNavChild();
    return false;
  }

  /**
   * Override to prevent ping from being sent.
   */
  public void doPing()
  {
    pingOk();
  }

//////////////////////////////////////////////////////////////////
// Icon
//////////////////////////////////////////////////////////////////

  public BIcon getIcon()
  {
    BValue dynamic = get("icon");
    if (dynamic instanceof BIcon)
    {
      return (BIcon)dynamic;
    }
    else
    {
      return icon;
    }
  }

  private static final BIcon icon = BIcon.std("deviceLocal.png");

  //////////////////////////////////////////////////////////////////////////
  // Accessors
  //////////////////////////////////////////////////////////////////////////

  /**
   * Return the EdgeIoNetwork containing this device.
   */
  public final BEdgeIoNetwork getEdgeIoNetwork()
  {
    return (BEdgeIoNetwork)getNetwork();
  }

  //////////////////////////////////////////////////////////////////////////
  // Messaging
  //////////////////////////////////////////////////////////////////////////

  /**
   * Register the point with the this device.
   */
  public void registerPoint(BEdgeIoProxyExt ext)
  {
    if (!ext.isDefined()) return;

    int pntId = ext.getPointId();
    BEdgeIoProxyExt orig = pointHash.putIfAbsent(pntId, ext);
    if (orig != null)
    {
      toFault(ext, "Duplicate point id " + pntId);
    }
  }

  /**
   * Unregister the point from this device.
   */
  public void unregisterPoint(BEdgeIoProxyExt ext)
  {
    int pntId = ext.getPointId();
    pointHash.remove(pntId, ext);
  }

  /**
   * Return the proxy point ext for the specified point id.
   */
  public BEdgeIoProxyExt getPointExt(int pointId)
  {
    return pointHash.get(pointId);
  }

  private boolean okayToReceiveUpdate()
  {
    if (!isRunning() || !Sys.isStationStarted() || getStatus().isDisabled()) return false;

    return true;
  }

  public void updateAnalog(UpdateAnalog msg)
  {
    if (!okayToReceiveUpdate()) return;

    BEdgeIoProxyExt ext = pointHash.get(msg.pointId);
    if (ext == null)
    {
      getLogger().warning("Received analog update from unknown point id - " + Integer.toHexString(msg.pointId));
      return;
    }

    if (ext.getStatus().isDisabled()) return;

    if (!ext.isNumeric())
    {
      getLogger().warning("Received analog update for invalid point type " + ext.getParent().getDisplayName(null));
      return;
    }
     
    ext.receiveUpdate(msg);
  }

  public void updateDigital(UpdateDigital msg)
  {
    if (!okayToReceiveUpdate()) return;

    BEdgeIoProxyExt ext = pointHash.get(msg.pointId);
    if (ext == null)
    {
      getLogger().warning("Received digital update from unknown point id - " + Integer.toHexString(msg.pointId));
      return;
    }

    if (ext.getStatus().isDisabled()) return;

    if (!ext.isBoolean())
    {
      getLogger().warning("Received digital update for invalid point type " + ext.getParent().getDisplayName(null));
      return;
    }
    
    ext.receiveUpdate(msg);
  }

  public void updateCount(UpdateCount msg)
  {    
    if (!okayToReceiveUpdate()) return;

    BEdgeIoProxyExt ext = pointHash.get(msg.pointId);
    if (ext == null)
    {
      getLogger().warning("Received pulse input update from unknown point id - " + Integer.toHexString(msg.pointId));
      return;
    }

     if (ext.getStatus().isDisabled()) return;

     if (!ext.isPulseInput())
     {
      getLogger().warning("Received pulse input update for invalid point type " + ext.getParent().getDisplayName(null));
      return;
    }
     
    ext.receiveUpdate(msg);    
  }

  /**
   * The heart beat is just to keep comm alive.
   */
  public void receiveHeartBeat()
  {
  }

  //////////////////////////////////////////////////////////////////////////
  // Internal Methods
  //////////////////////////////////////////////////////////////////////////

  /**
   * Fault the specified point with the specified message.
   */
  private void toFault(BEdgeIoProxyExt ext, String cause)
  {
    ext.setStatus(BStatus.fault);
    ext.setFaultCause(cause);
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  /**
   * HashMap of BEdgeIoProxyExt linked by pointid.
   */
  HashMap<Integer,BEdgeIoProxyExt> pointHash = new HashMap<Integer,BEdgeIoProxyExt>();

}
