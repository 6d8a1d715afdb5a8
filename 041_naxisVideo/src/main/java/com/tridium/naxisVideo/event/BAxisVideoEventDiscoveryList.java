package com.tridium.naxisVideo.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

/**
 * This is the top level component in the discovery object list.
 * It contains discovery objects of type BAxisVideoEventDiscoveryLeaf,
 * each corresponding to an individual event from an axis device.
 *
 */

@NiagaraType
@NiagaraProperty(
  name = "motionDetected",
  type = "BAxisVideoEventDiscoveryLeaf",
  defaultValue = "new BAxisVideoEventMDLeaf()"
)
public class BAxisVideoEventDiscoveryList extends BFolder
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "motionDetected"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code motionDetected} property.
   * @see #getMotionDetected
   * @see #setMotionDetected
   */
  @Generated
  public static final Property motionDetected = newProperty(0, new BAxisVideoEventMDLeaf(), null);

  /**
   * Get the {@code motionDetected} property.
   * @see #motionDetected
   */
  @Generated
  public BAxisVideoEventDiscoveryLeaf getMotionDetected() { return (BAxisVideoEventDiscoveryLeaf)get(motionDetected); }

  /**
   * Set the {@code motionDetected} property.
   * @see #motionDetected
   */
  @Generated
  public void setMotionDetected(BAxisVideoEventDiscoveryLeaf v) { set(motionDetected, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryList.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public static final Lexicon LEX = Lexicon.make(BAxisVideoEventDiscoveryList.class);
}
