package com.tridium.bacnetEde.jobs;

import com.tridium.bacnet.job.BDiscoveryDevice;
import com.tridium.bacnetEde.BEdeRecord;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device found in an EDE file: the discovered device with the EDE row it came from.
 */
@NiagaraType
@NiagaraProperty(
  name = "edeRecord",
  type = "BEdeRecord",
  defaultValue = "new BEdeRecord()"
)
public class BEdeDiscoveryDevice
  extends BDiscoveryDevice
{
  /**
   * The EDE row the device came from. It is an empty BEdeRecord until setEdeRecord is called.
   */
  public static final Property edeRecord = newProperty(0, new BEdeRecord(), null);

  public BEdeRecord getEdeRecord() { return (BEdeRecord)get(edeRecord); }

  public void setEdeRecord(BEdeRecord v) { set(edeRecord, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeDiscoveryDevice.class);
}
