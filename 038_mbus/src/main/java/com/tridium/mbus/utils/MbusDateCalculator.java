package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusUnit;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;

/**
 *
 * This class is used to derive dates used for representing interval data.
 *
 */
public final class MbusDateCalculator {

  private MbusDateCalculator() {
  }

  /**
   *
   * @param inputDate is the start date the interval is counted back from
   * @param inputUnits are the units for the interval eg days
   * @param intervalValue is the length of one interval in inputUnits, eg for
   * daily logging a value of 1 represents a day.
   * @param inputIntervalQty represents the number of intervals to go back,
   * so for daily logging it represents the number of days.
   * @return an absolute time value
   */
  public static BAbsTime calc(BAbsTime inputDate, BMbusUnit inputUnits, int intervalValue, int inputIntervalQty) {


    BAbsTime result = null;
    if (inputUnits.equals(BMbusUnit.seconds)) {
      // intervalValue * inputIntervalQty is int arithmetic and is computed before conversion to a
      // relative time.
      BRelTime intervalHold = BRelTime.makeSeconds(intervalValue * inputIntervalQty);
      return BAbsTime.make(inputDate.getMillis() - intervalHold.getMillis());
    } else if (inputUnits.equals(BMbusUnit.minutes)) {
      BRelTime intervalHold = BRelTime.makeMinutes(intervalValue * inputIntervalQty);
      return BAbsTime.make(inputDate.getMillis() - intervalHold.getMillis());
    } else if (inputUnits.equals(BMbusUnit.hours)) {
      BRelTime intervalHold = BRelTime.makeHours(intervalValue * inputIntervalQty);
      return BAbsTime.make(inputDate.getMillis() - intervalHold.getMillis());
    } else if (inputUnits.equals(BMbusUnit.days)) {
      // Days are handled as 24 fixed hours by millisecond subtraction, not by calendar days.
      BRelTime intervalHold = BRelTime.makeHours(intervalValue * inputIntervalQty * 24);
      return BAbsTime.make(inputDate.getMillis() - intervalHold.getMillis());
    }

    // Years and months are stepped on calendar fields, keeping day and time of day. Any other unit
    // returns the input date unchanged.
    int year = inputDate.getYear();
    BMonth month = inputDate.getMonth();
    int day = inputDate.getDay();
    int hour = inputDate.getHour();
    int min = inputDate.getMinute();
    int sec = inputDate.getSecond();
    int milli = inputDate.getMillisecond();


    if (inputUnits.equals(BMbusUnit.years)) {
      year -= inputIntervalQty * intervalValue;

    } else if (inputUnits.equals(BMbusUnit.months)) {
      // Java integer division truncates toward zero, so subtracting 11 turns a step past January
      // into a year decrement. Example: March (ordinal 2) back 5 months gives (2-5-11)/12 = -1, so
      // the previous year.
      year += (month.getOrdinal() - inputIntervalQty * intervalValue - 11) / 12;
      int monthOrdinal = month.getOrdinal();
      // Java % keeps the sign of the dividend, so a negative remainder is wrapped up by 12.
      // Example: (2-5)%12 = -3, which becomes 9 (October).
      monthOrdinal = (monthOrdinal - inputIntervalQty * intervalValue) % 12;
      if (monthOrdinal < 0) {
        monthOrdinal = 12 + monthOrdinal;
      }
      month = BMonth.make(monthOrdinal);
    }
    // The day is kept as is, so a day missing from the target month depends on BAbsTime.make.
    result = BAbsTime.make(year, month, day, hour, min, sec, milli);

    return result;
  }
}
