package com.tridium.platIEEE8021X;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIEEE8021XHostSettings contains IEEE 802.1X settings for a host device as well as
 * any associated BIEEE8021XAdapterSettings for network adapters specific to a host
 * device. Note that IEEE 802.1X host and adapter communication settings are only
 * intended to be edited through this class. In addition, BIEEE8021XHostSettings is
 * strictly a data container with no associated behavior or facilities for modifying
 * the underlying OS IEEE 802.1X configuration.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "ieee8021XReadonly",
      type = "boolean",
      defaultValue = "false",
      flags = 3
    ),
    @NiagaraProperty(
      name = "adapterSettings",
      type = "BVector",
      defaultValue = "new BVector()",
      flags = 3
    )
  }
)
public class BIEEE8021XHostSettings extends BComponent
{
	/*+ ------------------------------------------------------------
	    BEGIN AUTO-GENERATED

	    WARNING: DO NOT MODIFY OR DELETE THIS BLOCK
	  ------------------------------------------------------------ */

	//region 
	
	////////////////////////////////////////////////////////////////
	// Property "ieee8021XReadonly"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ieee8021XReadonly} property.
	 * @see #getIeee8021XReadonly
	 * @see #setIeee8021XReadonly
	 */
	@Generated
	public static final Property ieee8021XReadonly = newProperty(3, false, null);
	
	/**
	 * Get the {@code ieee8021XReadonly} property.
	 * @see #ieee8021XReadonly
	 */
	@Generated
	public boolean getIeee8021XReadonly() { return getBoolean(ieee8021XReadonly); }
	
	/**
	 * Set the {@code ieee8021XReadonly} property.
	 * @see #ieee8021XReadonly
	 */
	@Generated
	public void setIeee8021XReadonly(boolean v) { setBoolean(ieee8021XReadonly, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "adapterSettings"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code adapterSettings} property.
	 * @see #getAdapterSettings
	 * @see #setAdapterSettings
	 */
	@Generated
	public static final Property adapterSettings = newProperty(3, new BVector(), null);
	
	/**
	 * Get the {@code adapterSettings} property.
	 * @see #adapterSettings
	 */
	@Generated
	public BVector getAdapterSettings() { return (BVector)get(adapterSettings); }
	
	/**
	 * Set the {@code adapterSettings} property.
	 * @see #adapterSettings
	 */
	@Generated
	public void setAdapterSettings(BVector v) { set(adapterSettings, v, null); }

	//endregion Property "adapterSettings"

	//region 
	
	@Override
	@Generated
	public Type getType() { return TYPE; }

	@Generated
	public static final Type TYPE = Sys.loadType(BIEEE8021XHostSettings.class);
	
	/*+ ------------------------------------------------------------
	    END AUTO-GENERATED
	  ------------------------------------------------------------ */
	
	//endregion
}
