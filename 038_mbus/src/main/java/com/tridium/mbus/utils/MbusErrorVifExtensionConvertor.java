/*
 * Maps an error code from a VIF extension byte to a BMbusDescription by keeping the byte's low
 * five bits and looking them up in a fixed 32-entry table. Codes with no entry of their own come
 * back as reserved.
 */
package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusDescription;

/**
 *
 * This class takes VIF extensions for the ERROR_VIF enum and decodes them
 *
 */
public final class MbusErrorVifExtensionConvertor {

  private MbusErrorVifExtensionConvertor() {
  }

  /**
   * Takes any int, sign bits included, and reads only its low five bits. For example, 0x35 gives
   * 21, which is noDataAvailable.
   */
  public static BMbusDescription getDescription(int input) {
    // The mask keeps the index in the range 0 to 31, so the lookup cannot go out of bounds.
    int index = input & 0x1F;
    return DESCRIPTIONS[index];
  }
  /**
   * The table must keep exactly 32 entries in code order, one for each value the mask can produce.
   */
  private static final BMbusDescription[] DESCRIPTIONS = new BMbusDescription[]{
    BMbusDescription.none, // 0
    BMbusDescription.tooManyDifes, // 1
    BMbusDescription.storageNumberNotImplemented, // 2
    BMbusDescription.unitNumberNotImplemented, // 3
    BMbusDescription.tariffNumberNotImplemented, // 4
    BMbusDescription.functionNotImplemented, // 5
    BMbusDescription.dataClassNotImplemented, // 6
    BMbusDescription.dataSizeNotImplemented, // 7
    BMbusDescription.reserved, // 8
    BMbusDescription.reserved, // 9
    BMbusDescription.reserved, // 10
    BMbusDescription.tooManyVifes, // 11
    BMbusDescription.illegalVifGroup, // 12
    BMbusDescription.illegalVifExponent, // 13
    BMbusDescription.vifDifMissmatch, // 14
    BMbusDescription.unimplementedAction, // 15
    BMbusDescription.reserved, // 16
    BMbusDescription.reserved, // 17
    BMbusDescription.reserved, // 18
    BMbusDescription.reserved, // 19
    BMbusDescription.reserved, // 20
    BMbusDescription.noDataAvailable, // 21
    BMbusDescription.dataOverflow, // 22
    BMbusDescription.dataUnderflow, // 23
    BMbusDescription.dataError, // 24
    BMbusDescription.reserved, // 25
    BMbusDescription.reserved, // 26
    BMbusDescription.reserved, // 27
    BMbusDescription.prematureEndOfRecord, // 28
    BMbusDescription.reserved, // 29
    BMbusDescription.reserved, // 30
    BMbusDescription.reserved // 31
  };
}
