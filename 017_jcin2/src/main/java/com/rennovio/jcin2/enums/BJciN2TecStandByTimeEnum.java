/*
 * Defines a fixed 48-value Niagara enum of time spans in half-hour steps, from halfHour at ordinal
 * 0 to twentyFourHours at ordinal 47, defaulting to halfHour. By its tags, ordinal n stands for (n
 * + 1) half hours, so the span in minutes is (n + 1) × 30. No method here does that arithmetic, so
 * callers must do it themselves. Values are the shared static instances below, and both make
 * overloads return those same objects from the range rather than new ones.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each Range pairs a tag with its ordinal. The list must stay gapless from 0 to 47 and in step
 * with the int constants and instance fields; otherwise make(int) and make(String) would map the
 * same number and name to different values.
 */
@NiagaraType
@NiagaraEnum(
  range = { @Range(value = "halfHour", ordinal = 0), @Range(value = "oneHour", ordinal = 1), @Range(value = "oneAndHalfHours", ordinal = 2), @Range(value = "twoHours", ordinal = 3), @Range(value = "twoAndHalfHours", ordinal = 4), @Range(value = "threeHours", ordinal = 5)
           ,@Range(value = "threeAndHalfHours", ordinal = 6), @Range(value = "fourHours", ordinal = 7), @Range(value = "fourAndHalfHours", ordinal = 8), @Range(value = "fiveHours", ordinal = 9), @Range(value = "fiveAndHalfHours", ordinal = 10)
           ,@Range(value = "sixHours", ordinal = 11), @Range(value = "sixAndHalfHours", ordinal = 12), @Range(value = "sevenHours", ordinal = 13), @Range(value = "sevenAndHalfHours", ordinal = 14), @Range(value = "eightHours", ordinal = 15)
           ,@Range(value = "eightAndHalfHours", ordinal = 16), @Range(value = "nineHours", ordinal = 17), @Range(value = "nineAndHalfHours", ordinal = 18), @Range(value = "tenHours", ordinal = 19), @Range(value = "tenAndHalfHours", ordinal = 20)
           ,@Range(value = "elevenHours", ordinal = 21), @Range(value = "elevenAndHalfHours", ordinal = 22), @Range(value = "twelveHours", ordinal = 23), @Range(value = "twelveAndHalfHours", ordinal = 24), @Range(value = "thirteenHours", ordinal = 25)
           ,@Range(value = "thirteenAndHalfHours", ordinal = 26), @Range(value = "fourteenHours", ordinal = 27), @Range(value = "fourteenAndHalfHours", ordinal = 28), @Range(value = "fifteenHours", ordinal = 29), @Range(value = "fifteenAndHalfHours", ordinal = 30)
           ,@Range(value = "sixteenHours", ordinal = 31), @Range(value = "sixteenAndHalfHours", ordinal = 32), @Range(value = "seventeenHours", ordinal = 33), @Range(value = "seventeenAndHalfHours", ordinal = 34)
           ,@Range(value = "eighteenHours", ordinal = 35), @Range(value = "eighteenAndHalfHours", ordinal = 36), @Range(value = "nineteenHours", ordinal = 37), @Range(value = "nineteenAndHalfHours", ordinal = 38)
           ,@Range(value = "twentyHours", ordinal = 39), @Range(value = "twentyAndHalfHours", ordinal = 40), @Range(value = "twentyOneHours", ordinal = 41), @Range(value = "twentyOneAndHalfHours", ordinal = 42)
           ,@Range(value = "twentyTwoHours", ordinal = 43), @Range(value = "twentyTwoAndHalfHours", ordinal = 44), @Range(value = "twentyThreeHours", ordinal = 45), @Range(value = "twentyThreeAndHalfHours", ordinal = 46)
           ,@Range(value = "twentyFourHours", ordinal = 47) },
  defaultValue = "halfHour"
)
public final class BJciN2TecStandByTimeEnum extends BFrozenEnum
{
  // Ordinals count half-hour steps minus one, so HALF_HOUR is 0 because a single half hour is the
  // first step.
  public static final int HALF_HOUR = 0;
  public static final int ONE_HOUR = 1;
  public static final int ONE_AND_HALF_HOURS = 2;
  public static final int TWO_HOURS = 3;
  // Whole hour h sits at ordinal 2h − 1, so whole-hour constants are odd and half-hour ones are
  // even; for example, TWO_HOURS is 2 × 2 − 1 = 3 and TWO_AND_HALF_HOURS is 2 × 2.5 − 1 = 4.
  public static final int TWO_AND_HALF_HOURS= 4;
  public static final int THREE_HOURS = 5;
  public static final int THREE_AND_HALF_HOURS= 6;
  public static final int FOUR_HOURS = 7;
  public static final int FOUR_AND_HALF_HOURS= 8;
  public static final int FIVE_HOURS = 9;
  public static final int FIVE_AND_HALF_HOURS= 10;
  public static final int SIX_HOURS = 11;
  public static final int SIX_AND_HALF_HOURS= 12;
  public static final int SEVEN_HOURS = 13;
  public static final int SEVEN_AND_HALF_HOURS= 14;
  // Worked check: EIGHT_HOURS is 2 × 8 − 1 = 15, and (15 + 1) × 30 = 480 minutes.
  public static final int EIGHT_HOURS = 15;
  public static final int EIGHT_AND_HALF_HOURS= 16;
  public static final int NINE_HOURS = 17;
  public static final int NINE_AND_HALF_HOURS= 18;
  public static final int TEN_HOURS = 19;
  public static final int TEN_AND_HALF_HOURS= 20;
  public static final int ELEVEN_HOURS = 21;
  public static final int ELEVEN_AND_HALF_HOURS= 22;
  // TWELVE_HOURS at ordinal 23 closes the first half of the range: the 24 values from 0 to 23
  // cover spans up to twelve hours.
  public static final int TWELVE_HOURS = 23;
  public static final int TWELVE_AND_HALF_HOURS= 24;
  public static final int THIRTEEN_HOURS = 25;
  public static final int THIRTEEN_AND_HALF_HOURS= 26;
  public static final int FOURTEEN_HOURS = 27;
  public static final int FOURTEEN_AND_HALF_HOURS= 28;
  public static final int FIFTEEN_HOURS = 29;
  public static final int FIFTEEN_AND_HALF_HOURS= 30;
  public static final int SIXTEEN_HOURS = 31;
  public static final int SIXTEEN_AND_HALF_HOURS= 32;
  public static final int SEVENTEEN_HOURS = 33;
  public static final int SEVENTEEN_AND_HALF_HOURS= 34;
  public static final int EIGHTEEN_HOURS = 35;
  public static final int EIGHTEEN_AND_HALF_HOURS= 36;
  public static final int NINETEEN_HOURS = 37;
  public static final int NINETEEN_AND_HALF_HOURS= 38;
  // TWENTY_HOURS at 39 gives (39 + 1) / 2 = 20 hours, matching its name.
  public static final int TWENTY_HOURS = 39;
  public static final int TWENTY_AND_HALF_HOURS= 40;
  public static final int TWENTY_ONE_HOURS = 41;
  public static final int TWENTY_ONE_AND_HALF_HOURS= 42;
  public static final int TWENTY_TWO_HOURS = 43;
  public static final int TWENTY_TWO_AND_HALF_HOURS= 44;
  public static final int TWENTY_THREE_HOURS = 45;
  public static final int TWENTY_THREE_AND_HALF_HOURS= 46;
  // This is the highest ordinal. Mapping minutes back to an ordinal uses minutes / 30 − 1, so 1440
  // minutes gives 47, while 1470 would give 48, which this range does not define.
  public static final int TWENTY_FOUR_HOURS = 47;

  // Enum range definition
  public static final BJciN2TecStandByTimeEnum halfHour = new BJciN2TecStandByTimeEnum(HALF_HOUR);
  // Each instance wraps the ordinal of the same-named constant. Because the constructor is
  // private, these 48 objects are the only values of the type.
  public static final BJciN2TecStandByTimeEnum oneHour = new BJciN2TecStandByTimeEnum(ONE_HOUR);
  public static final BJciN2TecStandByTimeEnum oneAndHalfHours = new BJciN2TecStandByTimeEnum(ONE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twoHours = new BJciN2TecStandByTimeEnum(TWO_HOURS);
  public static final BJciN2TecStandByTimeEnum twoAndHalfHours = new BJciN2TecStandByTimeEnum(TWO_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum threeHours = new BJciN2TecStandByTimeEnum(THREE_HOURS);
  public static final BJciN2TecStandByTimeEnum threeAndHalfHours = new BJciN2TecStandByTimeEnum(THREE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum fourHours = new BJciN2TecStandByTimeEnum(FOUR_HOURS);
  public static final BJciN2TecStandByTimeEnum fourAndHalfHours = new BJciN2TecStandByTimeEnum(FOUR_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum fiveHours = new BJciN2TecStandByTimeEnum(FIVE_HOURS);
  public static final BJciN2TecStandByTimeEnum fiveAndHalfHours = new BJciN2TecStandByTimeEnum(FIVE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum sixHours = new BJciN2TecStandByTimeEnum(SIX_HOURS);
  // Field names match the annotation tags exactly, and make(String) looks up those tags;
  // sixAndHalfHours, for instance, resolves to ordinal 12 (6.5 × 2 − 1).
  public static final BJciN2TecStandByTimeEnum sixAndHalfHours = new BJciN2TecStandByTimeEnum(SIX_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum sevenHours = new BJciN2TecStandByTimeEnum(SEVEN_HOURS);
  public static final BJciN2TecStandByTimeEnum sevenAndHalfHours = new BJciN2TecStandByTimeEnum(SEVEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum eightHours = new BJciN2TecStandByTimeEnum(EIGHT_HOURS);
  public static final BJciN2TecStandByTimeEnum eightAndHalfHours = new BJciN2TecStandByTimeEnum(EIGHT_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum nineHours = new BJciN2TecStandByTimeEnum(NINE_HOURS);
  public static final BJciN2TecStandByTimeEnum nineAndHalfHours = new BJciN2TecStandByTimeEnum(NINE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum tenHours = new BJciN2TecStandByTimeEnum(TEN_HOURS);
  public static final BJciN2TecStandByTimeEnum tenAndHalfHours = new BJciN2TecStandByTimeEnum(TEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum elevenHours = new BJciN2TecStandByTimeEnum(ELEVEN_HOURS);
  public static final BJciN2TecStandByTimeEnum elevenAndHalfHours = new BJciN2TecStandByTimeEnum(ELEVEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twelveHours = new BJciN2TecStandByTimeEnum(TWELVE_HOURS);
  public static final BJciN2TecStandByTimeEnum twelveAndHalfHours = new BJciN2TecStandByTimeEnum(TWELVE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum thirteenHours = new BJciN2TecStandByTimeEnum(THIRTEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum thirteenAndHalfHours = new BJciN2TecStandByTimeEnum(THIRTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum fourteenHours = new BJciN2TecStandByTimeEnum(FOURTEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum fourteenAndHalfHours = new BJciN2TecStandByTimeEnum(FOURTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum fifteenHours = new BJciN2TecStandByTimeEnum(FIFTEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum fifteenAndHalfHours = new BJciN2TecStandByTimeEnum(FIFTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum sixteenHours = new BJciN2TecStandByTimeEnum(SIXTEEN_HOURS);
  // sixteenAndHalfHours wraps ordinal 32, which is (32 + 1) × 30 = 990 minutes.
  public static final BJciN2TecStandByTimeEnum sixteenAndHalfHours = new BJciN2TecStandByTimeEnum(SIXTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum seventeenHours = new BJciN2TecStandByTimeEnum(SEVENTEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum seventeenAndHalfHours = new BJciN2TecStandByTimeEnum(SEVENTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum eighteenHours = new BJciN2TecStandByTimeEnum(EIGHTEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum eighteenAndHalfHours = new BJciN2TecStandByTimeEnum(EIGHTEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum nineteenHours = new BJciN2TecStandByTimeEnum(NINETEEN_HOURS);
  public static final BJciN2TecStandByTimeEnum nineteenAndHalfHours = new BJciN2TecStandByTimeEnum(NINETEEN_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyHours = new BJciN2TecStandByTimeEnum(TWENTY_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyAndHalfHours = new BJciN2TecStandByTimeEnum(TWENTY_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyOneHours = new BJciN2TecStandByTimeEnum(TWENTY_ONE_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyOneAndHalfHours = new BJciN2TecStandByTimeEnum(TWENTY_ONE_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyTwoHours = new BJciN2TecStandByTimeEnum(TWENTY_TWO_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyTwoAndHalfHours = new BJciN2TecStandByTimeEnum(TWENTY_TWO_AND_HALF_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyThreeHours = new BJciN2TecStandByTimeEnum(TWENTY_THREE_HOURS);
  public static final BJciN2TecStandByTimeEnum twentyThreeAndHalfHours = new BJciN2TecStandByTimeEnum(TWENTY_THREE_AND_HALF_HOURS);
  // twentyFourHours is the last instance; changing the top of the range means touching this field,
  // TWENTY_FOUR_HOURS and the final Range entry together.
  public static final BJciN2TecStandByTimeEnum twentyFourHours = new BJciN2TecStandByTimeEnum(TWENTY_FOUR_HOURS);

  // Factory methods
  public static BJciN2TecStandByTimeEnum make(int ordinal)
  {
    // Looks up by ordinal; make(9) returns fiveHours since (9 + 1) × 30 = 300 minutes. halfHour
    // serves only as a handle to the range that all instances share.
    return (BJciN2TecStandByTimeEnum)halfHour.getRange().get(ordinal, false);
  }

  public static BJciN2TecStandByTimeEnum make(String tag)
  {
    // Looks up by tag; make("twentyFourHours") returns the same object as the static field, with
    // ordinal 47.
    return (BJciN2TecStandByTimeEnum)halfHour.getRange().get(tag);
  }

  /////////////////////////////////////////////////////////////////////////
  // Constructor
  /////////////////////////////////////////////////////////////////////////

  private BJciN2TecStandByTimeEnum(int ordinal)
  {
    // The ordinal passed to BFrozenEnum is what getOrdinal later reports and what the range is
    // keyed by.
    super(ordinal);
  }

  /////////////////////////////////////////////////////////////////////////
  // BEnum
  /////////////////////////////////////////////////////////////////////////

  public static final BJciN2TecStandByTimeEnum DEFAULT = halfHour;

  // Every value reports the one TYPE loaded below, so all 48 share a single Niagara type.
  @Override
  public Type getType() { return TYPE; }

  // Obtains the Niagara Type for this class through Sys.loadType when the class is initialised.
  public static final Type TYPE = Sys.loadType(BJciN2TecStandByTimeEnum.class);

}
