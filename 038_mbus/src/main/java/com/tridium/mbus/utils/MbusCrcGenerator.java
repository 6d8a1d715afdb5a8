package com.tridium.mbus.utils;

/**
 *
 * This class calculates the Mbus frame checksum
 *
 */
public final class MbusCrcGenerator {

  private MbusCrcGenerator() {
  }

  /**
   *
   * @param input is a byte array containing command to be sent
   * @return the one byte checksum of the frame
   */
  public static byte mBus(byte[] input) {
    // A five-byte input is taken as a short frame. Every other length is summed as a control or
    // long frame, so the caller must pass the whole frame, including the checksum and stop byte
    // positions.
    if (input.length == 5) {
      return shortFrameChecksum(input);
    } else {
      return controlLongFrameChecksum(input);
    }
  }

  /**
   *
   * @param input is a byte array containing command to be sent
   * @return the checksum of the bytes after the start byte, excluding checksum and stop bytes
   */
  private static byte shortFrameChecksum(byte[] input) {
    int checksum = 0;
    // The sum starts after the start byte and stops before the last two positions (checksum and
    // stop byte). For a 5-byte frame only indexes 1 and 2 are summed.
    for (int i = 1; i < input.length - 2; i++) {
      // The mask is applied to the whole running sum, so it stays in 0..255 and equals the byte
      // sum modulo 256.
      checksum = checksum + ((int) input[i]) & 0xFF;
    }

    return (byte) (checksum & 0xff);
  }

  /**
   *
   * @param input is a byte array containing command to be sent
   * @return the checksum of the bytes after the header, excluding checksum and stop bytes
   */
  private static byte controlLongFrameChecksum(byte[] input) {
    int checksum = 0;
    // The sum starts at index 4, after the four header bytes, and stops before the checksum and
    // stop byte.
    for (int i = 4; i < input.length - 2; i++) {
      checksum = checksum + ((int) input[i]) & 0xFF;
    }
    return (byte) (checksum & 0xff);
  }
}
