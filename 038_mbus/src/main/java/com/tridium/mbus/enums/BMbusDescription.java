/*
 * Defines a fixed Niagara enumeration of 158 description codes for M-Bus data, running from none
 * at ordinal 0 to flowExt at ordinal 157. The @NiagaraEnum annotation lists the tags. The int
 * constants give each tag's ordinal, and tag n in the list has the constant value n. Each static
 * instance wraps one of those ordinals. Both make factories resolve a value through the range
 * reached from the none instance, TYPE registers the class with Sys.loadType, and DEFAULT is none.
 * Appending a tag at the end keeps every existing ordinal, but inserting one mid-list would put
 * the later constants out of step with their tag positions.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMbusDescription defines the Mbus data description
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("none"),
  @Range("energy"),
  @Range("volume"),
  @Range("mass"),
  @Range("onTime"),
  @Range("operatingTime"),
  @Range("power"),
  @Range("volumeFlow"),
  @Range("volumeFlowExt"),
  @Range("massFlow"),
  @Range("flowTemperature"),
  @Range("returnTemperature"),
  @Range("temperatureDifference"),
  @Range("externalTemperature"),
  @Range("pressure"),
  @Range("date"),
  @Range("dateAndTime"),
  @Range("hCAUnits"),
  @Range("reserved"),
  @Range("averagingDuration"),
  @Range("actualDuration"),
  @Range("fabricationNumber"),
  @Range("enhancedIdent"),
  @Range("busAddress"),
  @Range("dateAndTimeOfBatteryChange"),
  @Range("operatingBatteryTime"),
  @Range("durationSinceLastCumulation"),
  @Range("specialSupplierInformation"),
  @Range("stateOfParameterActivation"),
  @Range("amperes"),
  @Range("volts"),
  @Range("timePointOfDayChange"),
  @Range("weekNumber"),
  @Range("dayOfWeek"),
  @Range("controlSignal"),
  @Range("cumulationCounter"),
  @Range("resetCounter"),
  @Range("dimensionless"),
  @Range("tariffPeriod"),
  @Range("durationOfTariff"),
  @Range("lastReadoutInterval"),
  @Range("storageInterval"),
  @Range("sizeOfStorageBlock"),
  @Range("credit"),
  @Range("debit"),
  @Range("accessNumber"),
  @Range("manufacturer"),
  @Range("parameterSetIdentification"),
  @Range("modelVersion"),
  @Range("hardwareVersion"),
  @Range("firmwareVersion"),
  @Range("softwareVersion"),
  @Range("customerLocation"),
  @Range("customer"),
  @Range("accessCodeUser"),
  @Range("accessCodeOperator"),
  @Range("accessCodeSystemOperator"),
  @Range("accessCodeDeveloper"),
  @Range("password"),
  @Range("medium"),
  @Range("errorFlags"),
  @Range("errorMask"),
  @Range("digitalOutput"),
  @Range("digitalInput"),
  @Range("baudrate"),
  @Range("responseDelayTime"),
  @Range("retry"),
  @Range("firstStorageNumberForCyclicStorage"),
  @Range("lastStorageNumberForCyclicStorage"),
  @Range("coldWarmTemperatureLimit"),
  @Range("cumulativeCountMaxPower"),
  @Range("durationScinceLastReadout"),
  @Range("startDateTimeOfTarrif"),
  @Range("vifCodeValueOutOfRange"),
  @Range("tooManyDifes"),
  @Range("storageNumberNotImplemented"),
  @Range("unitNumberNotImplemented"),
  @Range("tariffNumberNotImplemented"),
  @Range("functionNotImplemented"),
  @Range("dataClassNotImplemented"),
  @Range("dataSizeNotImplemented"),
  @Range("tooManyVifes"),
  @Range("illegalVifGroup"),
  @Range("illegalVifExponent"),
  @Range("vifDifMissmatch"),
  @Range("unimplementedAction"),
  @Range("noDataAvailable"),
  @Range("dataOverflow"),
  @Range("dataUnderflow"),
  @Range("dataError"),
  @Range("prematureEndOfRecord"),
  @Range("lowerLimit"),
  @Range("numberOfLowerLimitExceeds"),
  @Range("timeOfLowerFirstBeginingLimitExceeded"),
  @Range("timeOfLowerFirstEndLimitExceeded"),
  @Range("timeOfLowerLastBeginingLimitExceeded"),
  @Range("timeOfLowerLastEndLimitExceeded"),
  @Range("upperLimit"),
  @Range("numberOfUpperLimitExceeds"),
  @Range("timeOfUpperFirstBeginingLimitExceeded"),
  @Range("timeOfUpperFirstEndLimitExceeded"),
  @Range("timeOfUpperLastBeginingLimitExceeded"),
  @Range("timeOfUpperLastEndLimitExceeded"),
  @Range("durationOfLowerFirstLimitExceed0"),
  @Range("durationOfLowerFirstLimitExceed1"),
  @Range("durationOfLowerFirstLimitExceed2"),
  @Range("durationOfLowerFirstLimitExceed3"),
  @Range("durationOfLowerLastLimitExceed0"),
  @Range("durationOfLowerLastLimitExceed1"),
  @Range("durationOfLowerLastLimitExceed2"),
  @Range("durationOfLowerLastLimitExceed3"),
  @Range("durationOfUpperFirstLimitExceed0"),
  @Range("durationOfUpperFirstLimitExceed1"),
  @Range("durationOfUpperFirstLimitExceed2"),
  @Range("durationOfUpperFirstLimitExceed3"),
  @Range("durationOfUpperLastLimitExceed0"),
  @Range("durationOfUpperLastLimitExceed1"),
  @Range("durationOfUpperLastLimitExceed2"),
  @Range("durationOfUpperLastLimitExceed3"),
  @Range("durationOfLimitExceeds0"),
  @Range("durationOfLimitExceeds1"),
  @Range("durationOfLimitExceeds2"),
  @Range("durationOfLimitExceeds3"),
  @Range("durationOfLimitExceeds4"),
  @Range("durationOfLimitExceeds5"),
  @Range("durationOfLimitExceeds6"),
  @Range("durationOfLimitExceeds7"),
  @Range("firstBeginingDate"),
  @Range("firstEndDate"),
  @Range("lastBeginingDate"),
  @Range("lastEndDate"),
  @Range("multiplicationCorrectionFactor0"),
  @Range("multiplicationCorrectionFactor1"),
  @Range("multiplicationCorrectionFactor2"),
  @Range("multiplicationCorrectionFactor3"),
  @Range("multiplicationCorrectionFactor4"),
  @Range("multiplicationCorrectionFactor5"),
  @Range("multiplicationCorrectionFactor6"),
  @Range("multiplicationCorrectionFactor7"),
  @Range("additiveCorrectionConstant0"),
  @Range("additiveCorrectionConstant1"),
  @Range("additiveCorrectionConstant2"),
  @Range("additiveCorrectionConstant3"),
  @Range("multiplicationCorrectionFactorTenCubed"),
  @Range("futureValue"),
  @Range("manufacturerSpecific"),
  @Range("counter1"),
  @Range("counter2"),
  @Range("dayLightSaving"),
  @Range("listeningWindow"),
  @Range("remainingBatteryLife"),
  @Range("timesMeterWasStopped"),
  @Range("reactiveEnergy"),
  @Range("tempLimit"),
  @Range("tempDifference"),
  @Range("tempReturn"),
  @Range("tempForward"),
  @Range("flowExt"),
}
)
public final class BMbusDescription extends BFrozenEnum
{
  // Ordinal constants, one per tag, in the same order as the annotation list, with no gaps or
  // repeats from 0 to 157. The instance fields below pass these ints to the private constructor,
  // and make(int) expects one of them. NONE pairs with the none instance, which the factories use
  // to reach the range and which is also DEFAULT.
  public static final int NONE = 0;
  // Ordinals 1 to 14, ENERGY through PRESSURE, form one unbroken run. Code that switches on
  // getOrdinal-style ints compares against these constants rather than literal numbers, so the
  // constants are the single place where a tag's number is fixed.
  public static final int ENERGY = 1;
  public static final int VOLUME = 2;
  public static final int MASS = 3;
  public static final int ON_TIME = 4;
  public static final int OPERATING_TIME = 5;
  public static final int POWER = 6;
  public static final int VOLUME_FLOW = 7;
  public static final int VOLUME_FLOW_EXT = 8;
  public static final int MASS_FLOW = 9;
  public static final int FLOW_TEMPERATURE = 10;
  public static final int RETURN_TEMPERATURE = 11;
  public static final int TEMPERATURE_DIFFERENCE = 12;
  public static final int EXTERNAL_TEMPERATURE = 13;
  public static final int PRESSURE = 14;
  // DATE at 15 and DATE_AND_TIME at 16 are separate members with separate instances. A value
  // tagged dateAndTime never equals date, because each ordinal has exactly one instance in this
  // class.
  public static final int DATE = 15;
  public static final int DATE_AND_TIME = 16;
  // H_CAUNITS is ordinal 17 and pairs with the tag hCAUnits. Its spelling is not a plain
  // capital-by-capital split of the tag, so searching the code for one name will not find the
  // other.
  public static final int H_CAUNITS = 17;
  // RESERVED at 18 is an ordinary member with its own instance and tag. Nothing in this class
  // treats it differently from its neighbours, and make(18) returns it like any other ordinal.
  public static final int RESERVED = 18;
  public static final int AVERAGING_DURATION = 19;
  public static final int ACTUAL_DURATION = 20;
  public static final int FABRICATION_NUMBER = 21;
  public static final int ENHANCED_IDENT = 22;
  // Ordinals 21 to 28, FABRICATION_NUMBER through STATE_OF_PARAMETER_ACTIVATION, continue the run
  // without gaps. Each stays tied to the tag at the same position in the annotation list.
  public static final int BUS_ADDRESS = 23;
  public static final int DATE_AND_TIME_OF_BATTERY_CHANGE = 24;
  public static final int OPERATING_BATTERY_TIME = 25;
  public static final int DURATION_SINCE_LAST_CUMULATION = 26;
  public static final int SPECIAL_SUPPLIER_INFORMATION = 27;
  public static final int STATE_OF_PARAMETER_ACTIVATION = 28;
  public static final int AMPERES = 29;
  public static final int VOLTS = 30;
  public static final int TIME_POINT_OF_DAY_CHANGE = 31;
  public static final int WEEK_NUMBER = 32;
  public static final int DAY_OF_WEEK = 33;
  public static final int CONTROL_SIGNAL = 34;
  public static final int CUMULATION_COUNTER = 35;
  public static final int RESET_COUNTER = 36;
  public static final int DIMENSIONLESS = 37;
  public static final int TARIFF_PERIOD = 38;
  public static final int DURATION_OF_TARIFF = 39;
  public static final int LAST_READOUT_INTERVAL = 40;
  public static final int STORAGE_INTERVAL = 41;
  public static final int SIZE_OF_STORAGE_BLOCK = 42;
  public static final int CREDIT = 43;
  // Ordinals 45 to 58 run from ACCESS_NUMBER to PASSWORD. PASSWORD is only a description code
  // here, an int with a tag, and carries no data of its own.
  public static final int DEBIT = 44;
  public static final int ACCESS_NUMBER = 45;
  public static final int MANUFACTURER = 46;
  public static final int PARAMETER_SET_IDENTIFICATION = 47;
  public static final int MODEL_VERSION = 48;
  public static final int HARDWARE_VERSION = 49;
  public static final int FIRMWARE_VERSION = 50;
  public static final int SOFTWARE_VERSION = 51;
  public static final int CUSTOMER_LOCATION = 52;
  public static final int CUSTOMER = 53;
  public static final int ACCESS_CODE_USER = 54;
  public static final int ACCESS_CODE_OPERATOR = 55;
  public static final int ACCESS_CODE_SYSTEM_OPERATOR = 56;
  public static final int ACCESS_CODE_DEVELOPER = 57;
  public static final int PASSWORD = 58;
  // MEDIUM at 59 through RETRY at 66 are eight consecutive members. Like the rest, each int equals
  // its tag's position, so make(59) and make("medium") resolve to the same instance.
  public static final int MEDIUM = 59;
  public static final int ERROR_FLAGS = 60;
  public static final int ERROR_MASK = 61;
  public static final int DIGITAL_OUTPUT = 62;
  public static final int DIGITAL_INPUT = 63;
  public static final int BAUDRATE = 64;
  public static final int RESPONSE_DELAY_TIME = 65;
  public static final int RETRY = 66;
  public static final int FIRST_STORAGE_NUMBER_FOR_CYCLIC_STORAGE = 67;
  public static final int LAST_STORAGE_NUMBER_FOR_CYCLIC_STORAGE = 68;
  public static final int COLD_WARM_TEMPERATURE_LIMIT = 69;
  public static final int CUMULATIVE_COUNT_MAX_POWER = 70;
  // DURATION_SCINCE_LAST_READOUT at 71 and START_DATE_TIME_OF_TARRIF at 72 keep the spelling of
  // their tags, durationScinceLastReadout and startDateTimeOfTarrif. make(String) looks values up
  // by tag, so callers must pass exactly that text.
  public static final int DURATION_SCINCE_LAST_READOUT = 71;
  public static final int START_DATE_TIME_OF_TARRIF = 72;
  // Ordinals 73 to 90, VIF_CODE_VALUE_OUT_OF_RANGE through PREMATURE_END_OF_RECORD, are 18
  // consecutive members of the same enum as the quantities above. A single value of this type can
  // therefore hold either kind, and a switch over ordinals meets both in one int space.
  public static final int VIF_CODE_VALUE_OUT_OF_RANGE = 73;
  public static final int TOO_MANY_DIFES = 74;
  public static final int STORAGE_NUMBER_NOT_IMPLEMENTED = 75;
  public static final int UNIT_NUMBER_NOT_IMPLEMENTED = 76;
  public static final int TARIFF_NUMBER_NOT_IMPLEMENTED = 77;
  public static final int FUNCTION_NOT_IMPLEMENTED = 78;
  public static final int DATA_CLASS_NOT_IMPLEMENTED = 79;
  public static final int DATA_SIZE_NOT_IMPLEMENTED = 80;
  public static final int TOO_MANY_VIFES = 81;
  public static final int ILLEGAL_VIF_GROUP = 82;
  public static final int ILLEGAL_VIF_EXPONENT = 83;
  // VIF_DIF_MISSMATCH is ordinal 84 and its tag is vifDifMissmatch with that spelling. A tag
  // lookup must use the same text.
  public static final int VIF_DIF_MISSMATCH = 84;
  public static final int UNIMPLEMENTED_ACTION = 85;
  public static final int NO_DATA_AVAILABLE = 86;
  public static final int DATA_OVERFLOW = 87;
  public static final int DATA_UNDERFLOW = 88;
  public static final int DATA_ERROR = 89;
  public static final int PREMATURE_END_OF_RECORD = 90;
  // LOWER_LIMIT through TIME_OF_LOWER_LAST_END_LIMIT_EXCEEDED occupy 91 to 96, and the upper
  // counterparts occupy 97 to 102 in the same order. Each upper constant is its lower partner plus
  // 6: NUMBER_OF_LOWER_LIMIT_EXCEEDS is 92 and NUMBER_OF_UPPER_LIMIT_EXCEEDS is 98, and 96 pairs
  // with 102.
  public static final int LOWER_LIMIT = 91;
  public static final int NUMBER_OF_LOWER_LIMIT_EXCEEDS = 92;
  public static final int TIME_OF_LOWER_FIRST_BEGINING_LIMIT_EXCEEDED = 93;
  public static final int TIME_OF_LOWER_FIRST_END_LIMIT_EXCEEDED = 94;
  public static final int TIME_OF_LOWER_LAST_BEGINING_LIMIT_EXCEEDED = 95;
  public static final int TIME_OF_LOWER_LAST_END_LIMIT_EXCEEDED = 96;
  public static final int UPPER_LIMIT = 97;
  public static final int NUMBER_OF_UPPER_LIMIT_EXCEEDS = 98;
  public static final int TIME_OF_UPPER_FIRST_BEGINING_LIMIT_EXCEEDED = 99;
  public static final int TIME_OF_UPPER_FIRST_END_LIMIT_EXCEEDED = 100;
  public static final int TIME_OF_UPPER_LAST_BEGINING_LIMIT_EXCEEDED = 101;
  public static final int TIME_OF_UPPER_LAST_END_LIMIT_EXCEEDED = 102;
  // Four families of four follow, starting at 103, 107, 111 and 115, in the order lower first,
  // lower last, upper first, upper last. The suffix equals the ordinal minus the family base. For
  // example, DURATION_OF_UPPER_LAST_LIMIT_EXCEED_2 is 115 + 2 = 117.
  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_0 = 103;
  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_1 = 104;
  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_2 = 105;
  public static final int DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_3 = 106;
  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_0 = 107;
  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_1 = 108;
  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_2 = 109;
  public static final int DURATION_OF_LOWER_LAST_LIMIT_EXCEED_3 = 110;
  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_0 = 111;
  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_1 = 112;
  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_2 = 113;
  public static final int DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_3 = 114;
  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_0 = 115;
  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_1 = 116;
  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_2 = 117;
  public static final int DURATION_OF_UPPER_LAST_LIMIT_EXCEED_3 = 118;
  // DURATION_OF_LIMIT_EXCEEDS_0 to _7 occupy 119 to 126, so the suffix is the ordinal minus 119;
  // _5 is 124. The run of eight ends at 126, and 127 starts the date entries, so base plus index
  // stays inside the family only for indexes 0 to 7.
  public static final int DURATION_OF_LIMIT_EXCEEDS_0 = 119;
  public static final int DURATION_OF_LIMIT_EXCEEDS_1 = 120;
  public static final int DURATION_OF_LIMIT_EXCEEDS_2 = 121;
  public static final int DURATION_OF_LIMIT_EXCEEDS_3 = 122;
  public static final int DURATION_OF_LIMIT_EXCEEDS_4 = 123;
  public static final int DURATION_OF_LIMIT_EXCEEDS_5 = 124;
  public static final int DURATION_OF_LIMIT_EXCEEDS_6 = 125;
  public static final int DURATION_OF_LIMIT_EXCEEDS_7 = 126;
  // FIRST_BEGINING_DATE through LAST_END_DATE take 127 to 130. Their tags keep the spelling
  // Begining, which make(String) must be given as is.
  public static final int FIRST_BEGINING_DATE = 127;
  public static final int FIRST_END_DATE = 128;
  public static final int LAST_BEGINING_DATE = 129;
  public static final int LAST_END_DATE = 130;
  // MULTIPLICATION_CORRECTION_FACTOR_0 to _7 take 131 to 138, with the suffix equal to the ordinal
  // minus 131. One step past _7, ordinal 139 is ADDITIVE_CORRECTION_CONSTANT_0, not a ninth
  // factor.
  public static final int MULTIPLICATION_CORRECTION_FACTOR_0 = 131;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_1 = 132;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_2 = 133;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_3 = 134;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_4 = 135;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_5 = 136;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_6 = 137;
  public static final int MULTIPLICATION_CORRECTION_FACTOR_7 = 138;
  // ADDITIVE_CORRECTION_CONSTANT_0 to _3 take 139 to 142, with the suffix equal to the ordinal
  // minus 139; _3 is 142. Ordinal 143 belongs to a separately named member.
  public static final int ADDITIVE_CORRECTION_CONSTANT_0 = 139;
  public static final int ADDITIVE_CORRECTION_CONSTANT_1 = 140;
  public static final int ADDITIVE_CORRECTION_CONSTANT_2 = 141;
  public static final int ADDITIVE_CORRECTION_CONSTANT_3 = 142;
  // MULTIPLICATION_CORRECTION_FACTOR_TEN_CUBED at 143 is not part of the numbered factor run,
  // which ends at 138. Arithmetic over 131 + n therefore never reaches it.
  public static final int MULTIPLICATION_CORRECTION_FACTOR_TEN_CUBED = 143;
  public static final int FUTURE_VALUE = 144;
  public static final int MANUFACTURER_SPECIFIC = 145;
  // COUNTER_1 and COUNTER_2 start their suffix at 1, unlike the zero-based families above.
  // COUNTER_n equals 145 + n, so COUNTER_2 is 147.
  public static final int COUNTER_1 = 146;
  public static final int COUNTER_2 = 147;
  public static final int DAY_LIGHT_SAVING = 148;
  public static final int LISTENING_WINDOW = 149;
  public static final int REMAINING_BATTERY_LIFE = 150;
  public static final int TIMES_METER_WAS_STOPPED = 151;
  // The last six ordinals, 152 to 157, end the range. TEMP_DIFFERENCE (154), TEMP_RETURN (155) and
  // FLOW_EXT (157) are distinct from TEMPERATURE_DIFFERENCE (12), RETURN_TEMPERATURE (11) and
  // VOLUME_FLOW_EXT (8). Nothing here maps one to the other, so a switch must list both.
  public static final int REACTIVE_ENERGY = 152;
  public static final int TEMP_LIMIT = 153;
  public static final int TEMP_DIFFERENCE = 154;
  public static final int TEMP_RETURN = 155;
  public static final int TEMP_FORWARD = 156;
  // FLOW_EXT is the highest ordinal, so 158 values exist. A new tag appended after flowExt would
  // take 158 and leave every earlier number unchanged.
  public static final int FLOW_EXT = 157;

  // One shared instance per ordinal, created in declaration order from 0 to 157 while the class
  // initializes. Because the constructor is private and only these fields call it, these 158
  // objects are the whole set. none is built first and is the instance both make methods use to
  // reach the range.
  public static final BMbusDescription none = new BMbusDescription(NONE);
  public static final BMbusDescription energy = new BMbusDescription(ENERGY);
  public static final BMbusDescription volume = new BMbusDescription(VOLUME);
  public static final BMbusDescription mass = new BMbusDescription(MASS);
  public static final BMbusDescription onTime = new BMbusDescription(ON_TIME);
  public static final BMbusDescription operatingTime = new BMbusDescription(OPERATING_TIME);
  public static final BMbusDescription power = new BMbusDescription(POWER);
  public static final BMbusDescription volumeFlow = new BMbusDescription(VOLUME_FLOW);
  public static final BMbusDescription volumeFlowExt = new BMbusDescription(VOLUME_FLOW_EXT);
  public static final BMbusDescription massFlow = new BMbusDescription(MASS_FLOW);
  public static final BMbusDescription flowTemperature = new BMbusDescription(FLOW_TEMPERATURE);
  public static final BMbusDescription returnTemperature = new BMbusDescription(RETURN_TEMPERATURE);
  public static final BMbusDescription temperatureDifference = new BMbusDescription(TEMPERATURE_DIFFERENCE);
  public static final BMbusDescription externalTemperature = new BMbusDescription(EXTERNAL_TEMPERATURE);
  public static final BMbusDescription pressure = new BMbusDescription(PRESSURE);
  public static final BMbusDescription date = new BMbusDescription(DATE);
  public static final BMbusDescription dateAndTime = new BMbusDescription(DATE_AND_TIME);
  // hCAUnits matches its tag exactly, while its ordinal constant is spelled H_CAUNITS. The field,
  // the tag and the constant all refer to ordinal 17.
  public static final BMbusDescription hCAUnits = new BMbusDescription(H_CAUNITS);
  public static final BMbusDescription reserved = new BMbusDescription(RESERVED);
  public static final BMbusDescription averagingDuration = new BMbusDescription(AVERAGING_DURATION);
  public static final BMbusDescription actualDuration = new BMbusDescription(ACTUAL_DURATION);
  public static final BMbusDescription fabricationNumber = new BMbusDescription(FABRICATION_NUMBER);
  public static final BMbusDescription enhancedIdent = new BMbusDescription(ENHANCED_IDENT);
  public static final BMbusDescription busAddress = new BMbusDescription(BUS_ADDRESS);
  public static final BMbusDescription dateAndTimeOfBatteryChange = new BMbusDescription(DATE_AND_TIME_OF_BATTERY_CHANGE);
  public static final BMbusDescription operatingBatteryTime = new BMbusDescription(OPERATING_BATTERY_TIME);
  public static final BMbusDescription durationSinceLastCumulation = new BMbusDescription(DURATION_SINCE_LAST_CUMULATION);
  public static final BMbusDescription specialSupplierInformation = new BMbusDescription(SPECIAL_SUPPLIER_INFORMATION);
  public static final BMbusDescription stateOfParameterActivation = new BMbusDescription(STATE_OF_PARAMETER_ACTIVATION);
  public static final BMbusDescription amperes = new BMbusDescription(AMPERES);
  public static final BMbusDescription volts = new BMbusDescription(VOLTS);
  public static final BMbusDescription timePointOfDayChange = new BMbusDescription(TIME_POINT_OF_DAY_CHANGE);
  public static final BMbusDescription weekNumber = new BMbusDescription(WEEK_NUMBER);
  public static final BMbusDescription dayOfWeek = new BMbusDescription(DAY_OF_WEEK);
  public static final BMbusDescription controlSignal = new BMbusDescription(CONTROL_SIGNAL);
  public static final BMbusDescription cumulationCounter = new BMbusDescription(CUMULATION_COUNTER);
  public static final BMbusDescription resetCounter = new BMbusDescription(RESET_COUNTER);
  public static final BMbusDescription dimensionless = new BMbusDescription(DIMENSIONLESS);
  // The tariff, interval and storage entries at ordinals 38 to 42 are created in the same order as
  // their constants, so each field wraps the ordinal named on its line.
  public static final BMbusDescription tariffPeriod = new BMbusDescription(TARIFF_PERIOD);
  public static final BMbusDescription durationOfTariff = new BMbusDescription(DURATION_OF_TARIFF);
  public static final BMbusDescription lastReadoutInterval = new BMbusDescription(LAST_READOUT_INTERVAL);
  public static final BMbusDescription storageInterval = new BMbusDescription(STORAGE_INTERVAL);
  public static final BMbusDescription sizeOfStorageBlock = new BMbusDescription(SIZE_OF_STORAGE_BLOCK);
  public static final BMbusDescription credit = new BMbusDescription(CREDIT);
  public static final BMbusDescription debit = new BMbusDescription(DEBIT);
  public static final BMbusDescription accessNumber = new BMbusDescription(ACCESS_NUMBER);
  public static final BMbusDescription manufacturer = new BMbusDescription(MANUFACTURER);
  public static final BMbusDescription parameterSetIdentification = new BMbusDescription(PARAMETER_SET_IDENTIFICATION);
  public static final BMbusDescription modelVersion = new BMbusDescription(MODEL_VERSION);
  public static final BMbusDescription hardwareVersion = new BMbusDescription(HARDWARE_VERSION);
  public static final BMbusDescription firmwareVersion = new BMbusDescription(FIRMWARE_VERSION);
  public static final BMbusDescription softwareVersion = new BMbusDescription(SOFTWARE_VERSION);
  public static final BMbusDescription customerLocation = new BMbusDescription(CUSTOMER_LOCATION);
  public static final BMbusDescription customer = new BMbusDescription(CUSTOMER);
  public static final BMbusDescription accessCodeUser = new BMbusDescription(ACCESS_CODE_USER);
  public static final BMbusDescription accessCodeOperator = new BMbusDescription(ACCESS_CODE_OPERATOR);
  public static final BMbusDescription accessCodeSystemOperator = new BMbusDescription(ACCESS_CODE_SYSTEM_OPERATOR);
  public static final BMbusDescription accessCodeDeveloper = new BMbusDescription(ACCESS_CODE_DEVELOPER);
  public static final BMbusDescription password = new BMbusDescription(PASSWORD);
  public static final BMbusDescription medium = new BMbusDescription(MEDIUM);
  public static final BMbusDescription errorFlags = new BMbusDescription(ERROR_FLAGS);
  public static final BMbusDescription errorMask = new BMbusDescription(ERROR_MASK);
  public static final BMbusDescription digitalOutput = new BMbusDescription(DIGITAL_OUTPUT);
  public static final BMbusDescription digitalInput = new BMbusDescription(DIGITAL_INPUT);
  public static final BMbusDescription baudrate = new BMbusDescription(BAUDRATE);
  public static final BMbusDescription responseDelayTime = new BMbusDescription(RESPONSE_DELAY_TIME);
  public static final BMbusDescription retry = new BMbusDescription(RETRY);
  public static final BMbusDescription firstStorageNumberForCyclicStorage = new BMbusDescription(FIRST_STORAGE_NUMBER_FOR_CYCLIC_STORAGE);
  public static final BMbusDescription lastStorageNumberForCyclicStorage = new BMbusDescription(LAST_STORAGE_NUMBER_FOR_CYCLIC_STORAGE);
  public static final BMbusDescription coldWarmTemperatureLimit = new BMbusDescription(COLD_WARM_TEMPERATURE_LIMIT);
  public static final BMbusDescription cumulativeCountMaxPower = new BMbusDescription(CUMULATIVE_COUNT_MAX_POWER);
  // The field names keep the tag spellings durationScinceLastReadout and startDateTimeOfTarrif, so
  // the field, the tag and the make(String) argument all share one spelling.
  public static final BMbusDescription durationScinceLastReadout = new BMbusDescription(DURATION_SCINCE_LAST_READOUT);
  public static final BMbusDescription startDateTimeOfTarrif = new BMbusDescription(START_DATE_TIME_OF_TARRIF);
  // The instances from vifCodeValueOutOfRange to prematureEndOfRecord wrap ordinals 73 to 90. Code
  // that distinguishes these from measured quantities has to compare ordinals or identities,
  // because they share this one type.
  public static final BMbusDescription vifCodeValueOutOfRange = new BMbusDescription(VIF_CODE_VALUE_OUT_OF_RANGE);
  public static final BMbusDescription tooManyDifes = new BMbusDescription(TOO_MANY_DIFES);
  public static final BMbusDescription storageNumberNotImplemented = new BMbusDescription(STORAGE_NUMBER_NOT_IMPLEMENTED);
  public static final BMbusDescription unitNumberNotImplemented = new BMbusDescription(UNIT_NUMBER_NOT_IMPLEMENTED);
  public static final BMbusDescription tariffNumberNotImplemented = new BMbusDescription(TARIFF_NUMBER_NOT_IMPLEMENTED);
  public static final BMbusDescription functionNotImplemented = new BMbusDescription(FUNCTION_NOT_IMPLEMENTED);
  public static final BMbusDescription dataClassNotImplemented = new BMbusDescription(DATA_CLASS_NOT_IMPLEMENTED);
  public static final BMbusDescription dataSizeNotImplemented = new BMbusDescription(DATA_SIZE_NOT_IMPLEMENTED);
  public static final BMbusDescription tooManyVifes = new BMbusDescription(TOO_MANY_VIFES);
  public static final BMbusDescription illegalVifGroup = new BMbusDescription(ILLEGAL_VIF_GROUP);
  public static final BMbusDescription illegalVifExponent = new BMbusDescription(ILLEGAL_VIF_EXPONENT);
  public static final BMbusDescription vifDifMissmatch = new BMbusDescription(VIF_DIF_MISSMATCH);
  public static final BMbusDescription unimplementedAction = new BMbusDescription(UNIMPLEMENTED_ACTION);
  public static final BMbusDescription noDataAvailable = new BMbusDescription(NO_DATA_AVAILABLE);
  public static final BMbusDescription dataOverflow = new BMbusDescription(DATA_OVERFLOW);
  public static final BMbusDescription dataUnderflow = new BMbusDescription(DATA_UNDERFLOW);
  public static final BMbusDescription dataError = new BMbusDescription(DATA_ERROR);
  public static final BMbusDescription prematureEndOfRecord = new BMbusDescription(PREMATURE_END_OF_RECORD);
  // The limit instances mirror the constant layout, with the lower group wrapping 91 to 96 and the
  // upper group wrapping 97 to 102.
  public static final BMbusDescription lowerLimit = new BMbusDescription(LOWER_LIMIT);
  public static final BMbusDescription numberOfLowerLimitExceeds = new BMbusDescription(NUMBER_OF_LOWER_LIMIT_EXCEEDS);
  public static final BMbusDescription timeOfLowerFirstBeginingLimitExceeded = new BMbusDescription(TIME_OF_LOWER_FIRST_BEGINING_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfLowerFirstEndLimitExceeded = new BMbusDescription(TIME_OF_LOWER_FIRST_END_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfLowerLastBeginingLimitExceeded = new BMbusDescription(TIME_OF_LOWER_LAST_BEGINING_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfLowerLastEndLimitExceeded = new BMbusDescription(TIME_OF_LOWER_LAST_END_LIMIT_EXCEEDED);
  public static final BMbusDescription upperLimit = new BMbusDescription(UPPER_LIMIT);
  public static final BMbusDescription numberOfUpperLimitExceeds = new BMbusDescription(NUMBER_OF_UPPER_LIMIT_EXCEEDS);
  public static final BMbusDescription timeOfUpperFirstBeginingLimitExceeded = new BMbusDescription(TIME_OF_UPPER_FIRST_BEGINING_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfUpperFirstEndLimitExceeded = new BMbusDescription(TIME_OF_UPPER_FIRST_END_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfUpperLastBeginingLimitExceeded = new BMbusDescription(TIME_OF_UPPER_LAST_BEGINING_LIMIT_EXCEEDED);
  public static final BMbusDescription timeOfUpperLastEndLimitExceeded = new BMbusDescription(TIME_OF_UPPER_LAST_END_LIMIT_EXCEEDED);
  // Each numbered duration instance wraps base plus suffix. durationOfLowerLastLimitExceed1 wraps
  // 107 + 1 = 108, and durationOfLimitExceeds0 wraps 119.
  public static final BMbusDescription durationOfLowerFirstLimitExceed0 = new BMbusDescription(DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_0);
  public static final BMbusDescription durationOfLowerFirstLimitExceed1 = new BMbusDescription(DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_1);
  public static final BMbusDescription durationOfLowerFirstLimitExceed2 = new BMbusDescription(DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_2);
  public static final BMbusDescription durationOfLowerFirstLimitExceed3 = new BMbusDescription(DURATION_OF_LOWER_FIRST_LIMIT_EXCEED_3);
  public static final BMbusDescription durationOfLowerLastLimitExceed0 = new BMbusDescription(DURATION_OF_LOWER_LAST_LIMIT_EXCEED_0);
  public static final BMbusDescription durationOfLowerLastLimitExceed1 = new BMbusDescription(DURATION_OF_LOWER_LAST_LIMIT_EXCEED_1);
  public static final BMbusDescription durationOfLowerLastLimitExceed2 = new BMbusDescription(DURATION_OF_LOWER_LAST_LIMIT_EXCEED_2);
  public static final BMbusDescription durationOfLowerLastLimitExceed3 = new BMbusDescription(DURATION_OF_LOWER_LAST_LIMIT_EXCEED_3);
  public static final BMbusDescription durationOfUpperFirstLimitExceed0 = new BMbusDescription(DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_0);
  public static final BMbusDescription durationOfUpperFirstLimitExceed1 = new BMbusDescription(DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_1);
  public static final BMbusDescription durationOfUpperFirstLimitExceed2 = new BMbusDescription(DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_2);
  public static final BMbusDescription durationOfUpperFirstLimitExceed3 = new BMbusDescription(DURATION_OF_UPPER_FIRST_LIMIT_EXCEED_3);
  public static final BMbusDescription durationOfUpperLastLimitExceed0 = new BMbusDescription(DURATION_OF_UPPER_LAST_LIMIT_EXCEED_0);
  public static final BMbusDescription durationOfUpperLastLimitExceed1 = new BMbusDescription(DURATION_OF_UPPER_LAST_LIMIT_EXCEED_1);
  public static final BMbusDescription durationOfUpperLastLimitExceed2 = new BMbusDescription(DURATION_OF_UPPER_LAST_LIMIT_EXCEED_2);
  public static final BMbusDescription durationOfUpperLastLimitExceed3 = new BMbusDescription(DURATION_OF_UPPER_LAST_LIMIT_EXCEED_3);
  public static final BMbusDescription durationOfLimitExceeds0 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_0);
  public static final BMbusDescription durationOfLimitExceeds1 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_1);
  public static final BMbusDescription durationOfLimitExceeds2 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_2);
  public static final BMbusDescription durationOfLimitExceeds3 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_3);
  public static final BMbusDescription durationOfLimitExceeds4 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_4);
  public static final BMbusDescription durationOfLimitExceeds5 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_5);
  public static final BMbusDescription durationOfLimitExceeds6 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_6);
  public static final BMbusDescription durationOfLimitExceeds7 = new BMbusDescription(DURATION_OF_LIMIT_EXCEEDS_7);
  public static final BMbusDescription firstBeginingDate = new BMbusDescription(FIRST_BEGINING_DATE);
  public static final BMbusDescription firstEndDate = new BMbusDescription(FIRST_END_DATE);
  public static final BMbusDescription lastBeginingDate = new BMbusDescription(LAST_BEGINING_DATE);
  public static final BMbusDescription lastEndDate = new BMbusDescription(LAST_END_DATE);
  // The correction factor and constant instances wrap 131 to 142 in suffix order.
  // multiplicationCorrectionFactorTenCubed follows at 143 as its own entry.
  public static final BMbusDescription multiplicationCorrectionFactor0 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_0);
  public static final BMbusDescription multiplicationCorrectionFactor1 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_1);
  public static final BMbusDescription multiplicationCorrectionFactor2 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_2);
  public static final BMbusDescription multiplicationCorrectionFactor3 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_3);
  public static final BMbusDescription multiplicationCorrectionFactor4 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_4);
  public static final BMbusDescription multiplicationCorrectionFactor5 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_5);
  public static final BMbusDescription multiplicationCorrectionFactor6 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_6);
  public static final BMbusDescription multiplicationCorrectionFactor7 = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_7);
  public static final BMbusDescription additiveCorrectionConstant0 = new BMbusDescription(ADDITIVE_CORRECTION_CONSTANT_0);
  public static final BMbusDescription additiveCorrectionConstant1 = new BMbusDescription(ADDITIVE_CORRECTION_CONSTANT_1);
  public static final BMbusDescription additiveCorrectionConstant2 = new BMbusDescription(ADDITIVE_CORRECTION_CONSTANT_2);
  public static final BMbusDescription additiveCorrectionConstant3 = new BMbusDescription(ADDITIVE_CORRECTION_CONSTANT_3);
  public static final BMbusDescription multiplicationCorrectionFactorTenCubed = new BMbusDescription(MULTIPLICATION_CORRECTION_FACTOR_TEN_CUBED);
  public static final BMbusDescription futureValue = new BMbusDescription(FUTURE_VALUE);
  public static final BMbusDescription manufacturerSpecific = new BMbusDescription(MANUFACTURER_SPECIFIC);
  // counter1 and counter2 wrap 146 and 147, matching the one-based naming of their constants.
  public static final BMbusDescription counter1 = new BMbusDescription(COUNTER_1);
  public static final BMbusDescription counter2 = new BMbusDescription(COUNTER_2);
  public static final BMbusDescription dayLightSaving = new BMbusDescription(DAY_LIGHT_SAVING);
  public static final BMbusDescription listeningWindow = new BMbusDescription(LISTENING_WINDOW);
  public static final BMbusDescription remainingBatteryLife = new BMbusDescription(REMAINING_BATTERY_LIFE);
  public static final BMbusDescription timesMeterWasStopped = new BMbusDescription(TIMES_METER_WAS_STOPPED);
  public static final BMbusDescription reactiveEnergy = new BMbusDescription(REACTIVE_ENERGY);
  public static final BMbusDescription tempLimit = new BMbusDescription(TEMP_LIMIT);
  public static final BMbusDescription tempDifference = new BMbusDescription(TEMP_DIFFERENCE);
  public static final BMbusDescription tempReturn = new BMbusDescription(TEMP_RETURN);
  public static final BMbusDescription tempForward = new BMbusDescription(TEMP_FORWARD);
  // flowExt is the last instance created. After it, every ordinal from 0 to 157 has exactly one
  // object, which the range lookups in make depend on.
  public static final BMbusDescription flowExt = new BMbusDescription(FLOW_EXT);

  // Returns the instance for an int ordinal by asking the range of none rather than indexing the
  // fields directly. For example, make(6) yields the entry tagged power, and make(0) yields none.
  // What happens for ordinals outside 0 to 157 is left to the range lookup, because this method
  // adds no check of its own.
  public static BMbusDescription make(int ordinal)
  {
    // The cast holds because none's range holds the instances of this class. Any instance would
    // reach the same range, and none is simply the first one declared.
    return (BMbusDescription)none.getRange().get(ordinal, false);
  }

  // Resolves a tag string to its instance through the same range. make("volumeFlowExt") yields the
  // value with ordinal 8. The argument must be the annotation's tag text, not the constant name,
  // so "VOLUME_FLOW_EXT" is not that tag.
  public static BMbusDescription make(String tag)
  {
    // The cast relies on the range holding only instances of this class. How an unknown tag is
    // handled is decided by the range's get, with nothing extra here.
    return (BMbusDescription)none.getRange().get(tag);
  }

  // Private, so the 158 static fields are the only callers. Each passes a distinct constant, which
  // keeps exactly one instance per ordinal.
  private BMbusDescription(int ordinal)
  {
    // Passes the ordinal to BFrozenEnum, which keeps it for the range lookups that make relies on.
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BEnum
////////////////////////////////////////////////////////////////

  // @formatter:off
  @Override public Type getType() { return TYPE; }
  // Loaded once when the class initializes and returned by getType for every instance, so all 158
  // values report the same Type. It sits after the instance fields, so static initialization runs
  // it once all of them exist.
  public static final Type TYPE = Sys.loadType(BMbusDescription.class);
  // @formatter:on

  public static final BMbusDescription DEFAULT = none;
}
