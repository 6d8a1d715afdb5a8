package com.tridium.naxisVideo.event;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAxisVideoEventDiscoveryPreferences
 *
 * This class is used to control how discovery of Motion Detected events occurs.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "doNotAskAgain",
  type = "boolean",
  defaultValue = "true",
  override = true
)
public class BAxisVideoEventDiscoveryPreferences extends BNDiscoveryPreferences
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "doNotAskAgain"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code doNotAskAgain} property.
 * This slot overrides: {@link  BNDiscoveryPreferences#doNotAskAgain}
 */
@Generated
public static final Property doNotAskAgain = newProperty(0, true, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryPreferences.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public Type getDiscoveryLeafType()
  {
    return BAxisVideoEventDiscoveryLeaf.TYPE;
  }
}
