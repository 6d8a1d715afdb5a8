/*
 * Service that, once started, enables two mix-ins in its component space: the per-user video alarm
 * console options and the console recipient monitor. It registers under its own type only.
 */
package com.tridium.videoDriver.alarm;

import com.tridium.videoDriver.alarm.monitoring.BConsoleRecipientMonitor;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

public class BVideoAlarmConfigurationService
  extends BAbstractService
{

/////////////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoAlarmConfigurationService.class);

/////////////////////////////////////////////////////////////////
// Methods
/////////////////////////////////////////////////////////////////

  public Type[] getServiceTypes()
  {
    // The array holds only this class's TYPE, so service lookups find it by that type alone.
    return new Type[]
            {
                    TYPE,
            };
  }

  @Override
  public void started() throws Exception
  {
    // super.started() runs first, so the base service start completes before either mix-in is
    // enabled.
    super.started();

    //enable the video alarm console options and video alarm monitoring mix-ins
    enableVideoAlarmConsoleOptionsMixIn();
    enableVideoAlarmMonitoringMixIn();

  }

  private void enableVideoAlarmConsoleOptionsMixIn() {

    enable(BVideoAlarmConsoleOptions.TYPE);

  }

  private void enableVideoAlarmMonitoringMixIn() {

    enable(BConsoleRecipientMonitor.TYPE);

  }

  private void enable(Type type)
  {
    // Enabling goes through the component space that holds this service, not through this
    // component itself.
    getComponentSpace().enableMixIn(type);
  }

  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.make("module://videoDriver/icons/alarmExtParmeters.png");

}
