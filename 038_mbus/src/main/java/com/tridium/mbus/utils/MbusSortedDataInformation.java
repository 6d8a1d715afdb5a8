/*
 * Mutable holder pairing a status value with an absolute time.
 */
package com.tridium.mbus.utils;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;

public final class MbusSortedDataInformation
{
  public BStatusValue value;
  public BAbsTime date;

  /**
   * Leaves both fields null until they are assigned directly.
   */
  public MbusSortedDataInformation()
  {

  }

  public MbusSortedDataInformation(BStatusValue inputValue, BAbsTime inputDate)
  {
    value = inputValue;
    date = inputDate;
  }
}
