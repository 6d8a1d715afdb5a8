/*
 * Defines a frozen Niagara enum with two tags, allAlarms at ordinal 0 and videoAlarms at ordinal
 * 1, which is the type of the alarmTypeToMonitor property of BConsoleRecipientMonitor. That
 * property defaults to allAlarms, the same as this enum's DEFAULT. The values are fixed singletons
 * that make fetches by ordinal or by tag through the range of allAlarms.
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
     @Range("allAlarms"),
     @Range("videoAlarms")
   }
)
public final class BAlarmTypeEnum
   extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

/*- ------------ BEGIN BAJA AUTO GENERATED CODE ------------ -*/

  public static final int ALL_ALARMS = 0;
  public static final int VIDEO_ALARMS = 1;

  public static final BAlarmTypeEnum allAlarms = new BAlarmTypeEnum(ALL_ALARMS);
  public static final BAlarmTypeEnum videoAlarms = new BAlarmTypeEnum(VIDEO_ALARMS);

  public static BAlarmTypeEnum make(int ordinal)
  {
    // make(0) returns allAlarms and make(1) returns videoAlarms, the same instances on every call.
    return (BAlarmTypeEnum)allAlarms.getRange().get(ordinal, false);
  }

  public static BAlarmTypeEnum make(String tag)
  {
    return (BAlarmTypeEnum)allAlarms.getRange().get(tag);
  }

  // The constructor is private, so the two constants are the only instances.
  private BAlarmTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BAlarmTypeEnum DEFAULT = allAlarms;

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BAlarmTypeEnum.class);


/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
