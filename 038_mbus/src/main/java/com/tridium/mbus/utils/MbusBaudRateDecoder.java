package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusBaudRate;

/**
 *
 * This class converts a string baud rate to the BMbusBaudRate enum.
 *
 */
public final class MbusBaudRateDecoder {

  private MbusBaudRateDecoder() {
  }

  /**
   *
   * @param baudRate represents the baud rate as a string.
   * @return the matching baud rate, or 300 baud if none matches
   */
  public static BMbusBaudRate getBaudRate(String baudRate) {
    // baudRate must not be null, because equals is called on it. Matching is exact text, so "9600
    // " or "9.6k" falls through to the 300 baud default and is not rejected.
    if (baudRate.equals("600")) {
      return BMbusBaudRate.baud600;
    } else if (baudRate.equals("1200")) {
      return BMbusBaudRate.baud1200;
    } else if (baudRate.equals("2400")) {
      return BMbusBaudRate.baud2400;
    } else if (baudRate.equals("4800")) {
      return BMbusBaudRate.baud4800;
    } else if (baudRate.equals("9600")) {
      return BMbusBaudRate.baud9600;
    } else if (baudRate.equals("19200")) {
      return BMbusBaudRate.baud19200;
    } else if (baudRate.equals("38400")) {
      return BMbusBaudRate.baud38400;
    } else {
      return BMbusBaudRate.baud300;
    }
  }
}
