/*
 * Holds the delays, response timeout and retry count used when sending M-Bus messages, and gives
 * static helpers that estimate how long a byte count takes on the wire. A copy constructor and
 * timingsMatch let one set of timings be duplicated and compared field by field.
 */
package com.tridium.mbus.comm;

import com.tridium.mbus.messages.MbusMessage;

import java.util.Objects;

import javax.baja.serial.BBaudRate;
import javax.baja.sys.BRelTime;

public class MBusTxTimings {

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  public MBusTxTimings() {}

  /**
   * Copies the two primitives and rebuilds both BRelTime values from their milliseconds; a null
   * time in the source makes this throw a NullPointerException.
   */
  public MBusTxTimings(MBusTxTimings timingsToClone)
  {
    intermessageDelay     = timingsToClone.intermessageDelay;
    initialisationDelay   = BRelTime.make(timingsToClone.initialisationDelay.getMillis());
    responseTimeout       = BRelTime.make(timingsToClone.responseTimeout.getMillis());
    retryTransmission     = timingsToClone.retryTransmission;
  }

////////////////////////////////////////////////////////////////
// Equality
////////////////////////////////////////////////////////////////

  public boolean timingsMatch(MBusTxTimings other)
  {
    // Objects.equals lets a BRelTime field that is null on both sides still match; a null other
    // throws.
    return other.intermessageDelay == intermessageDelay &&
    Objects.equals(other.initialisationDelay, initialisationDelay) &&
    Objects.equals(other.responseTimeout, responseTimeout) &&
    other.retryTransmission == retryTransmission;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /**
   * Delay between messages.
   */
  public long intermessageDelay               = 12 * 1000;
  public BRelTime responseTimeout             = BRelTime.makeSeconds(12);
  public BRelTime initialisationDelay         = BRelTime.makeSeconds(1);
  public int      retryTransmission           = 0;

  ////////////////////////////////////////////////////////////////
  // util
  ////////////////////////////////////////////////////////////////
  
  public static long calculateTxRxTime(long bytesTxRxLength, BBaudRate baudRate)
  {
    // Passes the baud rate's ordinal to the long overload, where it is used as the bits-per-second
    // divisor.
    return calculateTxRxTime(bytesTxRxLength, baudRate.getOrdinal());
  }
  public static long calculateTxRxTime(MbusMessage messageToSendRef, BBaudRate baudRate)
  {
    return calculateTxRxTime(messageToSendRef.getWriteBytesLength(), baudRate.getOrdinal());
  }

  /**
   * Calculates the approximate number of milliseconds to transfer the given number of bytes,
   * counting 11 bits per byte, at the given baud rate.
   * @param bytesToTxRx
   * @param baudRate
   * @return
   */
  public static long calculateTxRxTime(long bytesToTxRx, long baudRate)
  {
    // Each byte counts as 11 bits, so 10 bytes become 110 bits.
    bytesToTxRx *= 11;
              
    // Whole seconds come from integer division and the remainder is added below as a fraction: at
    // a rate of 2400, 110 bits give 0 here and about 45.8 ms below, truncated to 45 by the
    // compound assignment. A rate of zero throws ArithmeticException.
    long timeToSendInMillis = (bytesToTxRx / baudRate) * 1000;
    timeToSendInMillis += (((double)(bytesToTxRx % baudRate) / (double)baudRate) * 1000);

    return timeToSendInMillis;
  }
  
////////////////////////////////////////////////////////////////  
// Initialisation Delay
////////////////////////////////////////////////////////////////
  
  public void applyInitialisationDelay() throws InterruptedException
  {
    // Values under 1 ms skip the sleep; an interrupt during the sleep propagates to the caller.
    long initDelayMs = initialisationDelay.getMillis();
    if (initDelayMs < 1)
      return;

    Thread.sleep(initDelayMs);
  }

}
