package com.tridium.videoDriver.alarm.monitoring;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Concrete notification raised by BConsoleRecipientMonitor. BMonitor can only create it through
 * Type.getInstance, so the class must stay non-abstract.
 */
@NiagaraType
public class BAlarmNotification extends BMonitorNotification
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

/*- ------------ BEGIN BAJA AUTO GENERATED CODE ------------ -*/

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BAlarmNotification.class);


/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

      protected Type getMonitorType()
      {
         // Links this notification back to the monitor type that raises it.
         return BConsoleRecipientMonitor.TYPE;
      }
}
