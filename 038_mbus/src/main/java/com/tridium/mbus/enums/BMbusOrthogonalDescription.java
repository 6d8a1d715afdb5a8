/*
 * Defines a closed set of 346 frozen enum values, each present three times in parallel: as a tag
 * in the range annotation, as an int ordinal constant, and as one shared instance built with that
 * ordinal. Code can use the instance fields directly, switch on the int constants, or turn an
 * ordinal or a tag into an instance at run time through the two make methods. Both make methods
 * read the range from the none instance, so they depend on the static instance fields having been
 * created. Every value's identity rests on one rule: the nth tag in the annotation, the constant
 * equal to n and the instance built with n must all describe the same value. Any insertion,
 * removal or reordering therefore has to be made in all three listings at once.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The position of each tag in this list is its ordinal: "none" sits at index 0, "perHour" at index
 * 4 and "manufacturerSpecific255" at index 345, for 346 tags in all. Inserting or removing a tag
 * anywhere shifts every later index, so the int constants and constructor arguments below would
 * then name the wrong tags. The spellings here, such as "perKilograme",
 * "timeOfLowerFirstBeginingLimitExceeded" and "overFlowValue", are the literal tag text that
 * make(String) receives. "manufacturerSpecific" at index 85 and "manufacturerSpecific00" at index
 * 90 are separate tags with separate ordinals.
 */
@NiagaraEnum(range = {@Range("none"), @Range("reserved"), @Range("perSecond"), @Range("perMinute"), @Range("perHour"),
  @Range("perDay"), @Range("perWeek"), @Range("perMonth"), @Range("perYear"),
  @Range("perRevolutionOrMeasurement"), @Range("incrementPerInputPulseChannel0"),
  @Range("incrementPerInputPulseChannel1"), @Range("incrementPerOutputPulseChannel0"),
  @Range("incrementPerOutputPulseChannel1"), @Range("perLitre"), @Range("perCubicMetre"), @Range("perKilograme"),
  @Range("perDegreeKelvin"), @Range("perKiloWattHour"), @Range("perGigaJoule"), @Range("perKiloWatt"),
  @Range("perKelvinLitres"), @Range("perVolt"), @Range("perAmpere"), @Range("multipliedBySeconds"),
  @Range("multipliedBySecondsOverVolts"), @Range("multipliedBySecondsOverAmperes"), @Range("startDate"),
  @Range("uncorrectedUnit"), @Range("positiveAccumulations"), @Range("negativeAccumulations"),
  @Range("lowerLimit"), @Range("numberOfLowerLimitExceeds"), @Range("timeOfLowerFirstBeginingLimitExceeded"),
  @Range("timeOfLowerFirstEndLimitExceeded"), @Range("timeOfLowerLastBeginingLimitExceeded"),
  @Range("timeOfLowerLastEndLimitExceeded"), @Range("upperLimit"), @Range("numberOfUpperLimitExceeds"),
  @Range("timeOfUpperFirstBeginingLimitExceeded"), @Range("timeOfUpperFirstEndLimitExceeded"),
  @Range("timeOfUpperLastBeginingLimitExceeded"), @Range("timeOfUpperLastEndLimitExceeded"),
  @Range("durationOfLowerFirstLimitExceed0"), @Range("durationOfLowerFirstLimitExceed1"),
  @Range("durationOfLowerFirstLimitExceed2"), @Range("durationOfLowerFirstLimitExceed3"),
  @Range("durationOfLowerLastLimitExceed0"), @Range("durationOfLowerLastLimitExceed1"),
  @Range("durationOfLowerLastLimitExceed2"), @Range("durationOfLowerLastLimitExceed3"),
  @Range("durationOfUpperFirstLimitExceed0"), @Range("durationOfUpperFirstLimitExceed1"),
  @Range("durationOfUpperFirstLimitExceed2"), @Range("durationOfUpperFirstLimitExceed3"),
  @Range("durationOfUpperLastLimitExceed0"), @Range("durationOfUpperLastLimitExceed1"),
  @Range("durationOfUpperLastLimitExceed2"), @Range("durationOfUpperLastLimitExceed3"),
  @Range("durationOfLimitExceeds0"), @Range("durationOfLimitExceeds1"), @Range("durationOfLimitExceeds2"),
  @Range("durationOfLimitExceeds3"), @Range("durationOfLimitExceeds4"), @Range("durationOfLimitExceeds5"),
  @Range("durationOfLimitExceeds6"), @Range("durationOfLimitExceeds7"), @Range("firstBeginingDate"),
  @Range("firstEndDate"), @Range("lastBeginingDate"), @Range("lastEndDate"),
  @Range("multiplicationCorrectionFactor0"), @Range("multiplicationCorrectionFactor1"),
  @Range("multiplicationCorrectionFactor2"), @Range("multiplicationCorrectionFactor3"),
  @Range("multiplicationCorrectionFactor4"), @Range("multiplicationCorrectionFactor5"),
  @Range("multiplicationCorrectionFactor6"), @Range("multiplicationCorrectionFactor7"),
  @Range("additiveCorrectionConstant0"), @Range("additiveCorrectionConstant1"),
  @Range("additiveCorrectionConstant2"), @Range("additiveCorrectionConstant3"),
  @Range("multiplicationCorrectionFactorTenCubed"), @Range("futureValue"), @Range("manufacturerSpecific"),
  @Range("lowerLimitValue"), @Range("leakageValues"), @Range("upperLimitValue"), @Range("overFlowValue"),
  @Range("manufacturerSpecific00"), @Range("manufacturerSpecific01"), @Range("manufacturerSpecific02"),
  @Range("manufacturerSpecific03"), @Range("manufacturerSpecific04"), @Range("manufacturerSpecific05"),
  @Range("manufacturerSpecific06"), @Range("manufacturerSpecific07"), @Range("manufacturerSpecific08"),
  @Range("manufacturerSpecific09"), @Range("manufacturerSpecific10"), @Range("manufacturerSpecific11"),
  @Range("manufacturerSpecific12"), @Range("manufacturerSpecific13"), @Range("manufacturerSpecific14"),
  @Range("manufacturerSpecific15"), @Range("manufacturerSpecific16"), @Range("manufacturerSpecific17"),
  @Range("manufacturerSpecific18"), @Range("manufacturerSpecific19"), @Range("manufacturerSpecific20"),
  @Range("manufacturerSpecific21"), @Range("manufacturerSpecific22"), @Range("manufacturerSpecific23"),
  @Range("manufacturerSpecific24"), @Range("manufacturerSpecific25"), @Range("manufacturerSpecific26"),
  @Range("manufacturerSpecific27"), @Range("manufacturerSpecific28"), @Range("manufacturerSpecific29"),
  @Range("manufacturerSpecific30"), @Range("manufacturerSpecific31"), @Range("manufacturerSpecific32"),
  @Range("manufacturerSpecific33"), @Range("manufacturerSpecific34"), @Range("manufacturerSpecific35"),
  @Range("manufacturerSpecific36"), @Range("manufacturerSpecific37"), @Range("manufacturerSpecific38"),
  @Range("manufacturerSpecific39"), @Range("manufacturerSpecific40"), @Range("manufacturerSpecific41"),
  @Range("manufacturerSpecific42"), @Range("manufacturerSpecific43"), @Range("manufacturerSpecific44"),
  @Range("manufacturerSpecific45"), @Range("manufacturerSpecific46"), @Range("manufacturerSpecific47"),
  @Range("manufacturerSpecific48"), @Range("manufacturerSpecific49"), @Range("manufacturerSpecific50"),
  @Range("manufacturerSpecific51"), @Range("manufacturerSpecific52"), @Range("manufacturerSpecific53"),
  @Range("manufacturerSpecific54"), @Range("manufacturerSpecific55"), @Range("manufacturerSpecific56"),
  @Range("manufacturerSpecific57"), @Range("manufacturerSpecific58"), @Range("manufacturerSpecific59"),
  @Range("manufacturerSpecific60"), @Range("manufacturerSpecific61"), @Range("manufacturerSpecific62"),
  @Range("manufacturerSpecific63"), @Range("manufacturerSpecific64"), @Range("manufacturerSpecific65"),
  @Range("manufacturerSpecific66"), @Range("manufacturerSpecific67"), @Range("manufacturerSpecific68"),
  @Range("manufacturerSpecific69"), @Range("manufacturerSpecific70"), @Range("manufacturerSpecific71"),
  @Range("manufacturerSpecific72"), @Range("manufacturerSpecific73"), @Range("manufacturerSpecific74"),
  @Range("manufacturerSpecific75"), @Range("manufacturerSpecific76"), @Range("manufacturerSpecific77"),
  @Range("manufacturerSpecific78"), @Range("manufacturerSpecific79"), @Range("manufacturerSpecific80"),
  @Range("manufacturerSpecific81"), @Range("manufacturerSpecific82"), @Range("manufacturerSpecific83"),
  @Range("manufacturerSpecific84"), @Range("manufacturerSpecific85"), @Range("manufacturerSpecific86"),
  @Range("manufacturerSpecific87"), @Range("manufacturerSpecific88"), @Range("manufacturerSpecific89"),
  @Range("manufacturerSpecific90"), @Range("manufacturerSpecific91"), @Range("manufacturerSpecific92"),
  @Range("manufacturerSpecific93"), @Range("manufacturerSpecific94"), @Range("manufacturerSpecific95"),
  @Range("manufacturerSpecific96"), @Range("manufacturerSpecific97"), @Range("manufacturerSpecific98"),
  @Range("manufacturerSpecific99"), @Range("manufacturerSpecific100"), @Range("manufacturerSpecific101"),
  @Range("manufacturerSpecific102"), @Range("manufacturerSpecific103"), @Range("manufacturerSpecific104"),
  @Range("manufacturerSpecific105"), @Range("manufacturerSpecific106"), @Range("manufacturerSpecific107"),
  @Range("manufacturerSpecific108"), @Range("manufacturerSpecific109"), @Range("manufacturerSpecific110"),
  @Range("manufacturerSpecific111"), @Range("manufacturerSpecific112"), @Range("manufacturerSpecific113"),
  @Range("manufacturerSpecific114"), @Range("manufacturerSpecific115"), @Range("manufacturerSpecific116"),
  @Range("manufacturerSpecific117"), @Range("manufacturerSpecific118"), @Range("manufacturerSpecific119"),
  @Range("manufacturerSpecific120"), @Range("manufacturerSpecific121"), @Range("manufacturerSpecific122"),
  @Range("manufacturerSpecific123"), @Range("manufacturerSpecific124"), @Range("manufacturerSpecific125"),
  @Range("manufacturerSpecific126"), @Range("manufacturerSpecific127"), @Range("manufacturerSpecific128"),
  @Range("manufacturerSpecific129"), @Range("manufacturerSpecific130"), @Range("manufacturerSpecific131"),
  @Range("manufacturerSpecific132"), @Range("manufacturerSpecific133"), @Range("manufacturerSpecific134"),
  @Range("manufacturerSpecific135"), @Range("manufacturerSpecific136"), @Range("manufacturerSpecific137"),
  @Range("manufacturerSpecific138"), @Range("manufacturerSpecific139"), @Range("manufacturerSpecific140"),
  @Range("manufacturerSpecific141"), @Range("manufacturerSpecific142"), @Range("manufacturerSpecific143"),
  @Range("manufacturerSpecific144"), @Range("manufacturerSpecific145"), @Range("manufacturerSpecific146"),
  @Range("manufacturerSpecific147"), @Range("manufacturerSpecific148"), @Range("manufacturerSpecific149"),
  @Range("manufacturerSpecific150"), @Range("manufacturerSpecific151"), @Range("manufacturerSpecific152"),
  @Range("manufacturerSpecific153"), @Range("manufacturerSpecific154"), @Range("manufacturerSpecific155"),
  @Range("manufacturerSpecific156"), @Range("manufacturerSpecific157"), @Range("manufacturerSpecific158"),
  @Range("manufacturerSpecific159"), @Range("manufacturerSpecific160"), @Range("manufacturerSpecific161"),
  @Range("manufacturerSpecific162"), @Range("manufacturerSpecific163"), @Range("manufacturerSpecific164"),
  @Range("manufacturerSpecific165"), @Range("manufacturerSpecific166"), @Range("manufacturerSpecific167"),
  @Range("manufacturerSpecific168"), @Range("manufacturerSpecific169"), @Range("manufacturerSpecific170"),
  @Range("manufacturerSpecific171"), @Range("manufacturerSpecific172"), @Range("manufacturerSpecific173"),
  @Range("manufacturerSpecific174"), @Range("manufacturerSpecific175"), @Range("manufacturerSpecific176"),
  @Range("manufacturerSpecific177"), @Range("manufacturerSpecific178"), @Range("manufacturerSpecific179"),
  @Range("manufacturerSpecific180"), @Range("manufacturerSpecific181"), @Range("manufacturerSpecific182"),
  @Range("manufacturerSpecific183"), @Range("manufacturerSpecific184"), @Range("manufacturerSpecific185"),
  @Range("manufacturerSpecific186"), @Range("manufacturerSpecific187"), @Range("manufacturerSpecific188"),
  @Range("manufacturerSpecific189"), @Range("manufacturerSpecific190"), @Range("manufacturerSpecific191"),
  @Range("manufacturerSpecific192"), @Range("manufacturerSpecific193"), @Range("manufacturerSpecific194"),
  @Range("manufacturerSpecific195"), @Range("manufacturerSpecific196"), @Range("manufacturerSpecific197"),
  @Range("manufacturerSpecific198"), @Range("manufacturerSpecific199"), @Range("manufacturerSpecific200"),
  @Range("manufacturerSpecific201"), @Range("manufacturerSpecific202"), @Range("manufacturerSpecific203"),
  @Range("manufacturerSpecific204"), @Range("manufacturerSpecific205"), @Range("manufacturerSpecific206"),
  @Range("manufacturerSpecific207"), @Range("manufacturerSpecific208"), @Range("manufacturerSpecific209"),
  @Range("manufacturerSpecific210"), @Range("manufacturerSpecific211"), @Range("manufacturerSpecific212"),
  @Range("manufacturerSpecific213"), @Range("manufacturerSpecific214"), @Range("manufacturerSpecific215"),
  @Range("manufacturerSpecific216"), @Range("manufacturerSpecific217"), @Range("manufacturerSpecific218"),
  @Range("manufacturerSpecific219"), @Range("manufacturerSpecific220"), @Range("manufacturerSpecific221"),
  @Range("manufacturerSpecific222"), @Range("manufacturerSpecific223"), @Range("manufacturerSpecific224"),
  @Range("manufacturerSpecific225"), @Range("manufacturerSpecific226"), @Range("manufacturerSpecific227"),
  @Range("manufacturerSpecific228"), @Range("manufacturerSpecific229"), @Range("manufacturerSpecific230"),
  @Range("manufacturerSpecific231"), @Range("manufacturerSpecific232"), @Range("manufacturerSpecific233"),
  @Range("manufacturerSpecific234"), @Range("manufacturerSpecific235"), @Range("manufacturerSpecific236"),
  @Range("manufacturerSpecific237"), @Range("manufacturerSpecific238"), @Range("manufacturerSpecific239"),
  @Range("manufacturerSpecific240"), @Range("manufacturerSpecific241"), @Range("manufacturerSpecific242"),
  @Range("manufacturerSpecific243"), @Range("manufacturerSpecific244"), @Range("manufacturerSpecific245"),
  @Range("manufacturerSpecific246"), @Range("manufacturerSpecific247"), @Range("manufacturerSpecific248"),
  @Range("manufacturerSpecific249"), @Range("manufacturerSpecific250"), @Range("manufacturerSpecific251"),
  @Range("manufacturerSpecific252"), @Range("manufacturerSpecific253"), @Range("manufacturerSpecific254"),
  @Range("manufacturerSpecific255")})
@NiagaraType
public final class BMbusOrthogonalDescription extends BFrozenEnum
{



  // Each int constant equals the index of its tag in the annotation and the argument passed to its
  // instance's constructor. Being compile-time constants, they can serve as case labels in a
  // switch over an ordinal. NONE is 0, the ordinal of the none instance, which DEFAULT also names.
  public static final int NONE = 0;

  // RESERVED is a full value with its own tag and instance at ordinal 1, not a gap in the
  // numbering. Every ordinal from 0 through 345 has exactly one constant.
  public static final int RESERVED = 1;

  // PER_SECOND through PER_YEAR form a contiguous run from 2 to 8, ordered from the shortest time
  // span to the longest. An ordinal o belongs to this run exactly when 2 <= o <= 8. o - 2 gives
  // its place in the run, for example PER_HOUR = 4 gives place 2.
  public static final int PER_SECOND = 2;

  public static final int PER_MINUTE = 3;

  public static final int PER_HOUR = 4;

  public static final int PER_DAY = 5;

  public static final int PER_WEEK = 6;

  public static final int PER_MONTH = 7;

  public static final int PER_YEAR = 8;

  // PER_REVOLUTION_OR_MEASUREMENT stands alone at 9, between the time-span run ending at 8 and the
  // pulse-channel run starting at 10.
  public static final int PER_REVOLUTION_OR_MEASUREMENT = 9;

  // The four pulse-channel constants fill 10 to 13, with input before output and channel 0 before
  // channel 1. So ordinal = 10 + 2 * direction + channel, where input is 0 and output is 1. For
  // example, INCREMENT_PER_OUTPUT_PULSE_CHANNEL_1 is 10 + 2 + 1 = 13.
  public static final int INCREMENT_PER_INPUT_PULSE_CHANNEL_0 = 10;

  public static final int INCREMENT_PER_INPUT_PULSE_CHANNEL_1 = 11;

  public static final int INCREMENT_PER_OUTPUT_PULSE_CHANNEL_0 = 12;

  public static final int INCREMENT_PER_OUTPUT_PULSE_CHANNEL_1 = 13;

  // PER_LITRE through PER_AMPERE form a contiguous run from 14 to 23, so a range check of 14..23
  // selects exactly these ten per-quantity values. The underscore-split names keep the tag
  // spellings, for example PER_KILOGRAME for "perKilograme".
  public static final int PER_LITRE = 14;

  public static final int PER_CUBIC_METRE = 15;

  public static final int PER_KILOGRAME = 16;

  public static final int PER_DEGREE_KELVIN = 17;

  public static final int PER_KILO_WATT_HOUR = 18;

  public static final int PER_GIGA_JOULE = 19;

  public static final int PER_KILO_WATT = 20;

  public static final int PER_KELVIN_LITRES = 21;

  public static final int PER_VOLT = 22;

  public static final int PER_AMPERE = 23;

  // The three MULTIPLIED_BY_SECONDS constants take 24, 25 and 26, in the same order as their tags
  // "multipliedBySeconds", "multipliedBySecondsOverVolts" and "multipliedBySecondsOverAmperes".
  public static final int MULTIPLIED_BY_SECONDS = 24;

  public static final int MULTIPLIED_BY_SECONDS_OVER_VOLTS = 25;

  public static final int MULTIPLIED_BY_SECONDS_OVER_AMPERES = 26;

  // START_DATE at 27 is separate from the four date constants at 67 to 70, and it has its own tag,
  // "startDate".
  public static final int START_DATE = 27;

  // UNCORRECTED_UNIT at 28 is followed by the accumulation pair, POSITIVE_ACCUMULATIONS at 29 and
  // NEGATIVE_ACCUMULATIONS at 30.
  public static final int UNCORRECTED_UNIT = 28;

  public static final int POSITIVE_ACCUMULATIONS = 29;

  public static final int NEGATIVE_ACCUMULATIONS = 30;

  // The lower-limit block from 31 to 36 and the upper-limit block from 37 to 42 are laid out
  // identically. So each upper constant is its lower counterpart plus 6: LOWER_LIMIT 31 pairs with
  // UPPER_LIMIT 37, and TIME_OF_LOWER_LAST_END_LIMIT_EXCEEDED 36 pairs with
  // TIME_OF_UPPER_LAST_END_LIMIT_EXCEEDED 42. Keeping that offset lets code map between the two
  // sides by adding or subtracting 6.
  public static final int LOWER_LIMIT = 31;

  // The count constant directly follows the limit constant in each block: 32 in the lower block
  // and 38 in the upper block.
  public static final int NUMBER_OF_LOWER_LIMIT_EXCEEDS = 32;

  // The four time constants in each block run in the order first beginning, first end, last
  // beginning, last end. Here that is 33, 34, 35 and 36. The tag and constant spell "BEGINING" as
  // shown, and lookups must use that spelling.
  public static final int TIME_OF_LOWER_FIRST_BEGINING_LIMIT_EXCEEDED = 33;

  public static final int TIME_OF_LOWER_FIRST_END_LIMIT_EXCEEDED = 34;

  public static final int TIME_OF_LOWER_LAST_BEGINING_LIMIT_EXCEEDED = 35;

  public static final int TIME_OF_LOWER_LAST_END_LIMIT_EXCEEDED = 36;

  // UPPER_LIMIT opens the upper block at 37, six above LOWER_LIMIT at 31. Its members follow in
  // the same order as the lower block.
  public static final int UPPER_LIMIT = 37;

  public static final int NUMBER_OF_UPPER_LIMIT_EXCEEDS = 38;

  // The upper time constants occupy 39 to 42 in the same first-begin, first-end, last-begin,
  // last-end order as 33 to 36.
  public static final int TIME_OF_UPPER_FIRST_BEGINING_LIMIT_EXCEEDED = 39;

  public static final int TIME_OF_UPPER_FIRST_END_LIMIT_EXCEEDED = 40;

  public static final int TIME_OF_UPPER_LAST_BEGINING_LIMIT_EXCEEDED = 41;

  public static final int TIME_OF_UPPER_LAST_END_LIMIT_EXCEEDED = 42;

  // The sixteen duration constants from 43 to 58 form four groups of four, ordered lower-first,
  // lower-last, upper-first, upper-last. Each is 43 + 4 * group + suffix. For example,
  // DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_2 is group 2, so it is 43 + 8 + 2 = 53.
  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_0 = 43;

  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_1 = 44;

  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_2 = 45;

  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_3 = 46;

  // The lower-last group is group 1, so its suffix 0 is 43 + 4 = 47 and suffix 3 is 50.
  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_0 = 47;

  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_1 = 48;

  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_2 = 49;

  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_3 = 50;

  // The upper-first group is group 2, so it begins at 43 + 8 = 51 and its suffix 3 is 54.
  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_0 = 51;

  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_1 = 52;

  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_2 = 53;

  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_3 = 54;

  // The upper-last group is group 3, so it begins at 43 + 12 = 55. Its suffix 3 at 58 closes the
  // sixteen-value duration range.
  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_0 = 55;

  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_1 = 56;

  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_2 = 57;

  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_3 = 58;

  // The unqualified DURATION_OF_LIMIT_EXCEEDS_n constants are 59 + n, with n from 0 to 7. This
  // suffix run is eight long, whereas each lower or upper duration group is four long. For
  // example, DURATION_OF_LIMIT_EXCEEDS_5 is 64, and 66 is the last one.
  public static final int DURATION_OF_LIMIT_EXCEEDS_0 = 59;

  public static final int DURATION_OF_LIMIT_EXCEEDS_1 = 60;

  public static final int DURATION_OF_LIMIT_EXCEEDS_2 = 61;

  public static final int DURATION_OF_LIMIT_EXCEEDS_3 = 62;

  public static final int DURATION_OF_LIMIT_EXCEEDS_4 = 63;

  public static final int DURATION_OF_LIMIT_EXCEEDS_5 = 64;

  public static final int DURATION_OF_LIMIT_EXCEEDS_6 = 65;

  public static final int DURATION_OF_LIMIT_EXCEEDS_7 = 66;

  // The four date constants from 67 to 70 use the same first-begin, first-end, last-begin,
  // last-end order as the limit time constants. So FIRST_BEGINING_DATE is 67 and LAST_END_DATE is
  // 70.
  public static final int FIRST_BEGINING_DATE = 67;

  public static final int FIRST_END_DATE = 68;

  public static final int LAST_BEGINING_DATE = 69;

  public static final int LAST_END_DATE = 70;

  // MULTIPLICATION_CORRECTION_FACTOR_n is 71 + n, with n from 0 to 7. For example, suffix 0 is 71
  // and suffix 7 is 78. Subtracting 71 from an ordinal in 71..78 recovers the suffix.
  public static final int MULTIPLICATION_CORRECTION_FACTOR_0 = 71;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_1 = 72;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_2 = 73;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_3 = 74;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_4 = 75;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_5 = 76;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_6 = 77;

  public static final int MULTIPLICATION_CORRECTION_FACTOR_7 = 78;

  // ADDITIVE_CORRECTION_CONSTANT_n is 79 + n, with n from 0 to 3, ending at 82. A further
  // multiplication factor with suffix 8 would need ordinal 79, which this run already uses.
  public static final int ADDITIVE_CORRECTION_CONSTANT_0 = 79;

  public static final int ADDITIVE_CORRECTION_CONSTANT_1 = 80;

  public static final int ADDITIVE_CORRECTION_CONSTANT_2 = 81;

  public static final int ADDITIVE_CORRECTION_CONSTANT_3 = 82;

  // The ten-cubed factor is a separate value at 83, not part of the numbered factor run at 71 to
  // 78. Subtracting 71 from its ordinal gives 12, which is not a factor suffix.
  public static final int MULTIPLICATION_CORRECTION_FACTOR_TEN_CUBED = 83;

  // FUTURE_VALUE at 84 sits between the correction values and the unsuffixed manufacturer value.
  public static final int FUTURE_VALUE = 84;

  // MANUFACTURER_SPECIFIC at 85 is a different value from MANUFACTURER_SPECIFIC_00 at 90. The four
  // values from 86 to 89 lie between them, so the numbered manufacturer run does not continue from
  // 85.
  public static final int MANUFACTURER_SPECIFIC = 85;

  // LOWER_LIMIT_VALUE at 86 and UPPER_LIMIT_VALUE at 88 are different ordinals from LOWER_LIMIT at
  // 31 and UPPER_LIMIT at 37. A test written against one pair does not match the other.
  public static final int LOWER_LIMIT_VALUE = 86;

  // LEAKAGE_VALUES at 87 is placed between the two limit-value constants. OVER_FLOW_VALUE at 89
  // follows them and is the last value before the numbered manufacturer run.
  public static final int LEAKAGE_VALUES = 87;

  public static final int UPPER_LIMIT_VALUE = 88;

  public static final int OVER_FLOW_VALUE = 89;

  // MANUFACTURER_SPECIFIC_n is 90 + n, for n from 0 to 255, so the suffix is never the ordinal
  // itself. _00 is 90, _99 is 189 and _255 is 345. Turning an ordinal back into a suffix means
  // checking 90 <= o <= 345 and then subtracting 90.
  public static final int MANUFACTURER_SPECIFIC_00 = 90;

  public static final int MANUFACTURER_SPECIFIC_01 = 91;

  public static final int MANUFACTURER_SPECIFIC_02 = 92;

  public static final int MANUFACTURER_SPECIFIC_03 = 93;

  public static final int MANUFACTURER_SPECIFIC_04 = 94;

  public static final int MANUFACTURER_SPECIFIC_05 = 95;

  public static final int MANUFACTURER_SPECIFIC_06 = 96;

  public static final int MANUFACTURER_SPECIFIC_07 = 97;

  public static final int MANUFACTURER_SPECIFIC_08 = 98;

  public static final int MANUFACTURER_SPECIFIC_09 = 99;

  // The suffixes are two digits from 00 to 99 and three digits from 100 up. So
  // "manufacturerSpecific10" is ordinal 100 while "manufacturerSpecific100" is ordinal 190. Code
  // that builds a tag from a number must pad values below 10 to two digits, or make(String) is
  // asked for a tag such as "manufacturerSpecific5", which this list does not contain.
  public static final int MANUFACTURER_SPECIFIC_10 = 100;

  public static final int MANUFACTURER_SPECIFIC_11 = 101;

  public static final int MANUFACTURER_SPECIFIC_12 = 102;

  public static final int MANUFACTURER_SPECIFIC_13 = 103;

  public static final int MANUFACTURER_SPECIFIC_14 = 104;

  public static final int MANUFACTURER_SPECIFIC_15 = 105;

  public static final int MANUFACTURER_SPECIFIC_16 = 106;

  public static final int MANUFACTURER_SPECIFIC_17 = 107;

  public static final int MANUFACTURER_SPECIFIC_18 = 108;

  public static final int MANUFACTURER_SPECIFIC_19 = 109;

  public static final int MANUFACTURER_SPECIFIC_20 = 110;

  public static final int MANUFACTURER_SPECIFIC_21 = 111;

  public static final int MANUFACTURER_SPECIFIC_22 = 112;

  public static final int MANUFACTURER_SPECIFIC_23 = 113;

  public static final int MANUFACTURER_SPECIFIC_24 = 114;

  public static final int MANUFACTURER_SPECIFIC_25 = 115;

  public static final int MANUFACTURER_SPECIFIC_26 = 116;

  public static final int MANUFACTURER_SPECIFIC_27 = 117;

  public static final int MANUFACTURER_SPECIFIC_28 = 118;

  // MANUFACTURER_SPECIFIC_29 = 119: this and every numbered manufacturer constant follow 90 + n,
  // with 90 + 29 giving 119.
  public static final int MANUFACTURER_SPECIFIC_29 = 119;

  public static final int MANUFACTURER_SPECIFIC_30 = 120;

  public static final int MANUFACTURER_SPECIFIC_31 = 121;

  public static final int MANUFACTURER_SPECIFIC_32 = 122;

  public static final int MANUFACTURER_SPECIFIC_33 = 123;

  public static final int MANUFACTURER_SPECIFIC_34 = 124;

  public static final int MANUFACTURER_SPECIFIC_35 = 125;

  public static final int MANUFACTURER_SPECIFIC_36 = 126;

  public static final int MANUFACTURER_SPECIFIC_37 = 127;

  // MANUFACTURER_SPECIFIC_38 = 128 is the first of these constants whose ordinal exceeds the
  // largest value of a signed byte, 127.
  public static final int MANUFACTURER_SPECIFIC_38 = 128;

  public static final int MANUFACTURER_SPECIFIC_39 = 129;

  public static final int MANUFACTURER_SPECIFIC_40 = 130;

  public static final int MANUFACTURER_SPECIFIC_41 = 131;

  public static final int MANUFACTURER_SPECIFIC_42 = 132;

  public static final int MANUFACTURER_SPECIFIC_43 = 133;

  public static final int MANUFACTURER_SPECIFIC_44 = 134;

  public static final int MANUFACTURER_SPECIFIC_45 = 135;

  public static final int MANUFACTURER_SPECIFIC_46 = 136;

  public static final int MANUFACTURER_SPECIFIC_47 = 137;

  public static final int MANUFACTURER_SPECIFIC_48 = 138;

  public static final int MANUFACTURER_SPECIFIC_49 = 139;

  public static final int MANUFACTURER_SPECIFIC_50 = 140;

  public static final int MANUFACTURER_SPECIFIC_51 = 141;

  public static final int MANUFACTURER_SPECIFIC_52 = 142;

  public static final int MANUFACTURER_SPECIFIC_53 = 143;

  public static final int MANUFACTURER_SPECIFIC_54 = 144;

  public static final int MANUFACTURER_SPECIFIC_55 = 145;

  public static final int MANUFACTURER_SPECIFIC_56 = 146;

  public static final int MANUFACTURER_SPECIFIC_57 = 147;

  public static final int MANUFACTURER_SPECIFIC_58 = 148;

  public static final int MANUFACTURER_SPECIFIC_59 = 149;

  public static final int MANUFACTURER_SPECIFIC_60 = 150;

  public static final int MANUFACTURER_SPECIFIC_61 = 151;

  public static final int MANUFACTURER_SPECIFIC_62 = 152;

  public static final int MANUFACTURER_SPECIFIC_63 = 153;

  public static final int MANUFACTURER_SPECIFIC_64 = 154;

  public static final int MANUFACTURER_SPECIFIC_65 = 155;

  public static final int MANUFACTURER_SPECIFIC_66 = 156;

  public static final int MANUFACTURER_SPECIFIC_67 = 157;

  public static final int MANUFACTURER_SPECIFIC_68 = 158;

  public static final int MANUFACTURER_SPECIFIC_69 = 159;

  public static final int MANUFACTURER_SPECIFIC_70 = 160;

  public static final int MANUFACTURER_SPECIFIC_71 = 161;

  public static final int MANUFACTURER_SPECIFIC_72 = 162;

  public static final int MANUFACTURER_SPECIFIC_73 = 163;

  public static final int MANUFACTURER_SPECIFIC_74 = 164;

  public static final int MANUFACTURER_SPECIFIC_75 = 165;

  public static final int MANUFACTURER_SPECIFIC_76 = 166;

  public static final int MANUFACTURER_SPECIFIC_77 = 167;

  public static final int MANUFACTURER_SPECIFIC_78 = 168;

  public static final int MANUFACTURER_SPECIFIC_79 = 169;

  public static final int MANUFACTURER_SPECIFIC_80 = 170;

  public static final int MANUFACTURER_SPECIFIC_81 = 171;

  public static final int MANUFACTURER_SPECIFIC_82 = 172;

  public static final int MANUFACTURER_SPECIFIC_83 = 173;

  public static final int MANUFACTURER_SPECIFIC_84 = 174;

  public static final int MANUFACTURER_SPECIFIC_85 = 175;

  public static final int MANUFACTURER_SPECIFIC_86 = 176;

  public static final int MANUFACTURER_SPECIFIC_87 = 177;

  public static final int MANUFACTURER_SPECIFIC_88 = 178;

  public static final int MANUFACTURER_SPECIFIC_89 = 179;

  public static final int MANUFACTURER_SPECIFIC_90 = 180;

  public static final int MANUFACTURER_SPECIFIC_91 = 181;

  public static final int MANUFACTURER_SPECIFIC_92 = 182;

  public static final int MANUFACTURER_SPECIFIC_93 = 183;

  public static final int MANUFACTURER_SPECIFIC_94 = 184;

  public static final int MANUFACTURER_SPECIFIC_95 = 185;

  public static final int MANUFACTURER_SPECIFIC_96 = 186;

  public static final int MANUFACTURER_SPECIFIC_97 = 187;

  public static final int MANUFACTURER_SPECIFIC_98 = 188;

  // MANUFACTURER_SPECIFIC_99 = 189 is the last two-digit suffix. The next constant switches to a
  // three-digit suffix without zero padding.
  public static final int MANUFACTURER_SPECIFIC_99 = 189;

  // MANUFACTURER_SPECIFIC_100 = 190 starts the three-digit suffixes, and 90 + 100 still gives its
  // ordinal.
  public static final int MANUFACTURER_SPECIFIC_100 = 190;

  public static final int MANUFACTURER_SPECIFIC_101 = 191;

  public static final int MANUFACTURER_SPECIFIC_102 = 192;

  public static final int MANUFACTURER_SPECIFIC_103 = 193;

  public static final int MANUFACTURER_SPECIFIC_104 = 194;

  public static final int MANUFACTURER_SPECIFIC_105 = 195;

  public static final int MANUFACTURER_SPECIFIC_106 = 196;

  public static final int MANUFACTURER_SPECIFIC_107 = 197;

  public static final int MANUFACTURER_SPECIFIC_108 = 198;

  public static final int MANUFACTURER_SPECIFIC_109 = 199;

  public static final int MANUFACTURER_SPECIFIC_110 = 200;

  public static final int MANUFACTURER_SPECIFIC_111 = 201;

  public static final int MANUFACTURER_SPECIFIC_112 = 202;

  public static final int MANUFACTURER_SPECIFIC_113 = 203;

  public static final int MANUFACTURER_SPECIFIC_114 = 204;

  public static final int MANUFACTURER_SPECIFIC_115 = 205;

  public static final int MANUFACTURER_SPECIFIC_116 = 206;

  public static final int MANUFACTURER_SPECIFIC_117 = 207;

  public static final int MANUFACTURER_SPECIFIC_118 = 208;

  public static final int MANUFACTURER_SPECIFIC_119 = 209;

  public static final int MANUFACTURER_SPECIFIC_120 = 210;

  public static final int MANUFACTURER_SPECIFIC_121 = 211;

  public static final int MANUFACTURER_SPECIFIC_122 = 212;

  public static final int MANUFACTURER_SPECIFIC_123 = 213;

  public static final int MANUFACTURER_SPECIFIC_124 = 214;

  public static final int MANUFACTURER_SPECIFIC_125 = 215;

  public static final int MANUFACTURER_SPECIFIC_126 = 216;

  public static final int MANUFACTURER_SPECIFIC_127 = 217;

  public static final int MANUFACTURER_SPECIFIC_128 = 218;

  public static final int MANUFACTURER_SPECIFIC_129 = 219;

  public static final int MANUFACTURER_SPECIFIC_130 = 220;

  public static final int MANUFACTURER_SPECIFIC_131 = 221;

  public static final int MANUFACTURER_SPECIFIC_132 = 222;

  public static final int MANUFACTURER_SPECIFIC_133 = 223;

  public static final int MANUFACTURER_SPECIFIC_134 = 224;

  public static final int MANUFACTURER_SPECIFIC_135 = 225;

  public static final int MANUFACTURER_SPECIFIC_136 = 226;

  public static final int MANUFACTURER_SPECIFIC_137 = 227;

  public static final int MANUFACTURER_SPECIFIC_138 = 228;

  public static final int MANUFACTURER_SPECIFIC_139 = 229;

  public static final int MANUFACTURER_SPECIFIC_140 = 230;

  public static final int MANUFACTURER_SPECIFIC_141 = 231;

  public static final int MANUFACTURER_SPECIFIC_142 = 232;

  public static final int MANUFACTURER_SPECIFIC_143 = 233;

  public static final int MANUFACTURER_SPECIFIC_144 = 234;

  public static final int MANUFACTURER_SPECIFIC_145 = 235;

  public static final int MANUFACTURER_SPECIFIC_146 = 236;

  public static final int MANUFACTURER_SPECIFIC_147 = 237;

  public static final int MANUFACTURER_SPECIFIC_148 = 238;

  public static final int MANUFACTURER_SPECIFIC_149 = 239;

  public static final int MANUFACTURER_SPECIFIC_150 = 240;

  public static final int MANUFACTURER_SPECIFIC_151 = 241;

  public static final int MANUFACTURER_SPECIFIC_152 = 242;

  public static final int MANUFACTURER_SPECIFIC_153 = 243;

  public static final int MANUFACTURER_SPECIFIC_154 = 244;

  public static final int MANUFACTURER_SPECIFIC_155 = 245;

  public static final int MANUFACTURER_SPECIFIC_156 = 246;

  public static final int MANUFACTURER_SPECIFIC_157 = 247;

  public static final int MANUFACTURER_SPECIFIC_158 = 248;

  public static final int MANUFACTURER_SPECIFIC_159 = 249;

  public static final int MANUFACTURER_SPECIFIC_160 = 250;

  public static final int MANUFACTURER_SPECIFIC_161 = 251;

  public static final int MANUFACTURER_SPECIFIC_162 = 252;

  public static final int MANUFACTURER_SPECIFIC_163 = 253;

  public static final int MANUFACTURER_SPECIFIC_164 = 254;

  // MANUFACTURER_SPECIFIC_165 = 255 is the last ordinal that fits in an unsigned 8-bit value. From
  // MANUFACTURER_SPECIFIC_166 = 256 onward, ordinals need more than one byte, so any code that
  // narrows an ordinal to a byte must allow for 256 through 345.
  public static final int MANUFACTURER_SPECIFIC_165 = 255;

  // MANUFACTURER_SPECIFIC_166 = 256 is the first ordinal above 255. Suffix 166 still maps by 90 +
  // n.
  public static final int MANUFACTURER_SPECIFIC_166 = 256;

  public static final int MANUFACTURER_SPECIFIC_167 = 257;

  public static final int MANUFACTURER_SPECIFIC_168 = 258;

  public static final int MANUFACTURER_SPECIFIC_169 = 259;

  public static final int MANUFACTURER_SPECIFIC_170 = 260;

  public static final int MANUFACTURER_SPECIFIC_171 = 261;

  public static final int MANUFACTURER_SPECIFIC_172 = 262;

  public static final int MANUFACTURER_SPECIFIC_173 = 263;

  public static final int MANUFACTURER_SPECIFIC_174 = 264;

  public static final int MANUFACTURER_SPECIFIC_175 = 265;

  public static final int MANUFACTURER_SPECIFIC_176 = 266;

  public static final int MANUFACTURER_SPECIFIC_177 = 267;

  public static final int MANUFACTURER_SPECIFIC_178 = 268;

  public static final int MANUFACTURER_SPECIFIC_179 = 269;

  public static final int MANUFACTURER_SPECIFIC_180 = 270;

  public static final int MANUFACTURER_SPECIFIC_181 = 271;

  public static final int MANUFACTURER_SPECIFIC_182 = 272;

  public static final int MANUFACTURER_SPECIFIC_183 = 273;

  public static final int MANUFACTURER_SPECIFIC_184 = 274;

  public static final int MANUFACTURER_SPECIFIC_185 = 275;

  public static final int MANUFACTURER_SPECIFIC_186 = 276;

  public static final int MANUFACTURER_SPECIFIC_187 = 277;

  public static final int MANUFACTURER_SPECIFIC_188 = 278;

  public static final int MANUFACTURER_SPECIFIC_189 = 279;

  public static final int MANUFACTURER_SPECIFIC_190 = 280;

  public static final int MANUFACTURER_SPECIFIC_191 = 281;

  public static final int MANUFACTURER_SPECIFIC_192 = 282;

  public static final int MANUFACTURER_SPECIFIC_193 = 283;

  public static final int MANUFACTURER_SPECIFIC_194 = 284;

  public static final int MANUFACTURER_SPECIFIC_195 = 285;

  public static final int MANUFACTURER_SPECIFIC_196 = 286;

  public static final int MANUFACTURER_SPECIFIC_197 = 287;

  public static final int MANUFACTURER_SPECIFIC_198 = 288;

  public static final int MANUFACTURER_SPECIFIC_199 = 289;

  public static final int MANUFACTURER_SPECIFIC_200 = 290;

  public static final int MANUFACTURER_SPECIFIC_201 = 291;

  public static final int MANUFACTURER_SPECIFIC_202 = 292;

  public static final int MANUFACTURER_SPECIFIC_203 = 293;

  public static final int MANUFACTURER_SPECIFIC_204 = 294;

  public static final int MANUFACTURER_SPECIFIC_205 = 295;

  public static final int MANUFACTURER_SPECIFIC_206 = 296;

  public static final int MANUFACTURER_SPECIFIC_207 = 297;

  public static final int MANUFACTURER_SPECIFIC_208 = 298;

  public static final int MANUFACTURER_SPECIFIC_209 = 299;

  public static final int MANUFACTURER_SPECIFIC_210 = 300;

  public static final int MANUFACTURER_SPECIFIC_211 = 301;

  public static final int MANUFACTURER_SPECIFIC_212 = 302;

  public static final int MANUFACTURER_SPECIFIC_213 = 303;

  public static final int MANUFACTURER_SPECIFIC_214 = 304;

  public static final int MANUFACTURER_SPECIFIC_215 = 305;

  public static final int MANUFACTURER_SPECIFIC_216 = 306;

  public static final int MANUFACTURER_SPECIFIC_217 = 307;

  public static final int MANUFACTURER_SPECIFIC_218 = 308;

  public static final int MANUFACTURER_SPECIFIC_219 = 309;

  public static final int MANUFACTURER_SPECIFIC_220 = 310;

  public static final int MANUFACTURER_SPECIFIC_221 = 311;

  public static final int MANUFACTURER_SPECIFIC_222 = 312;

  public static final int MANUFACTURER_SPECIFIC_223 = 313;

  public static final int MANUFACTURER_SPECIFIC_224 = 314;

  public static final int MANUFACTURER_SPECIFIC_225 = 315;

  public static final int MANUFACTURER_SPECIFIC_226 = 316;

  public static final int MANUFACTURER_SPECIFIC_227 = 317;

  public static final int MANUFACTURER_SPECIFIC_228 = 318;

  public static final int MANUFACTURER_SPECIFIC_229 = 319;

  public static final int MANUFACTURER_SPECIFIC_230 = 320;

  public static final int MANUFACTURER_SPECIFIC_231 = 321;

  public static final int MANUFACTURER_SPECIFIC_232 = 322;

  public static final int MANUFACTURER_SPECIFIC_233 = 323;

  public static final int MANUFACTURER_SPECIFIC_234 = 324;

  public static final int MANUFACTURER_SPECIFIC_235 = 325;

  public static final int MANUFACTURER_SPECIFIC_236 = 326;

  public static final int MANUFACTURER_SPECIFIC_237 = 327;

  public static final int MANUFACTURER_SPECIFIC_238 = 328;

  public static final int MANUFACTURER_SPECIFIC_239 = 329;

  public static final int MANUFACTURER_SPECIFIC_240 = 330;

  public static final int MANUFACTURER_SPECIFIC_241 = 331;

  public static final int MANUFACTURER_SPECIFIC_242 = 332;

  public static final int MANUFACTURER_SPECIFIC_243 = 333;

  public static final int MANUFACTURER_SPECIFIC_244 = 334;

  public static final int MANUFACTURER_SPECIFIC_245 = 335;

  public static final int MANUFACTURER_SPECIFIC_246 = 336;

  public static final int MANUFACTURER_SPECIFIC_247 = 337;

  public static final int MANUFACTURER_SPECIFIC_248 = 338;

  public static final int MANUFACTURER_SPECIFIC_249 = 339;

  public static final int MANUFACTURER_SPECIFIC_250 = 340;

  public static final int MANUFACTURER_SPECIFIC_251 = 341;

  public static final int MANUFACTURER_SPECIFIC_252 = 342;

  public static final int MANUFACTURER_SPECIFIC_253 = 343;

  public static final int MANUFACTURER_SPECIFIC_254 = 344;

  // MANUFACTURER_SPECIFIC_255 = 345 is the highest ordinal, so the valid ordinals are exactly 0
  // through 345, 346 values in all. Any new value appended after it would take 346 and needs a tag
  // at the end of the annotation as well.
  public static final int MANUFACTURER_SPECIFIC_255 = 345;


  // Resolves an ordinal to its shared instance by asking the range that belongs to this enum type
  // for the entry at that ordinal. The cast is sound because every entry in that range is an
  // instance of this class. For example, make(4) gives the value whose tag is "perHour", and
  // make(190) gives "manufacturerSpecific100". Ints outside 0..345 name no value here; what
  // happens for them is decided by the range's get, not by this method.
  public static BMbusOrthogonalDescription make(int ordinal)
  {
    // Calling this static method initialises the class first, so none and every other instance
    // field exist before none.getRange() runs. The second argument is passed straight through to
    // the range lookup, and this method adds no checks of its own.
    return (BMbusOrthogonalDescription)none.getRange().get(ordinal, false);
  }

  // Resolves a tag string to its instance through the same range that make(int) uses. The string
  // must match a tag from the annotation as spelled there. For example, make("perHour") gives the
  // ordinal 4 value, while make("manufacturerSpecific10") gives ordinal 100, not 10.
  public static BMbusOrthogonalDescription make(String tag)
  {
    // Like make(int), this relies on class initialisation having created none, and it leaves any
    // failure for an unknown tag to the range's get(String).
    return (BMbusOrthogonalDescription)none.getRange().get(tag);
  }


  // The instance fields are created during class initialisation in textual order, one per tag.
  // Each constructor argument must equal the matching int constant and the tag's index: none is
  // built with 0, matching NONE = 0 and the tag at index 0.
  public static final BMbusOrthogonalDescription none = new BMbusOrthogonalDescription(0);
  // reserved is built with 1, keeping it in step with RESERVED and with "reserved" at index 1.
  public static final BMbusOrthogonalDescription reserved = new BMbusOrthogonalDescription(1);
  // The seven per-time-span instances are built with 2 through 8, in the same order as the tags
  // "perSecond" through "perYear". For example, perHour is built with 4, matching PER_HOUR.
  public static final BMbusOrthogonalDescription perSecond = new BMbusOrthogonalDescription(2);
  public static final BMbusOrthogonalDescription perMinute = new BMbusOrthogonalDescription(3);
  public static final BMbusOrthogonalDescription perHour = new BMbusOrthogonalDescription(4);
  public static final BMbusOrthogonalDescription perDay = new BMbusOrthogonalDescription(5);
  public static final BMbusOrthogonalDescription perWeek = new BMbusOrthogonalDescription(6);
  public static final BMbusOrthogonalDescription perMonth = new BMbusOrthogonalDescription(7);
  public static final BMbusOrthogonalDescription perYear = new BMbusOrthogonalDescription(8);
  // perRevolutionOrMeasurement is built with 9, matching PER_REVOLUTION_OR_MEASUREMENT.
  public static final BMbusOrthogonalDescription perRevolutionOrMeasurement = new BMbusOrthogonalDescription(9);
  // These field names put the channel digit straight after the word, as in
  // incrementPerInputPulseChannel0, whereas the int constants put an underscore before it. Field,
  // tag and constant all agree on ordinals 10 to 13.
  public static final BMbusOrthogonalDescription incrementPerInputPulseChannel0 = new BMbusOrthogonalDescription(10);
  public static final BMbusOrthogonalDescription incrementPerInputPulseChannel1 = new BMbusOrthogonalDescription(11);
  public static final BMbusOrthogonalDescription incrementPerOutputPulseChannel0 = new BMbusOrthogonalDescription(12);
  public static final BMbusOrthogonalDescription incrementPerOutputPulseChannel1 = new BMbusOrthogonalDescription(13);
  // The per-quantity instances from perLitre (14) to perAmpere (23) follow the tag order exactly.
  // perKilograme at 16 keeps the tag's spelling.
  public static final BMbusOrthogonalDescription perLitre = new BMbusOrthogonalDescription(14);
  public static final BMbusOrthogonalDescription perCubicMetre = new BMbusOrthogonalDescription(15);
  public static final BMbusOrthogonalDescription perKilograme = new BMbusOrthogonalDescription(16);
  public static final BMbusOrthogonalDescription perDegreeKelvin = new BMbusOrthogonalDescription(17);
  public static final BMbusOrthogonalDescription perKiloWattHour = new BMbusOrthogonalDescription(18);
  public static final BMbusOrthogonalDescription perGigaJoule = new BMbusOrthogonalDescription(19);
  public static final BMbusOrthogonalDescription perKiloWatt = new BMbusOrthogonalDescription(20);
  public static final BMbusOrthogonalDescription perKelvinLitres = new BMbusOrthogonalDescription(21);
  public static final BMbusOrthogonalDescription perVolt = new BMbusOrthogonalDescription(22);
  public static final BMbusOrthogonalDescription perAmpere = new BMbusOrthogonalDescription(23);
  // The three multiplied-by-seconds instances use 24, 25 and 26 in the same order as their tags.
  public static final BMbusOrthogonalDescription multipliedBySeconds = new BMbusOrthogonalDescription(24);
  public static final BMbusOrthogonalDescription multipliedBySecondsOverVolts = new BMbusOrthogonalDescription(25);
  public static final BMbusOrthogonalDescription multipliedBySecondsOverAmperes = new BMbusOrthogonalDescription(26);
  // startDate (27), uncorrectedUnit (28) and the accumulation pair (29 and 30) follow the tag list
  // one for one.
  public static final BMbusOrthogonalDescription startDate = new BMbusOrthogonalDescription(27);
  public static final BMbusOrthogonalDescription uncorrectedUnit = new BMbusOrthogonalDescription(28);
  public static final BMbusOrthogonalDescription positiveAccumulations = new BMbusOrthogonalDescription(29);
  public static final BMbusOrthogonalDescription negativeAccumulations = new BMbusOrthogonalDescription(30);
  // The lower-limit instances are built with 31 through 36, and the upper-limit instances with 37
  // through 42. This keeps the +6 offset between matching lower and upper values that the int
  // constants also keep.
  public static final BMbusOrthogonalDescription lowerLimit = new BMbusOrthogonalDescription(31);
  public static final BMbusOrthogonalDescription numberOfLowerLimitExceeds = new BMbusOrthogonalDescription(32);
  public static final BMbusOrthogonalDescription timeOfLowerFirstBeginingLimitExceeded = new BMbusOrthogonalDescription(33);
  public static final BMbusOrthogonalDescription timeOfLowerFirstEndLimitExceeded = new BMbusOrthogonalDescription(34);
  public static final BMbusOrthogonalDescription timeOfLowerLastBeginingLimitExceeded = new BMbusOrthogonalDescription(35);
  public static final BMbusOrthogonalDescription timeOfLowerLastEndLimitExceeded = new BMbusOrthogonalDescription(36);
  // upperLimit is built with 37, six above lowerLimit at 31, and the five upper instances after it
  // keep the same order as the five after lowerLimit.
  public static final BMbusOrthogonalDescription upperLimit = new BMbusOrthogonalDescription(37);
  public static final BMbusOrthogonalDescription numberOfUpperLimitExceeds = new BMbusOrthogonalDescription(38);
  public static final BMbusOrthogonalDescription timeOfUpperFirstBeginingLimitExceeded = new BMbusOrthogonalDescription(39);
  public static final BMbusOrthogonalDescription timeOfUpperFirstEndLimitExceeded = new BMbusOrthogonalDescription(40);
  public static final BMbusOrthogonalDescription timeOfUpperLastBeginingLimitExceeded = new BMbusOrthogonalDescription(41);
  public static final BMbusOrthogonalDescription timeOfUpperLastEndLimitExceeded = new BMbusOrthogonalDescription(42);
  // The sixteen bounded duration instances are built with 43 through 58 as four groups of four:
  // lower-first, lower-last, upper-first, upper-last. For example, durationOfLowerLastLimitExceed1
  // is 43 + 4 + 1 = 48.
  public static final BMbusOrthogonalDescription durationOfLowerFirstLimitExceed0 = new BMbusOrthogonalDescription(43);
  public static final BMbusOrthogonalDescription durationOfLowerFirstLimitExceed1 = new BMbusOrthogonalDescription(44);
  public static final BMbusOrthogonalDescription durationOfLowerFirstLimitExceed2 = new BMbusOrthogonalDescription(45);
  public static final BMbusOrthogonalDescription durationOfLowerFirstLimitExceed3 = new BMbusOrthogonalDescription(46);
  public static final BMbusOrthogonalDescription durationOfLowerLastLimitExceed0 = new BMbusOrthogonalDescription(47);
  public static final BMbusOrthogonalDescription durationOfLowerLastLimitExceed1 = new BMbusOrthogonalDescription(48);
  public static final BMbusOrthogonalDescription durationOfLowerLastLimitExceed2 = new BMbusOrthogonalDescription(49);
  public static final BMbusOrthogonalDescription durationOfLowerLastLimitExceed3 = new BMbusOrthogonalDescription(50);
  // durationOfUpperFirstLimitExceed0 starts group 2 at 51, and durationOfUpperLastLimitExceed0 at
  // 55 starts group 3.
  public static final BMbusOrthogonalDescription durationOfUpperFirstLimitExceed0 = new BMbusOrthogonalDescription(51);
  public static final BMbusOrthogonalDescription durationOfUpperFirstLimitExceed1 = new BMbusOrthogonalDescription(52);
  public static final BMbusOrthogonalDescription durationOfUpperFirstLimitExceed2 = new BMbusOrthogonalDescription(53);
  public static final BMbusOrthogonalDescription durationOfUpperFirstLimitExceed3 = new BMbusOrthogonalDescription(54);
  public static final BMbusOrthogonalDescription durationOfUpperLastLimitExceed0 = new BMbusOrthogonalDescription(55);
  public static final BMbusOrthogonalDescription durationOfUpperLastLimitExceed1 = new BMbusOrthogonalDescription(56);
  public static final BMbusOrthogonalDescription durationOfUpperLastLimitExceed2 = new BMbusOrthogonalDescription(57);
  public static final BMbusOrthogonalDescription durationOfUpperLastLimitExceed3 = new BMbusOrthogonalDescription(58);
  // durationOfLimitExceeds0 to durationOfLimitExceeds7 take 59 to 66. For example,
  // durationOfLimitExceeds3 is 59 + 3 = 62.
  public static final BMbusOrthogonalDescription durationOfLimitExceeds0 = new BMbusOrthogonalDescription(59);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds1 = new BMbusOrthogonalDescription(60);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds2 = new BMbusOrthogonalDescription(61);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds3 = new BMbusOrthogonalDescription(62);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds4 = new BMbusOrthogonalDescription(63);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds5 = new BMbusOrthogonalDescription(64);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds6 = new BMbusOrthogonalDescription(65);
  public static final BMbusOrthogonalDescription durationOfLimitExceeds7 = new BMbusOrthogonalDescription(66);
  // The four date instances from 67 to 70 keep the first-begin, first-end, last-begin, last-end
  // order of their tags. The "Begining" spelling is kept in the field names as well.
  public static final BMbusOrthogonalDescription firstBeginingDate = new BMbusOrthogonalDescription(67);
  public static final BMbusOrthogonalDescription firstEndDate = new BMbusOrthogonalDescription(68);
  public static final BMbusOrthogonalDescription lastBeginingDate = new BMbusOrthogonalDescription(69);
  public static final BMbusOrthogonalDescription lastEndDate = new BMbusOrthogonalDescription(70);
  // multiplicationCorrectionFactor0 to multiplicationCorrectionFactor7 are built with 71 to 78, so
  // factor n is 71 + n.
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor0 = new BMbusOrthogonalDescription(71);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor1 = new BMbusOrthogonalDescription(72);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor2 = new BMbusOrthogonalDescription(73);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor3 = new BMbusOrthogonalDescription(74);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor4 = new BMbusOrthogonalDescription(75);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor5 = new BMbusOrthogonalDescription(76);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor6 = new BMbusOrthogonalDescription(77);
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactor7 = new BMbusOrthogonalDescription(78);
  // additiveCorrectionConstant0 to additiveCorrectionConstant3 are built with 79 to 82, directly
  // after the last multiplication factor.
  public static final BMbusOrthogonalDescription additiveCorrectionConstant0 = new BMbusOrthogonalDescription(79);
  public static final BMbusOrthogonalDescription additiveCorrectionConstant1 = new BMbusOrthogonalDescription(80);
  public static final BMbusOrthogonalDescription additiveCorrectionConstant2 = new BMbusOrthogonalDescription(81);
  public static final BMbusOrthogonalDescription additiveCorrectionConstant3 = new BMbusOrthogonalDescription(82);
  // multiplicationCorrectionFactorTenCubed is built with 83, separate from the numbered factors,
  // and futureValue follows at 84.
  public static final BMbusOrthogonalDescription multiplicationCorrectionFactorTenCubed = new BMbusOrthogonalDescription(83);
  public static final BMbusOrthogonalDescription futureValue = new BMbusOrthogonalDescription(84);
  // manufacturerSpecific, with no suffix, is built with 85. It is a different object and ordinal
  // from manufacturerSpecific00 at 90.
  public static final BMbusOrthogonalDescription manufacturerSpecific = new BMbusOrthogonalDescription(85);
  // The limit-value, leakage and overflow instances fill 86 to 89, ending just before the numbered
  // manufacturer run.
  public static final BMbusOrthogonalDescription lowerLimitValue = new BMbusOrthogonalDescription(86);
  public static final BMbusOrthogonalDescription leakageValues = new BMbusOrthogonalDescription(87);
  public static final BMbusOrthogonalDescription upperLimitValue = new BMbusOrthogonalDescription(88);
  public static final BMbusOrthogonalDescription overFlowValue = new BMbusOrthogonalDescription(89);
  // Each numbered manufacturer instance manufacturerSpecificN is built with 90 + N, matching
  // MANUFACTURER_SPECIFIC_N and the tag at index 90 + N. Suffixes below 100 are written with two
  // digits, as in 00 through 99.
  public static final BMbusOrthogonalDescription manufacturerSpecific00 = new BMbusOrthogonalDescription(90);
  public static final BMbusOrthogonalDescription manufacturerSpecific01 = new BMbusOrthogonalDescription(91);
  public static final BMbusOrthogonalDescription manufacturerSpecific02 = new BMbusOrthogonalDescription(92);
  public static final BMbusOrthogonalDescription manufacturerSpecific03 = new BMbusOrthogonalDescription(93);
  public static final BMbusOrthogonalDescription manufacturerSpecific04 = new BMbusOrthogonalDescription(94);
  public static final BMbusOrthogonalDescription manufacturerSpecific05 = new BMbusOrthogonalDescription(95);
  public static final BMbusOrthogonalDescription manufacturerSpecific06 = new BMbusOrthogonalDescription(96);
  public static final BMbusOrthogonalDescription manufacturerSpecific07 = new BMbusOrthogonalDescription(97);
  public static final BMbusOrthogonalDescription manufacturerSpecific08 = new BMbusOrthogonalDescription(98);
  public static final BMbusOrthogonalDescription manufacturerSpecific09 = new BMbusOrthogonalDescription(99);
  // manufacturerSpecific10 is built with 100. It should not be confused with
  // manufacturerSpecific100, which is built with 190.
  public static final BMbusOrthogonalDescription manufacturerSpecific10 = new BMbusOrthogonalDescription(100);
  public static final BMbusOrthogonalDescription manufacturerSpecific11 = new BMbusOrthogonalDescription(101);
  public static final BMbusOrthogonalDescription manufacturerSpecific12 = new BMbusOrthogonalDescription(102);
  public static final BMbusOrthogonalDescription manufacturerSpecific13 = new BMbusOrthogonalDescription(103);
  public static final BMbusOrthogonalDescription manufacturerSpecific14 = new BMbusOrthogonalDescription(104);
  public static final BMbusOrthogonalDescription manufacturerSpecific15 = new BMbusOrthogonalDescription(105);
  public static final BMbusOrthogonalDescription manufacturerSpecific16 = new BMbusOrthogonalDescription(106);
  public static final BMbusOrthogonalDescription manufacturerSpecific17 = new BMbusOrthogonalDescription(107);
  public static final BMbusOrthogonalDescription manufacturerSpecific18 = new BMbusOrthogonalDescription(108);
  public static final BMbusOrthogonalDescription manufacturerSpecific19 = new BMbusOrthogonalDescription(109);
  public static final BMbusOrthogonalDescription manufacturerSpecific20 = new BMbusOrthogonalDescription(110);
  public static final BMbusOrthogonalDescription manufacturerSpecific21 = new BMbusOrthogonalDescription(111);
  public static final BMbusOrthogonalDescription manufacturerSpecific22 = new BMbusOrthogonalDescription(112);
  public static final BMbusOrthogonalDescription manufacturerSpecific23 = new BMbusOrthogonalDescription(113);
  public static final BMbusOrthogonalDescription manufacturerSpecific24 = new BMbusOrthogonalDescription(114);
  public static final BMbusOrthogonalDescription manufacturerSpecific25 = new BMbusOrthogonalDescription(115);
  public static final BMbusOrthogonalDescription manufacturerSpecific26 = new BMbusOrthogonalDescription(116);
  public static final BMbusOrthogonalDescription manufacturerSpecific27 = new BMbusOrthogonalDescription(117);
  public static final BMbusOrthogonalDescription manufacturerSpecific28 = new BMbusOrthogonalDescription(118);
  public static final BMbusOrthogonalDescription manufacturerSpecific29 = new BMbusOrthogonalDescription(119);
  public static final BMbusOrthogonalDescription manufacturerSpecific30 = new BMbusOrthogonalDescription(120);
  public static final BMbusOrthogonalDescription manufacturerSpecific31 = new BMbusOrthogonalDescription(121);
  public static final BMbusOrthogonalDescription manufacturerSpecific32 = new BMbusOrthogonalDescription(122);
  public static final BMbusOrthogonalDescription manufacturerSpecific33 = new BMbusOrthogonalDescription(123);
  public static final BMbusOrthogonalDescription manufacturerSpecific34 = new BMbusOrthogonalDescription(124);
  public static final BMbusOrthogonalDescription manufacturerSpecific35 = new BMbusOrthogonalDescription(125);
  public static final BMbusOrthogonalDescription manufacturerSpecific36 = new BMbusOrthogonalDescription(126);
  public static final BMbusOrthogonalDescription manufacturerSpecific37 = new BMbusOrthogonalDescription(127);
  public static final BMbusOrthogonalDescription manufacturerSpecific38 = new BMbusOrthogonalDescription(128);
  public static final BMbusOrthogonalDescription manufacturerSpecific39 = new BMbusOrthogonalDescription(129);
  public static final BMbusOrthogonalDescription manufacturerSpecific40 = new BMbusOrthogonalDescription(130);
  public static final BMbusOrthogonalDescription manufacturerSpecific41 = new BMbusOrthogonalDescription(131);
  public static final BMbusOrthogonalDescription manufacturerSpecific42 = new BMbusOrthogonalDescription(132);
  public static final BMbusOrthogonalDescription manufacturerSpecific43 = new BMbusOrthogonalDescription(133);
  public static final BMbusOrthogonalDescription manufacturerSpecific44 = new BMbusOrthogonalDescription(134);
  public static final BMbusOrthogonalDescription manufacturerSpecific45 = new BMbusOrthogonalDescription(135);
  public static final BMbusOrthogonalDescription manufacturerSpecific46 = new BMbusOrthogonalDescription(136);
  public static final BMbusOrthogonalDescription manufacturerSpecific47 = new BMbusOrthogonalDescription(137);
  public static final BMbusOrthogonalDescription manufacturerSpecific48 = new BMbusOrthogonalDescription(138);
  public static final BMbusOrthogonalDescription manufacturerSpecific49 = new BMbusOrthogonalDescription(139);
  public static final BMbusOrthogonalDescription manufacturerSpecific50 = new BMbusOrthogonalDescription(140);
  public static final BMbusOrthogonalDescription manufacturerSpecific51 = new BMbusOrthogonalDescription(141);
  public static final BMbusOrthogonalDescription manufacturerSpecific52 = new BMbusOrthogonalDescription(142);
  public static final BMbusOrthogonalDescription manufacturerSpecific53 = new BMbusOrthogonalDescription(143);
  public static final BMbusOrthogonalDescription manufacturerSpecific54 = new BMbusOrthogonalDescription(144);
  public static final BMbusOrthogonalDescription manufacturerSpecific55 = new BMbusOrthogonalDescription(145);
  public static final BMbusOrthogonalDescription manufacturerSpecific56 = new BMbusOrthogonalDescription(146);
  public static final BMbusOrthogonalDescription manufacturerSpecific57 = new BMbusOrthogonalDescription(147);
  public static final BMbusOrthogonalDescription manufacturerSpecific58 = new BMbusOrthogonalDescription(148);
  public static final BMbusOrthogonalDescription manufacturerSpecific59 = new BMbusOrthogonalDescription(149);
  public static final BMbusOrthogonalDescription manufacturerSpecific60 = new BMbusOrthogonalDescription(150);
  public static final BMbusOrthogonalDescription manufacturerSpecific61 = new BMbusOrthogonalDescription(151);
  public static final BMbusOrthogonalDescription manufacturerSpecific62 = new BMbusOrthogonalDescription(152);
  public static final BMbusOrthogonalDescription manufacturerSpecific63 = new BMbusOrthogonalDescription(153);
  public static final BMbusOrthogonalDescription manufacturerSpecific64 = new BMbusOrthogonalDescription(154);
  public static final BMbusOrthogonalDescription manufacturerSpecific65 = new BMbusOrthogonalDescription(155);
  public static final BMbusOrthogonalDescription manufacturerSpecific66 = new BMbusOrthogonalDescription(156);
  public static final BMbusOrthogonalDescription manufacturerSpecific67 = new BMbusOrthogonalDescription(157);
  public static final BMbusOrthogonalDescription manufacturerSpecific68 = new BMbusOrthogonalDescription(158);
  public static final BMbusOrthogonalDescription manufacturerSpecific69 = new BMbusOrthogonalDescription(159);
  public static final BMbusOrthogonalDescription manufacturerSpecific70 = new BMbusOrthogonalDescription(160);
  public static final BMbusOrthogonalDescription manufacturerSpecific71 = new BMbusOrthogonalDescription(161);
  public static final BMbusOrthogonalDescription manufacturerSpecific72 = new BMbusOrthogonalDescription(162);
  public static final BMbusOrthogonalDescription manufacturerSpecific73 = new BMbusOrthogonalDescription(163);
  public static final BMbusOrthogonalDescription manufacturerSpecific74 = new BMbusOrthogonalDescription(164);
  public static final BMbusOrthogonalDescription manufacturerSpecific75 = new BMbusOrthogonalDescription(165);
  public static final BMbusOrthogonalDescription manufacturerSpecific76 = new BMbusOrthogonalDescription(166);
  public static final BMbusOrthogonalDescription manufacturerSpecific77 = new BMbusOrthogonalDescription(167);
  public static final BMbusOrthogonalDescription manufacturerSpecific78 = new BMbusOrthogonalDescription(168);
  public static final BMbusOrthogonalDescription manufacturerSpecific79 = new BMbusOrthogonalDescription(169);
  public static final BMbusOrthogonalDescription manufacturerSpecific80 = new BMbusOrthogonalDescription(170);
  public static final BMbusOrthogonalDescription manufacturerSpecific81 = new BMbusOrthogonalDescription(171);
  public static final BMbusOrthogonalDescription manufacturerSpecific82 = new BMbusOrthogonalDescription(172);
  public static final BMbusOrthogonalDescription manufacturerSpecific83 = new BMbusOrthogonalDescription(173);
  public static final BMbusOrthogonalDescription manufacturerSpecific84 = new BMbusOrthogonalDescription(174);
  public static final BMbusOrthogonalDescription manufacturerSpecific85 = new BMbusOrthogonalDescription(175);
  public static final BMbusOrthogonalDescription manufacturerSpecific86 = new BMbusOrthogonalDescription(176);
  public static final BMbusOrthogonalDescription manufacturerSpecific87 = new BMbusOrthogonalDescription(177);
  public static final BMbusOrthogonalDescription manufacturerSpecific88 = new BMbusOrthogonalDescription(178);
  public static final BMbusOrthogonalDescription manufacturerSpecific89 = new BMbusOrthogonalDescription(179);
  public static final BMbusOrthogonalDescription manufacturerSpecific90 = new BMbusOrthogonalDescription(180);
  public static final BMbusOrthogonalDescription manufacturerSpecific91 = new BMbusOrthogonalDescription(181);
  public static final BMbusOrthogonalDescription manufacturerSpecific92 = new BMbusOrthogonalDescription(182);
  public static final BMbusOrthogonalDescription manufacturerSpecific93 = new BMbusOrthogonalDescription(183);
  public static final BMbusOrthogonalDescription manufacturerSpecific94 = new BMbusOrthogonalDescription(184);
  public static final BMbusOrthogonalDescription manufacturerSpecific95 = new BMbusOrthogonalDescription(185);
  public static final BMbusOrthogonalDescription manufacturerSpecific96 = new BMbusOrthogonalDescription(186);
  public static final BMbusOrthogonalDescription manufacturerSpecific97 = new BMbusOrthogonalDescription(187);
  public static final BMbusOrthogonalDescription manufacturerSpecific98 = new BMbusOrthogonalDescription(188);
  // manufacturerSpecific99 at 189 is the last two-digit field name. The field after it uses three
  // digits.
  public static final BMbusOrthogonalDescription manufacturerSpecific99 = new BMbusOrthogonalDescription(189);
  // manufacturerSpecific100 is built with 190, the first three-digit suffix, still following 90 +
  // N.
  public static final BMbusOrthogonalDescription manufacturerSpecific100 = new BMbusOrthogonalDescription(190);
  public static final BMbusOrthogonalDescription manufacturerSpecific101 = new BMbusOrthogonalDescription(191);
  public static final BMbusOrthogonalDescription manufacturerSpecific102 = new BMbusOrthogonalDescription(192);
  public static final BMbusOrthogonalDescription manufacturerSpecific103 = new BMbusOrthogonalDescription(193);
  public static final BMbusOrthogonalDescription manufacturerSpecific104 = new BMbusOrthogonalDescription(194);
  public static final BMbusOrthogonalDescription manufacturerSpecific105 = new BMbusOrthogonalDescription(195);
  public static final BMbusOrthogonalDescription manufacturerSpecific106 = new BMbusOrthogonalDescription(196);
  public static final BMbusOrthogonalDescription manufacturerSpecific107 = new BMbusOrthogonalDescription(197);
  public static final BMbusOrthogonalDescription manufacturerSpecific108 = new BMbusOrthogonalDescription(198);
  public static final BMbusOrthogonalDescription manufacturerSpecific109 = new BMbusOrthogonalDescription(199);
  public static final BMbusOrthogonalDescription manufacturerSpecific110 = new BMbusOrthogonalDescription(200);
  public static final BMbusOrthogonalDescription manufacturerSpecific111 = new BMbusOrthogonalDescription(201);
  public static final BMbusOrthogonalDescription manufacturerSpecific112 = new BMbusOrthogonalDescription(202);
  public static final BMbusOrthogonalDescription manufacturerSpecific113 = new BMbusOrthogonalDescription(203);
  public static final BMbusOrthogonalDescription manufacturerSpecific114 = new BMbusOrthogonalDescription(204);
  public static final BMbusOrthogonalDescription manufacturerSpecific115 = new BMbusOrthogonalDescription(205);
  public static final BMbusOrthogonalDescription manufacturerSpecific116 = new BMbusOrthogonalDescription(206);
  public static final BMbusOrthogonalDescription manufacturerSpecific117 = new BMbusOrthogonalDescription(207);
  public static final BMbusOrthogonalDescription manufacturerSpecific118 = new BMbusOrthogonalDescription(208);
  public static final BMbusOrthogonalDescription manufacturerSpecific119 = new BMbusOrthogonalDescription(209);
  public static final BMbusOrthogonalDescription manufacturerSpecific120 = new BMbusOrthogonalDescription(210);
  public static final BMbusOrthogonalDescription manufacturerSpecific121 = new BMbusOrthogonalDescription(211);
  public static final BMbusOrthogonalDescription manufacturerSpecific122 = new BMbusOrthogonalDescription(212);
  public static final BMbusOrthogonalDescription manufacturerSpecific123 = new BMbusOrthogonalDescription(213);
  public static final BMbusOrthogonalDescription manufacturerSpecific124 = new BMbusOrthogonalDescription(214);
  public static final BMbusOrthogonalDescription manufacturerSpecific125 = new BMbusOrthogonalDescription(215);
  public static final BMbusOrthogonalDescription manufacturerSpecific126 = new BMbusOrthogonalDescription(216);
  public static final BMbusOrthogonalDescription manufacturerSpecific127 = new BMbusOrthogonalDescription(217);
  public static final BMbusOrthogonalDescription manufacturerSpecific128 = new BMbusOrthogonalDescription(218);
  public static final BMbusOrthogonalDescription manufacturerSpecific129 = new BMbusOrthogonalDescription(219);
  public static final BMbusOrthogonalDescription manufacturerSpecific130 = new BMbusOrthogonalDescription(220);
  public static final BMbusOrthogonalDescription manufacturerSpecific131 = new BMbusOrthogonalDescription(221);
  public static final BMbusOrthogonalDescription manufacturerSpecific132 = new BMbusOrthogonalDescription(222);
  public static final BMbusOrthogonalDescription manufacturerSpecific133 = new BMbusOrthogonalDescription(223);
  public static final BMbusOrthogonalDescription manufacturerSpecific134 = new BMbusOrthogonalDescription(224);
  public static final BMbusOrthogonalDescription manufacturerSpecific135 = new BMbusOrthogonalDescription(225);
  public static final BMbusOrthogonalDescription manufacturerSpecific136 = new BMbusOrthogonalDescription(226);
  public static final BMbusOrthogonalDescription manufacturerSpecific137 = new BMbusOrthogonalDescription(227);
  public static final BMbusOrthogonalDescription manufacturerSpecific138 = new BMbusOrthogonalDescription(228);
  public static final BMbusOrthogonalDescription manufacturerSpecific139 = new BMbusOrthogonalDescription(229);
  public static final BMbusOrthogonalDescription manufacturerSpecific140 = new BMbusOrthogonalDescription(230);
  public static final BMbusOrthogonalDescription manufacturerSpecific141 = new BMbusOrthogonalDescription(231);
  public static final BMbusOrthogonalDescription manufacturerSpecific142 = new BMbusOrthogonalDescription(232);
  public static final BMbusOrthogonalDescription manufacturerSpecific143 = new BMbusOrthogonalDescription(233);
  public static final BMbusOrthogonalDescription manufacturerSpecific144 = new BMbusOrthogonalDescription(234);
  public static final BMbusOrthogonalDescription manufacturerSpecific145 = new BMbusOrthogonalDescription(235);
  public static final BMbusOrthogonalDescription manufacturerSpecific146 = new BMbusOrthogonalDescription(236);
  public static final BMbusOrthogonalDescription manufacturerSpecific147 = new BMbusOrthogonalDescription(237);
  public static final BMbusOrthogonalDescription manufacturerSpecific148 = new BMbusOrthogonalDescription(238);
  public static final BMbusOrthogonalDescription manufacturerSpecific149 = new BMbusOrthogonalDescription(239);
  public static final BMbusOrthogonalDescription manufacturerSpecific150 = new BMbusOrthogonalDescription(240);
  public static final BMbusOrthogonalDescription manufacturerSpecific151 = new BMbusOrthogonalDescription(241);
  public static final BMbusOrthogonalDescription manufacturerSpecific152 = new BMbusOrthogonalDescription(242);
  public static final BMbusOrthogonalDescription manufacturerSpecific153 = new BMbusOrthogonalDescription(243);
  public static final BMbusOrthogonalDescription manufacturerSpecific154 = new BMbusOrthogonalDescription(244);
  public static final BMbusOrthogonalDescription manufacturerSpecific155 = new BMbusOrthogonalDescription(245);
  public static final BMbusOrthogonalDescription manufacturerSpecific156 = new BMbusOrthogonalDescription(246);
  public static final BMbusOrthogonalDescription manufacturerSpecific157 = new BMbusOrthogonalDescription(247);
  public static final BMbusOrthogonalDescription manufacturerSpecific158 = new BMbusOrthogonalDescription(248);
  public static final BMbusOrthogonalDescription manufacturerSpecific159 = new BMbusOrthogonalDescription(249);
  public static final BMbusOrthogonalDescription manufacturerSpecific160 = new BMbusOrthogonalDescription(250);
  public static final BMbusOrthogonalDescription manufacturerSpecific161 = new BMbusOrthogonalDescription(251);
  public static final BMbusOrthogonalDescription manufacturerSpecific162 = new BMbusOrthogonalDescription(252);
  public static final BMbusOrthogonalDescription manufacturerSpecific163 = new BMbusOrthogonalDescription(253);
  public static final BMbusOrthogonalDescription manufacturerSpecific164 = new BMbusOrthogonalDescription(254);
  // manufacturerSpecific165 is built with 255, the largest ordinal that fits in one unsigned byte.
  // The next instance, manufacturerSpecific166, is built with 256.
  public static final BMbusOrthogonalDescription manufacturerSpecific165 = new BMbusOrthogonalDescription(255);
  public static final BMbusOrthogonalDescription manufacturerSpecific166 = new BMbusOrthogonalDescription(256);
  public static final BMbusOrthogonalDescription manufacturerSpecific167 = new BMbusOrthogonalDescription(257);
  public static final BMbusOrthogonalDescription manufacturerSpecific168 = new BMbusOrthogonalDescription(258);
  public static final BMbusOrthogonalDescription manufacturerSpecific169 = new BMbusOrthogonalDescription(259);
  public static final BMbusOrthogonalDescription manufacturerSpecific170 = new BMbusOrthogonalDescription(260);
  public static final BMbusOrthogonalDescription manufacturerSpecific171 = new BMbusOrthogonalDescription(261);
  public static final BMbusOrthogonalDescription manufacturerSpecific172 = new BMbusOrthogonalDescription(262);
  public static final BMbusOrthogonalDescription manufacturerSpecific173 = new BMbusOrthogonalDescription(263);
  public static final BMbusOrthogonalDescription manufacturerSpecific174 = new BMbusOrthogonalDescription(264);
  public static final BMbusOrthogonalDescription manufacturerSpecific175 = new BMbusOrthogonalDescription(265);
  public static final BMbusOrthogonalDescription manufacturerSpecific176 = new BMbusOrthogonalDescription(266);
  public static final BMbusOrthogonalDescription manufacturerSpecific177 = new BMbusOrthogonalDescription(267);
  public static final BMbusOrthogonalDescription manufacturerSpecific178 = new BMbusOrthogonalDescription(268);
  public static final BMbusOrthogonalDescription manufacturerSpecific179 = new BMbusOrthogonalDescription(269);
  public static final BMbusOrthogonalDescription manufacturerSpecific180 = new BMbusOrthogonalDescription(270);
  public static final BMbusOrthogonalDescription manufacturerSpecific181 = new BMbusOrthogonalDescription(271);
  public static final BMbusOrthogonalDescription manufacturerSpecific182 = new BMbusOrthogonalDescription(272);
  public static final BMbusOrthogonalDescription manufacturerSpecific183 = new BMbusOrthogonalDescription(273);
  public static final BMbusOrthogonalDescription manufacturerSpecific184 = new BMbusOrthogonalDescription(274);
  public static final BMbusOrthogonalDescription manufacturerSpecific185 = new BMbusOrthogonalDescription(275);
  public static final BMbusOrthogonalDescription manufacturerSpecific186 = new BMbusOrthogonalDescription(276);
  public static final BMbusOrthogonalDescription manufacturerSpecific187 = new BMbusOrthogonalDescription(277);
  public static final BMbusOrthogonalDescription manufacturerSpecific188 = new BMbusOrthogonalDescription(278);
  public static final BMbusOrthogonalDescription manufacturerSpecific189 = new BMbusOrthogonalDescription(279);
  public static final BMbusOrthogonalDescription manufacturerSpecific190 = new BMbusOrthogonalDescription(280);
  public static final BMbusOrthogonalDescription manufacturerSpecific191 = new BMbusOrthogonalDescription(281);
  public static final BMbusOrthogonalDescription manufacturerSpecific192 = new BMbusOrthogonalDescription(282);
  public static final BMbusOrthogonalDescription manufacturerSpecific193 = new BMbusOrthogonalDescription(283);
  public static final BMbusOrthogonalDescription manufacturerSpecific194 = new BMbusOrthogonalDescription(284);
  public static final BMbusOrthogonalDescription manufacturerSpecific195 = new BMbusOrthogonalDescription(285);
  public static final BMbusOrthogonalDescription manufacturerSpecific196 = new BMbusOrthogonalDescription(286);
  public static final BMbusOrthogonalDescription manufacturerSpecific197 = new BMbusOrthogonalDescription(287);
  public static final BMbusOrthogonalDescription manufacturerSpecific198 = new BMbusOrthogonalDescription(288);
  public static final BMbusOrthogonalDescription manufacturerSpecific199 = new BMbusOrthogonalDescription(289);
  public static final BMbusOrthogonalDescription manufacturerSpecific200 = new BMbusOrthogonalDescription(290);
  public static final BMbusOrthogonalDescription manufacturerSpecific201 = new BMbusOrthogonalDescription(291);
  public static final BMbusOrthogonalDescription manufacturerSpecific202 = new BMbusOrthogonalDescription(292);
  public static final BMbusOrthogonalDescription manufacturerSpecific203 = new BMbusOrthogonalDescription(293);
  public static final BMbusOrthogonalDescription manufacturerSpecific204 = new BMbusOrthogonalDescription(294);
  public static final BMbusOrthogonalDescription manufacturerSpecific205 = new BMbusOrthogonalDescription(295);
  public static final BMbusOrthogonalDescription manufacturerSpecific206 = new BMbusOrthogonalDescription(296);
  public static final BMbusOrthogonalDescription manufacturerSpecific207 = new BMbusOrthogonalDescription(297);
  public static final BMbusOrthogonalDescription manufacturerSpecific208 = new BMbusOrthogonalDescription(298);
  public static final BMbusOrthogonalDescription manufacturerSpecific209 = new BMbusOrthogonalDescription(299);
  public static final BMbusOrthogonalDescription manufacturerSpecific210 = new BMbusOrthogonalDescription(300);
  public static final BMbusOrthogonalDescription manufacturerSpecific211 = new BMbusOrthogonalDescription(301);
  public static final BMbusOrthogonalDescription manufacturerSpecific212 = new BMbusOrthogonalDescription(302);
  public static final BMbusOrthogonalDescription manufacturerSpecific213 = new BMbusOrthogonalDescription(303);
  public static final BMbusOrthogonalDescription manufacturerSpecific214 = new BMbusOrthogonalDescription(304);
  public static final BMbusOrthogonalDescription manufacturerSpecific215 = new BMbusOrthogonalDescription(305);
  public static final BMbusOrthogonalDescription manufacturerSpecific216 = new BMbusOrthogonalDescription(306);
  public static final BMbusOrthogonalDescription manufacturerSpecific217 = new BMbusOrthogonalDescription(307);
  public static final BMbusOrthogonalDescription manufacturerSpecific218 = new BMbusOrthogonalDescription(308);
  public static final BMbusOrthogonalDescription manufacturerSpecific219 = new BMbusOrthogonalDescription(309);
  public static final BMbusOrthogonalDescription manufacturerSpecific220 = new BMbusOrthogonalDescription(310);
  public static final BMbusOrthogonalDescription manufacturerSpecific221 = new BMbusOrthogonalDescription(311);
  public static final BMbusOrthogonalDescription manufacturerSpecific222 = new BMbusOrthogonalDescription(312);
  public static final BMbusOrthogonalDescription manufacturerSpecific223 = new BMbusOrthogonalDescription(313);
  public static final BMbusOrthogonalDescription manufacturerSpecific224 = new BMbusOrthogonalDescription(314);
  public static final BMbusOrthogonalDescription manufacturerSpecific225 = new BMbusOrthogonalDescription(315);
  public static final BMbusOrthogonalDescription manufacturerSpecific226 = new BMbusOrthogonalDescription(316);
  public static final BMbusOrthogonalDescription manufacturerSpecific227 = new BMbusOrthogonalDescription(317);
  public static final BMbusOrthogonalDescription manufacturerSpecific228 = new BMbusOrthogonalDescription(318);
  public static final BMbusOrthogonalDescription manufacturerSpecific229 = new BMbusOrthogonalDescription(319);
  public static final BMbusOrthogonalDescription manufacturerSpecific230 = new BMbusOrthogonalDescription(320);
  public static final BMbusOrthogonalDescription manufacturerSpecific231 = new BMbusOrthogonalDescription(321);
  public static final BMbusOrthogonalDescription manufacturerSpecific232 = new BMbusOrthogonalDescription(322);
  public static final BMbusOrthogonalDescription manufacturerSpecific233 = new BMbusOrthogonalDescription(323);
  public static final BMbusOrthogonalDescription manufacturerSpecific234 = new BMbusOrthogonalDescription(324);
  public static final BMbusOrthogonalDescription manufacturerSpecific235 = new BMbusOrthogonalDescription(325);
  public static final BMbusOrthogonalDescription manufacturerSpecific236 = new BMbusOrthogonalDescription(326);
  public static final BMbusOrthogonalDescription manufacturerSpecific237 = new BMbusOrthogonalDescription(327);
  public static final BMbusOrthogonalDescription manufacturerSpecific238 = new BMbusOrthogonalDescription(328);
  public static final BMbusOrthogonalDescription manufacturerSpecific239 = new BMbusOrthogonalDescription(329);
  public static final BMbusOrthogonalDescription manufacturerSpecific240 = new BMbusOrthogonalDescription(330);
  public static final BMbusOrthogonalDescription manufacturerSpecific241 = new BMbusOrthogonalDescription(331);
  public static final BMbusOrthogonalDescription manufacturerSpecific242 = new BMbusOrthogonalDescription(332);
  public static final BMbusOrthogonalDescription manufacturerSpecific243 = new BMbusOrthogonalDescription(333);
  public static final BMbusOrthogonalDescription manufacturerSpecific244 = new BMbusOrthogonalDescription(334);
  public static final BMbusOrthogonalDescription manufacturerSpecific245 = new BMbusOrthogonalDescription(335);
  public static final BMbusOrthogonalDescription manufacturerSpecific246 = new BMbusOrthogonalDescription(336);
  public static final BMbusOrthogonalDescription manufacturerSpecific247 = new BMbusOrthogonalDescription(337);
  public static final BMbusOrthogonalDescription manufacturerSpecific248 = new BMbusOrthogonalDescription(338);
  public static final BMbusOrthogonalDescription manufacturerSpecific249 = new BMbusOrthogonalDescription(339);
  public static final BMbusOrthogonalDescription manufacturerSpecific250 = new BMbusOrthogonalDescription(340);
  public static final BMbusOrthogonalDescription manufacturerSpecific251 = new BMbusOrthogonalDescription(341);
  public static final BMbusOrthogonalDescription manufacturerSpecific252 = new BMbusOrthogonalDescription(342);
  public static final BMbusOrthogonalDescription manufacturerSpecific253 = new BMbusOrthogonalDescription(343);
  public static final BMbusOrthogonalDescription manufacturerSpecific254 = new BMbusOrthogonalDescription(344);
  // manufacturerSpecific255 is built with 345, the final ordinal, and it must stay paired with the
  // last tag in the annotation. It is the last instance constructed before DEFAULT and TYPE are
  // assigned.
  public static final BMbusOrthogonalDescription manufacturerSpecific255 = new BMbusOrthogonalDescription(345);

  // The private constructor means the static fields above are the only instances of this class, so
  // the set of values is fixed at 346. It passes the ordinal unchanged to the frozen enum
  // superclass, and the range ties that ordinal to a tag.
  private BMbusOrthogonalDescription(int ordinal) { super(ordinal); }


  // DEFAULT names the same object as none, ordinal 0, rather than a new instance. Comparing a
  // value against DEFAULT or against none gives the same result.
  public static final BMbusOrthogonalDescription DEFAULT = none;


  // Every instance reports the one static TYPE, so the type does not vary per value.
  @Override
  public Type getType() { return TYPE; }
  // Static fields are initialised in textual order, so TYPE is assigned by Sys.loadType only after
  // all 346 instances and DEFAULT exist. The constructor does not read TYPE, so building the
  // instances before it is assigned causes no problem.
  public static final Type TYPE = Sys.loadType(BMbusOrthogonalDescription.class);

}
