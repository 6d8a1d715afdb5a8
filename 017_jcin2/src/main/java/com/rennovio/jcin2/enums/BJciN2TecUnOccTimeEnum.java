/*
 * Defines 49 Niagara frozen-enum values for durations from zero to twenty-four hours in half-hour
 * steps, with default zeroHours. Each tag is paired with an ordinal equal to twice the hours in
 * its name. The @NiagaraEnum range binds each tag string to one of the int ordinal constants. A
 * single static instance is built for each ordinal, and the two make factories return values by
 * ordinal or by tag through the enum range that every instance shares. TYPE registers the class
 * with the Niagara type system during static initialisation.
 */
package com.rennovio.jcin2.enums;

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
        @Range(value = "zeroHours", ordinal = BJciN2TecUnOccTimeEnum.ZERO_HOURS),
        @Range(value = "halfHour", ordinal = BJciN2TecUnOccTimeEnum.HALF_HOUR),
        @Range(value = "oneHour", ordinal = BJciN2TecUnOccTimeEnum.ONE_HOUR),
        @Range(value = "oneAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.ONE_AND_HALF_HOURS),
        @Range(value = "twoHours", ordinal = BJciN2TecUnOccTimeEnum.TWO_HOURS),
        @Range(value = "twoAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWO_AND_HALF_HOURS),
        @Range(value = "threeHours", ordinal = BJciN2TecUnOccTimeEnum.THREE_HOURS),
        @Range(value = "threeAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.THREE_AND_HALF_HOURS),
        @Range(value = "fourHours", ordinal = BJciN2TecUnOccTimeEnum.FOUR_HOURS),
        @Range(value = "fourAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.FOUR_AND_HALF_HOURS),
        @Range(value = "fiveHours", ordinal = BJciN2TecUnOccTimeEnum.FIVE_HOURS),
        @Range(value = "fiveAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.FIVE_AND_HALF_HOURS),
        @Range(value = "sixHours", ordinal = BJciN2TecUnOccTimeEnum.SIX_HOURS),
        @Range(value = "sixAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.SIX_AND_HALF_HOURS),
        @Range(value = "sevenHours", ordinal = BJciN2TecUnOccTimeEnum.SEVEN_HOURS),
        @Range(value = "sevenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.SEVEN_AND_HALF_HOURS),
        @Range(value = "eightHours", ordinal = BJciN2TecUnOccTimeEnum.EIGHT_HOURS),
        @Range(value = "eightAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.EIGHT_AND_HALF_HOURS),
        @Range(value = "nineHours", ordinal = BJciN2TecUnOccTimeEnum.NINE_HOURS),
        @Range(value = "nineAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.NINE_AND_HALF_HOURS),
        @Range(value = "tenHours", ordinal = BJciN2TecUnOccTimeEnum.TEN_HOURS),
        @Range(value = "tenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TEN_AND_HALF_HOURS),
        @Range(value = "elevenHours", ordinal = BJciN2TecUnOccTimeEnum.ELEVEN_HOURS),
        @Range(value = "elevenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.ELEVEN_AND_HALF_HOURS),
        @Range(value = "twelveHours", ordinal = BJciN2TecUnOccTimeEnum.TWELVE_HOURS),
        @Range(value = "twelveAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWELVE_AND_HALF_HOURS),
        @Range(value = "thirteenHours", ordinal = BJciN2TecUnOccTimeEnum.THIRTEEN_HOURS),
        @Range(value = "thirteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.THIRTEEN_AND_HALF_HOURS),
        @Range(value = "fourteenHours", ordinal = BJciN2TecUnOccTimeEnum.FOURTEEN_HOURS),
        @Range(value = "fourteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.FOURTEEN_AND_HALF_HOURS),
        @Range(value = "fifteenHours", ordinal = BJciN2TecUnOccTimeEnum.FIFTEEN_HOURS),
        @Range(value = "fifteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.FIFTEEN_AND_HALF_HOURS),
        @Range(value = "sixteenHours", ordinal = BJciN2TecUnOccTimeEnum.SIXTEEN_HOURS),
        @Range(value = "sixteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.SIXTEEN_AND_HALF_HOURS),
        @Range(value = "seventeenHours", ordinal = BJciN2TecUnOccTimeEnum.SEVENTEEN_HOURS),
        @Range(value = "seventeenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.SEVENTEEN_AND_HALF_HOURS),
        @Range(value = "eighteenHours", ordinal = BJciN2TecUnOccTimeEnum.EIGHTEEN_HOURS),
        @Range(value = "eighteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.EIGHTEEN_AND_HALF_HOURS),
        @Range(value = "nineteenHours", ordinal = BJciN2TecUnOccTimeEnum.NINETEEN_HOURS),
        @Range(value = "nineteenAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.NINETEEN_AND_HALF_HOURS),
        @Range(value = "twentyHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_HOURS),
        @Range(value = "twentyAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_AND_HALF_HOURS),
        @Range(value = "twentyOneHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_ONE_HOURS),
        @Range(value = "twentyOneAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_ONE_AND_HALF_HOURS),
        @Range(value = "twentyTwoHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_TWO_HOURS),
        @Range(value = "twentyTwoAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_TWO_AND_HALF_HOURS),
        @Range(value = "twentyThreeHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_THREE_HOURS),
        @Range(value = "twentyThreeAndHalfHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_THREE_AND_HALF_HOURS),
        @Range(value = "twentyFourHours", ordinal = BJciN2TecUnOccTimeEnum.TWENTY_FOUR_HOURS),
    },
    defaultValue = "zeroHours"
)
public final class BJciN2TecUnOccTimeEnum
    extends BFrozenEnum
{
  // Ordinals
  public static final int ZERO_HOURS = 0;
  // Ordinals count half-hours, so each step of one adds thirty minutes and the ordinal is the
  // tag's hours times two. For example, THREE_AND_HALF_HOURS is 3.5 × 2 = 7 and TWENTY_FOUR_HOURS
  // is 24 × 2 = 48. Multiplying an ordinal by 30 gives minutes, so 7 × 30 = 210 minutes for
  // threeAndHalfHours.
  public static final int HALF_HOUR = 1;
  public static final int ONE_HOUR = 2;
  public static final int ONE_AND_HALF_HOURS = 3;
  public static final int TWO_HOURS = 4;
  public static final int TWO_AND_HALF_HOURS = 5;
  public static final int THREE_HOURS = 6;
  public static final int THREE_AND_HALF_HOURS = 7;
  public static final int FOUR_HOURS = 8;
  public static final int FOUR_AND_HALF_HOURS = 9;
  public static final int FIVE_HOURS = 10;
  public static final int FIVE_AND_HALF_HOURS = 11;
  public static final int SIX_HOURS = 12;
  public static final int SIX_AND_HALF_HOURS = 13;
  public static final int SEVEN_HOURS = 14;
  public static final int SEVEN_AND_HALF_HOURS = 15;
  public static final int EIGHT_HOURS = 16;
  public static final int EIGHT_AND_HALF_HOURS = 17;
  public static final int NINE_HOURS = 18;
  public static final int NINE_AND_HALF_HOURS = 19;
  public static final int TEN_HOURS = 20;
  public static final int TEN_AND_HALF_HOURS = 21;
  public static final int ELEVEN_HOURS = 22;
  public static final int ELEVEN_AND_HALF_HOURS = 23;
  public static final int TWELVE_HOURS = 24;
  public static final int TWELVE_AND_HALF_HOURS = 25;
  public static final int THIRTEEN_HOURS = 26;
  public static final int THIRTEEN_AND_HALF_HOURS = 27;
  public static final int FOURTEEN_HOURS = 28;
  public static final int FOURTEEN_AND_HALF_HOURS = 29;
  public static final int FIFTEEN_HOURS = 30;
  public static final int FIFTEEN_AND_HALF_HOURS = 31;
  public static final int SIXTEEN_HOURS = 32;
  public static final int SIXTEEN_AND_HALF_HOURS = 33;
  public static final int SEVENTEEN_HOURS = 34;
  public static final int SEVENTEEN_AND_HALF_HOURS = 35;
  public static final int EIGHTEEN_HOURS = 36;
  public static final int EIGHTEEN_AND_HALF_HOURS = 37;
  public static final int NINETEEN_HOURS = 38;
  public static final int NINETEEN_AND_HALF_HOURS = 39;
  public static final int TWENTY_HOURS = 40;
  public static final int TWENTY_AND_HALF_HOURS = 41;
  public static final int TWENTY_ONE_HOURS = 42;
  public static final int TWENTY_ONE_AND_HALF_HOURS = 43;
  public static final int TWENTY_TWO_HOURS = 44;
  public static final int TWENTY_TWO_AND_HALF_HOURS = 45;
  public static final int TWENTY_THREE_HOURS = 46;
  public static final int TWENTY_THREE_AND_HALF_HOURS = 47;
  // 48 is the highest declared ordinal and closes the contiguous run from 0. No ordinal above it,
  // and no negative ordinal, has a value in this enum.
  public static final int TWENTY_FOUR_HOURS = 48;

  // Each constant gets one instance, built in declaration order during class initialisation.
  // Because the constructor is private, these 49 fields are the only instances that can exist.
  public static final BJciN2TecUnOccTimeEnum zeroHours = new BJciN2TecUnOccTimeEnum(ZERO_HOURS);
  // halfHour and oneHour are the only tags that use the singular Hour; every other tag ends in
  // Hours. A make(String) call must match that spelling exactly.
  public static final BJciN2TecUnOccTimeEnum halfHour = new BJciN2TecUnOccTimeEnum(HALF_HOUR);
  public static final BJciN2TecUnOccTimeEnum oneHour = new BJciN2TecUnOccTimeEnum(ONE_HOUR);
  public static final BJciN2TecUnOccTimeEnum oneAndHalfHours = new BJciN2TecUnOccTimeEnum(ONE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twoHours = new BJciN2TecUnOccTimeEnum(TWO_HOURS);
  public static final BJciN2TecUnOccTimeEnum twoAndHalfHours = new BJciN2TecUnOccTimeEnum(TWO_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum threeHours = new BJciN2TecUnOccTimeEnum(THREE_HOURS);
  public static final BJciN2TecUnOccTimeEnum threeAndHalfHours = new BJciN2TecUnOccTimeEnum(THREE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum fourHours = new BJciN2TecUnOccTimeEnum(FOUR_HOURS);
  public static final BJciN2TecUnOccTimeEnum fourAndHalfHours = new BJciN2TecUnOccTimeEnum(FOUR_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum fiveHours = new BJciN2TecUnOccTimeEnum(FIVE_HOURS);
  public static final BJciN2TecUnOccTimeEnum fiveAndHalfHours = new BJciN2TecUnOccTimeEnum(FIVE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum sixHours = new BJciN2TecUnOccTimeEnum(SIX_HOURS);
  public static final BJciN2TecUnOccTimeEnum sixAndHalfHours = new BJciN2TecUnOccTimeEnum(SIX_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum sevenHours = new BJciN2TecUnOccTimeEnum(SEVEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum sevenAndHalfHours = new BJciN2TecUnOccTimeEnum(SEVEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum eightHours = new BJciN2TecUnOccTimeEnum(EIGHT_HOURS);
  public static final BJciN2TecUnOccTimeEnum eightAndHalfHours = new BJciN2TecUnOccTimeEnum(EIGHT_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum nineHours = new BJciN2TecUnOccTimeEnum(NINE_HOURS);
  public static final BJciN2TecUnOccTimeEnum nineAndHalfHours = new BJciN2TecUnOccTimeEnum(NINE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum tenHours = new BJciN2TecUnOccTimeEnum(TEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum tenAndHalfHours = new BJciN2TecUnOccTimeEnum(TEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum elevenHours = new BJciN2TecUnOccTimeEnum(ELEVEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum elevenAndHalfHours = new BJciN2TecUnOccTimeEnum(ELEVEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twelveHours = new BJciN2TecUnOccTimeEnum(TWELVE_HOURS);
  public static final BJciN2TecUnOccTimeEnum twelveAndHalfHours = new BJciN2TecUnOccTimeEnum(TWELVE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum thirteenHours = new BJciN2TecUnOccTimeEnum(THIRTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum thirteenAndHalfHours = new BJciN2TecUnOccTimeEnum(THIRTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum fourteenHours = new BJciN2TecUnOccTimeEnum(FOURTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum fourteenAndHalfHours = new BJciN2TecUnOccTimeEnum(FOURTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum fifteenHours = new BJciN2TecUnOccTimeEnum(FIFTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum fifteenAndHalfHours = new BJciN2TecUnOccTimeEnum(FIFTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum sixteenHours = new BJciN2TecUnOccTimeEnum(SIXTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum sixteenAndHalfHours = new BJciN2TecUnOccTimeEnum(SIXTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum seventeenHours = new BJciN2TecUnOccTimeEnum(SEVENTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum seventeenAndHalfHours = new BJciN2TecUnOccTimeEnum(SEVENTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum eighteenHours = new BJciN2TecUnOccTimeEnum(EIGHTEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum eighteenAndHalfHours = new BJciN2TecUnOccTimeEnum(EIGHTEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum nineteenHours = new BJciN2TecUnOccTimeEnum(NINETEEN_HOURS);
  public static final BJciN2TecUnOccTimeEnum nineteenAndHalfHours = new BJciN2TecUnOccTimeEnum(NINETEEN_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyHours = new BJciN2TecUnOccTimeEnum(TWENTY_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyAndHalfHours = new BJciN2TecUnOccTimeEnum(TWENTY_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyOneHours = new BJciN2TecUnOccTimeEnum(TWENTY_ONE_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyOneAndHalfHours = new BJciN2TecUnOccTimeEnum(TWENTY_ONE_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyTwoHours = new BJciN2TecUnOccTimeEnum(TWENTY_TWO_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyTwoAndHalfHours = new BJciN2TecUnOccTimeEnum(TWENTY_TWO_AND_HALF_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyThreeHours = new BJciN2TecUnOccTimeEnum(TWENTY_THREE_HOURS);
  public static final BJciN2TecUnOccTimeEnum twentyThreeAndHalfHours = new BJciN2TecUnOccTimeEnum(TWENTY_THREE_AND_HALF_HOURS);
  // twentyFourHours is the last instance, so together with zeroHours it brackets the full span of
  // ordinals 0 to 48.
  public static final BJciN2TecUnOccTimeEnum twentyFourHours = new BJciN2TecUnOccTimeEnum(TWENTY_FOUR_HOURS);

  // Returns the value whose ordinal matches by asking the enum range rather than indexing the
  // fields above. The range is reached through zeroHours because every instance of this type
  // shares the same range. Since ordinals 0 through 48 are contiguous, make(7) yields
  // threeAndHalfHours and make(48) yields twentyFourHours.
  public static BJciN2TecUnOccTimeEnum make(int ordinal)
  {
    return (BJciN2TecUnOccTimeEnum) zeroHours.getRange().get(ordinal, false);
  }

  // Looks a value up by its tag string, so make("threeAndHalfHours") returns the same value as
  // make(7). Tags are the camel-case strings from the @Range list, not the upper-case constant
  // names such as THREE_AND_HALF_HOURS.
  public static BJciN2TecUnOccTimeEnum make(String tag)
  {
    return (BJciN2TecUnOccTimeEnum) zeroHours.getRange().get(tag);
  }

  // Private, so the static fields are the only instances. The ordinal is handed to BFrozenEnum,
  // which keeps it as the value's identity for ordinal lookups and the range.
  private BJciN2TecUnOccTimeEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum defaults
////////////////////////////////////////////////////////////////
  public static final BJciN2TecUnOccTimeEnum DEFAULT = zeroHours;

  // Reports the registered TYPE so the framework treats each instance as this specific enum. It
  // reads the static field that class initialisation sets.
  @Override
  public Type getType() { return TYPE; }

  // Static fields initialise in textual order, so TYPE is assigned after every instance and
  // DEFAULT. Sys.loadType registers this class and supplies the Type that getType returns for
  // every value.
  public static final Type TYPE = Sys.loadType(BJciN2TecUnOccTimeEnum.class);
}
