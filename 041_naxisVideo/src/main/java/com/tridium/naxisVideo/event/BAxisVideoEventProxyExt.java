package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.event.enableEvents.AxisEnableDetectionRunnable;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.event.BVideoEventProxyExt;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "pointId",
    type = "BAxisVideoEventPointId",
    defaultValue = "new BAxisVideoEventPointId()"
  ),
  @NiagaraProperty(
    name = "enableDetectionOnBoot",
    type = "boolean",
    defaultValue = "true",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)") }
  )
})
public class BAxisVideoEventProxyExt
  extends BVideoEventProxyExt
{
  /**
   * Slot for the {@code pointId} property.
   * @see #getPointId
   * @see #setPointId
   */
  @Generated
  public static final Property pointId = newProperty(0, new BAxisVideoEventPointId(), null);

  /**
   * Get the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public BAxisVideoEventPointId getPointId() { return (BAxisVideoEventPointId)get(pointId); }

  /**
   * Set the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public void setPointId(BAxisVideoEventPointId v) { set(pointId, v, null); }

  //endregion Property "pointId"

  //region Property "enableDetectionOnBoot"

  /**
   * Slot for the {@code enableDetectionOnBoot} property.
   * @see #getEnableDetectionOnBoot
   * @see #setEnableDetectionOnBoot
   */
  @Generated
  public static final Property enableDetectionOnBoot = newProperty(0, true, SfUtil.incl("ed.un"));

  /**
   * Get the {@code enableDetectionOnBoot} property.
   * Whether to automatically enable detection when the driver, network, or device restarts
   * If {@code true}, then detection is enabled when the driver, network, or device restarts
   * If {@code false}, then detection must be enabled / disabled manually via the buttons located on this component's
   * property sheet
   * @see #enableDetectionOnBoot
   */
  @Generated
  public boolean getEnableDetectionOnBoot() { return getBoolean(enableDetectionOnBoot); }

  /**
   * Set the {@code enableDetectionOnBoot} property.
   * Whether to automatically enable detection when the driver, network, or device restarts
   * If {@code true}, then detection is enabled when the driver, network, or device restarts
   * If {@code false}, then detection must be enabled / disabled manually via the buttons located on this component's
   * property sheet
   * @see #enableDetectionOnBoot
   */
  @Generated
  public void setEnableDetectionOnBoot(boolean v) { setBoolean(enableDetectionOnBoot, v, null); }

  //endregion Property "enableDetectionOnBoot"

  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventProxyExt.class);

  //endregion Type

  @Override
  public void videoProxyExtStarted() {
    this.setStale(false, null);
    if( getEnableDetectionOnBoot() ) {
        this.enableDetection();
    }
  }

  //--------------------------------------------------------------------
  // * ENABLE VIDEO EVENT DETECTIOn **** SIMPLE *****
  //--------------------------------------------------------------------
  public void doEnableDetection() {
    BAxisVideoCamera avCamera = (BAxisVideoCamera)this.getVideoCamera();
    AxisEnableDetectionRunnable enableDetectionInBackground = new AxisEnableDetectionRunnable(avCamera, this,true);
    BAxisVideoNetwork avNetwork = (BAxisVideoNetwork)avCamera.getNetwork();
    avNetwork.postAsync(enableDetectionInBackground);
  }

  //--------------------------------------------------------------------
  // * DISABLE VIDEO EVENT DETECTIOn **** SIMPLE *****
  //--------------------------------------------------------------------
  public void doDisableDetection() {
    BAxisVideoCamera avCamera = (BAxisVideoCamera)this.getVideoCamera();
    AxisEnableDetectionRunnable disableDetectionInBackground = new AxisEnableDetectionRunnable(avCamera, this,false);
    BAxisVideoNetwork avNetwork = (BAxisVideoNetwork)avCamera.getNetwork();
    avNetwork.postAsync(disableDetectionInBackground);
  }


  public Type getDeviceExtType() {
    return BAxisVideoEventCameraExt.TYPE;
  }
  
  @Override
  protected void implEnableDetection(boolean on) throws Exception {
    
  }

  @Override
  public synchronized void readSubscribed(Context cx) throws Exception {
  }

  @Override
  public void readUnsubscribed(Context cx) throws Exception {
  }

  @Override
  public boolean write(Context cx) throws Exception {
    throw new BajaRuntimeException("BMilestoneEventProxyExt " + getDisplayName(cx) + " is not writeable");
  }

  @Override
  public BVideoEventTypesEnum getEventTypeEnum() {
    return this.getPointId().getNiagaraEventType();
  }

}
