package com.tridium.event;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraEventDeviceExt is the event mix-in of the stations of the Niagara network; the event
 * service enables it in its station's space while it runs.
 */
@NiagaraType
public class BNiagaraEventDeviceExt
  extends BDeviceExt
  implements BIMixIn
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraEventDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
