/*
 * Defines a frozen Niagara enum with two tags, alarmConsole at ordinal 0 and videoAlarmConsole at
 * ordinal 1, which is the type of the alarmConsoleType property of BConsoleRecipientMonitor. The
 * two values are built once when the class loads. make finds them through the shared range, by
 * ordinal or by tag, and never constructs new ones.
 */
package com.tridium.videoDriver.alarm.monitoring;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
   range =
   {
      @Range("alarmConsole"),
      @Range("videoAlarmConsole")
   }
)
public final class BAlarmConsoleTypeEnum
   extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

/*- ------------ BEGIN BAJA AUTO GENERATED CODE ------------ -*/

  public static final int ALARM_CONSOLE = 0;
  public static final int VIDEO_ALARM_CONSOLE = 1;

  public static final BAlarmConsoleTypeEnum alarmConsole = new BAlarmConsoleTypeEnum(ALARM_CONSOLE);
  public static final BAlarmConsoleTypeEnum videoAlarmConsole = new BAlarmConsoleTypeEnum(VIDEO_ALARM_CONSOLE);

  public static BAlarmConsoleTypeEnum make(int ordinal)
  {
    // Looks the value up in the range of alarmConsole, so make(1) returns the videoAlarmConsole
    // instance, the same one on every call.
    return (BAlarmConsoleTypeEnum)alarmConsole.getRange().get(ordinal, false);
  }

  public static BAlarmConsoleTypeEnum make(String tag)
  {
    return (BAlarmConsoleTypeEnum)alarmConsole.getRange().get(tag);
  }

  private BAlarmConsoleTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BAlarmConsoleTypeEnum DEFAULT = alarmConsole;

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BAlarmConsoleTypeEnum.class);


/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
