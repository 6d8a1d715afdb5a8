package com.tridium.mbus.actionArgSets;

import com.tridium.mbus.jobs.BMbusTxRxProfile;
import com.tridium.mbus.types.BMbusSecondaryAddressFilters;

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
 * Options for a secondary address discovery.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "identScanOnly",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "filters",
    type = "BMbusSecondaryAddressFilters",
    defaultValue = "new BMbusSecondaryAddressFilters()"
  ),
  @NiagaraProperty(
    name = "baudRates",
    type = "BVector",
    defaultValue = "new BVector()"
  ),
  @NiagaraProperty(
    name = "txRxProfile",
    type = "BMbusTxRxProfile",
    defaultValue = "new BMbusTxRxProfile()"
  )
})
public class BSecondaryDiscoverOptions extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property identScanOnly = newProperty(0, true, null);

  @Generated
  public boolean getIdentScanOnly() { return getBoolean(identScanOnly); }

  @Generated
  public void setIdentScanOnly(boolean v) { setBoolean(identScanOnly, v, null); }

  @Generated
  public static final Property filters = newProperty(0, new BMbusSecondaryAddressFilters(), null);

  @Generated
  public BMbusSecondaryAddressFilters getFilters() { return (BMbusSecondaryAddressFilters)get(filters); }

  @Generated
  public void setFilters(BMbusSecondaryAddressFilters v) { set(filters, v, null); }

  @Generated
  public static final Property baudRates = newProperty(0, new BVector(), null);

  @Generated
  public BVector getBaudRates() { return (BVector)get(baudRates); }

  @Generated
  public void setBaudRates(BVector v) { set(baudRates, v, null); }

  @Generated
  public static final Property txRxProfile = newProperty(0, new BMbusTxRxProfile(), null);

  @Generated
  public BMbusTxRxProfile getTxRxProfile() { return (BMbusTxRxProfile)get(txRxProfile); }

  @Generated
  public void setTxRxProfile(BMbusTxRxProfile v) { set(txRxProfile, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = 
    Sys.loadType(BSecondaryDiscoverOptions.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
