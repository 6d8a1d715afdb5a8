package com.tridium.bacnetOws;

import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The local BACnet device of an operator workstation network: the station's
 * own device, through which the OWS network sends its requests.
 */
@Deprecated
@NiagaraType
public class BLocalBacnetOwsDevice
  extends BLocalBacnetDevice
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLocalBacnetOwsDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
