package com.tridium.xprotect.event;

import com.tridium.xprotect.datatypes.BXProtectEventTypesEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BXProtectEventDiscoveryList is a container for all the data point leaf  discovery
 * objects.
 * 
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "motionDetected", type = "BXProtectEventDiscoveryLeaf", defaultValue = "new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.motionDetected)"),
  @NiagaraProperty(name = "cameraFail", type = "BXProtectEventDiscoveryLeaf", defaultValue = "new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.cameraFail)"),
})
public class BXProtectEventDiscoveryList
  extends BFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Property "motionDetected"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>motionDetected</code> property.
   * @see #getMotionDetected
   * @see #setMotionDetected
   */
  @Generated
  public static final Property motionDetected = newProperty(0, new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.motionDetected), null);
  
  /** Get the <code>motionDetected</code> property. */
  @Generated
  public BXProtectEventDiscoveryLeaf getMotionDetected() { return (BXProtectEventDiscoveryLeaf)get(motionDetected); }
  
  /** Set the <code>motionDetected</code> property. */
  @Generated
  public void setMotionDetected(BXProtectEventDiscoveryLeaf v) { set(motionDetected, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "cameraFail"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>cameraFail</code> property.
   * @see #getCameraFail
   * @see #setCameraFail
   */
  @Generated
  public static final Property cameraFail = newProperty(0, new BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum.cameraFail), null);
  
  /** Get the <code>cameraFail</code> property. */
  @Generated
  public BXProtectEventDiscoveryLeaf getCameraFail() { return (BXProtectEventDiscoveryLeaf)get(cameraFail); }
  
  /** Set the <code>cameraFail</code> property. */
  @Generated
  public void setCameraFail(BXProtectEventDiscoveryLeaf v) { set(cameraFail, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectEventDiscoveryList.class);
  
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
