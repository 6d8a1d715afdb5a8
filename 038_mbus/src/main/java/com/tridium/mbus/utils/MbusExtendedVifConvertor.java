package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusDescription;
import com.tridium.mbus.enums.BMbusUnit;

/**
 * The EN 13757-3 table of the VIF extension that follows a VIF of 0xFD (the 0xFB table is
 * MbusExtendedIndicatorVifConvertor), looked up by the low seven bits of the VIFE.
 */
public final class MbusExtendedVifConvertor
{
  private MbusExtendedVifConvertor()
  {
  }

  public static BMbusDescription getDescription(int vif)
  {
    // Bit 7 is the extension bit, so it is ignored for the lookup.
    int v = vif & 0x7F;
    // Codes 00-03 are credit and 04-07 are debit.
    if (v < 0x08) return v < 0x04 ? BMbusDescription.credit : BMbusDescription.debit;
    // Offset by 0x08: 0x0B gives index 3, parameterSetIdentification. The array must keep 28
    // entries.
    if (v < 0x24) return CODES_08_TO_23[v - 0x08];
    if (v < 0x2A) return BMbusDescription.storageInterval;
    if (v < 0x2C) return BMbusDescription.reserved;
    if (v < 0x30) return BMbusDescription.durationScinceLastReadout;
    if (v == 0x30) return BMbusDescription.startDateTimeOfTarrif;
    if (v < 0x34) return BMbusDescription.durationOfTariff;
    if (v < 0x3A) return BMbusDescription.tariffPeriod;
    if (v == 0x3A) return BMbusDescription.dimensionless;
    if (v < 0x40) return BMbusDescription.reserved;
    if (v < 0x50) return BMbusDescription.volts;
    if (v < 0x60) return BMbusDescription.amperes;
    // Offset by 0x60. The array must keep 8 entries.
    if (v < 0x68) return CODES_60_TO_67[v - 0x60];
    if (v < 0x6C) return BMbusDescription.durationSinceLastCumulation;
    if (v < 0x70) return BMbusDescription.operatingBatteryTime;
    if (v == 0x70) return BMbusDescription.dateAndTimeOfBatteryChange;
    return BMbusDescription.reserved;
  }

  public static BMbusUnit getUnits(int vif)
  {
    int v = vif & 0x7F;
    if (v < 0x08) return BMbusUnit.localCurrency;
    if (v == 0x1D) return BMbusUnit.bitTimes;
    // The low two bits pick seconds to days: 0x26 is hours.
    if ((v >= 0x24 && v <= 0x27) || (v >= 0x2C && v <= 0x2F) || (v >= 0x34 && v <= 0x37)) return SECONDS_TO_DAYS[v & 0x03];
    if (v == 0x28 || v == 0x38) return BMbusUnit.months;
    if (v == 0x29 || v == 0x39) return BMbusUnit.years;
    // 0x31-0x33 are minutes, hours and days. 0x30 is a date.
    if (v >= 0x31 && v <= 0x33) return SECONDS_TO_DAYS[v & 0x03];
    if (v == 0x30 || v == 0x70) return BMbusUnit.dateAndTime;
    if (v >= 0x40 && v < 0x50) return BMbusUnit.volts;
    if (v >= 0x50 && v < 0x60) return BMbusUnit.amperes;
    if (v == 0x63) return BMbusUnit.dayOfWeek;
    // The low two bits pick hours to years: 0x6D is days.
    if (v >= 0x68 && v < 0x70) return HOURS_TO_YEARS[v & 0x03];
    return BMbusUnit.none;
  }

  public static int getValueExponent(int vif)
  {
    int v = vif & 0x7F;
    // Local currency is 10^(nn-3): 0x02 gives -1 and 0x05 gives -2.
    if (v < 0x08) return (v & 0x03) - 3;
    // Volts are 10^(nnnn-9), amperes 10^(nnnn-12): 0x49 and 0x5C both give 0.
    if (v >= 0x40 && v < 0x50) return (v & 0x0F) - 9;
    if (v >= 0x50 && v < 0x60) return (v & 0x0F) - 12;
    return 0;
  }

  private static final BMbusDescription[] CODES_08_TO_23 = {
    BMbusDescription.accessNumber, BMbusDescription.medium, BMbusDescription.manufacturer,
    BMbusDescription.parameterSetIdentification, BMbusDescription.modelVersion, BMbusDescription.hardwareVersion,
    BMbusDescription.firmwareVersion, BMbusDescription.softwareVersion, BMbusDescription.customerLocation,
    BMbusDescription.customer, BMbusDescription.accessCodeUser, BMbusDescription.accessCodeOperator,
    BMbusDescription.accessCodeSystemOperator, BMbusDescription.accessCodeDeveloper, BMbusDescription.password,
    BMbusDescription.errorFlags, BMbusDescription.errorMask, BMbusDescription.reserved,
    BMbusDescription.digitalOutput, BMbusDescription.digitalInput, BMbusDescription.baudrate,
    BMbusDescription.responseDelayTime, BMbusDescription.retry, BMbusDescription.reserved,
    BMbusDescription.firstStorageNumberForCyclicStorage, BMbusDescription.lastStorageNumberForCyclicStorage,
    BMbusDescription.sizeOfStorageBlock, BMbusDescription.reserved
  };

  private static final BMbusDescription[] CODES_60_TO_67 = {
    BMbusDescription.resetCounter, BMbusDescription.cumulationCounter, BMbusDescription.controlSignal,
    BMbusDescription.dayOfWeek, BMbusDescription.weekNumber, BMbusDescription.timePointOfDayChange,
    BMbusDescription.stateOfParameterActivation, BMbusDescription.specialSupplierInformation
  };

  /**
   * Indexed by the low two bits of the VIFE.
   */
  private static final BMbusUnit[] SECONDS_TO_DAYS = { BMbusUnit.seconds, BMbusUnit.minutes, BMbusUnit.hours, BMbusUnit.days };
  private static final BMbusUnit[] HOURS_TO_YEARS = { BMbusUnit.hours, BMbusUnit.days, BMbusUnit.months, BMbusUnit.years };
}
