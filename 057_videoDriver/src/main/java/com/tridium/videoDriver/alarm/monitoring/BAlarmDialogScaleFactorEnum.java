/*
 * Defines a frozen Niagara enum of nine tags, sixty through hundred, used as the type of the
 * dialogScaleFactor property of BConsoleRecipientMonitor. Each ordinal is the number itself, 60 to
 * 100 in steps of 5, not a position from 0 to 8. Lookups by ordinal or tag go through the range
 * that all nine instances share.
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
      @Range(value = "sixty", ordinal = 60),
      @Range(value = "sixtyFive", ordinal = 65),
      @Range(value = "seventy", ordinal = 70),
      @Range(value = "seventyFive", ordinal = 75),
      @Range(value = "eighty", ordinal = 80),
      @Range(value = "eightyFive", ordinal = 85),
      @Range(value = "ninety", ordinal = 90),
      @Range(value = "ninetyFive", ordinal = 95),
      @Range(value = "hundred", ordinal = 100)
   }
)
public final class BAlarmDialogScaleFactorEnum
   extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

/*- ------------ BEGIN BAJA AUTO GENERATED CODE ------------ -*/

  public static final int SIXTY = 60;
  // Ordinals are sparse: only these nine values, from 60 to 100 in steps of 5, are ordinals in the
  // range. Code that loops over positions 0 to 8 would name none of them.
  public static final int SIXTY_FIVE = 65;
  public static final int SEVENTY = 70;
  public static final int SEVENTY_FIVE = 75;
  public static final int EIGHTY = 80;
  public static final int EIGHTY_FIVE = 85;
  public static final int NINETY = 90;
  public static final int NINETY_FIVE = 95;
  public static final int HUNDRED = 100;

  // Each value is built with its number as the ordinal, so sixtyFive carries ordinal 65.
  public static final BAlarmDialogScaleFactorEnum sixty = new BAlarmDialogScaleFactorEnum(SIXTY);
  public static final BAlarmDialogScaleFactorEnum sixtyFive = new BAlarmDialogScaleFactorEnum(SIXTY_FIVE);
  public static final BAlarmDialogScaleFactorEnum seventy = new BAlarmDialogScaleFactorEnum(SEVENTY);
  public static final BAlarmDialogScaleFactorEnum seventyFive = new BAlarmDialogScaleFactorEnum(SEVENTY_FIVE);
  public static final BAlarmDialogScaleFactorEnum eighty = new BAlarmDialogScaleFactorEnum(EIGHTY);
  public static final BAlarmDialogScaleFactorEnum eightyFive = new BAlarmDialogScaleFactorEnum(EIGHTY_FIVE);
  public static final BAlarmDialogScaleFactorEnum ninety = new BAlarmDialogScaleFactorEnum(NINETY);
  public static final BAlarmDialogScaleFactorEnum ninetyFive = new BAlarmDialogScaleFactorEnum(NINETY_FIVE);
  public static final BAlarmDialogScaleFactorEnum hundred = new BAlarmDialogScaleFactorEnum(HUNDRED);

  public static BAlarmDialogScaleFactorEnum make(int ordinal)
  {
    // Reads the range through sixty, the first constant. make(85) returns eightyFive because the
    // ordinal is the value itself, while make(1) matches none of the nine tags.
    return (BAlarmDialogScaleFactorEnum)sixty.getRange().get(ordinal, false);
  }

  public static BAlarmDialogScaleFactorEnum make(String tag)
  {
    return (BAlarmDialogScaleFactorEnum)sixty.getRange().get(tag);
  }

  // The constructor is private, so the nine constants are the only instances and values can be
  // compared by identity.
  private BAlarmDialogScaleFactorEnum(int ordinal)
  {
    super(ordinal);
  }

  // The enum default is sixty, the smallest value. The monitor's property sets its own default of
  // seventy in its declaration, so the two defaults differ.
  public static final BAlarmDialogScaleFactorEnum DEFAULT = sixty;

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BAlarmDialogScaleFactorEnum.class);


/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
