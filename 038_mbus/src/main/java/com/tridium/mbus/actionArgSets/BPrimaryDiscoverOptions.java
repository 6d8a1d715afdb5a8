package com.tridium.mbus.actionArgSets;

import com.tridium.mbus.jobs.BMbusTxRxProfile;
import com.tridium.mbus.types.BMbusPrimaryAddressRange;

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
 * Options for a primary address discovery.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "addrRange",
    type = "BMbusPrimaryAddressRange",
    defaultValue = "new BMbusPrimaryAddressRange()"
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
public class BPrimaryDiscoverOptions extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property addrRange = newProperty(0, new BMbusPrimaryAddressRange(), null);

  @Generated
  public BMbusPrimaryAddressRange getAddrRange() { return (BMbusPrimaryAddressRange)get(addrRange); }

  @Generated
  public void setAddrRange(BMbusPrimaryAddressRange v) { set(addrRange, v, null); }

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
    Sys.loadType(BPrimaryDiscoverOptions.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
