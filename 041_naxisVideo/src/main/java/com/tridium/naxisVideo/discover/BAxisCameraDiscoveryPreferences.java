package com.tridium.naxisVideo.discover;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "doNotAskAgain",
  type = "boolean",
  defaultValue = "false",
  override = true
)
@NiagaraProperty(
  name = "timeout",
  type = "BRelTime",
  defaultValue = "BRelTime.makeSeconds(10)"
)
public class BAxisCameraDiscoveryPreferences extends BNDiscoveryPreferences
{
//region BAxisCameraDiscoveryPreferences
/*+ ------------ BEGIN BAjax GENERATED CODE ------------ +*/
// +/ Automatic Code Generation. DO NOT EDIT. /+

  /**
    * Slot for the {@code doNotAskAgain} property.
    */
  @Generated
  public static final Property doNotAskAgain = newProperty(0, false, null);
  
  /**
    * Slot for the {@code timeout} property.
    */
  @Generated
  public static final Property timeout = newProperty(0, BRelTime.makeSeconds(10), null);

  /**
    * Get the {@code timeout} property.
    * @see #timeout
    */
  @Generated
  public BRelTime getTimeout() { return (BRelTime)get(timeout); }

  /**
    * Set the {@code timeout} property.
    * @see #timeout
    */
  @Generated
  public void setTimeout(BRelTime v) { set(timeout, v, null); }

//endregion  
  
//region BAxisCameraDiscoveryPreferences
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisCameraDiscoveryPreferences.class);

//endregion  
  
  @Override
  public Type getDiscoveryLeafType()
  {
    return BAxisCameraDiscoveryLeaf.TYPE;
  }

  
  
  
}
