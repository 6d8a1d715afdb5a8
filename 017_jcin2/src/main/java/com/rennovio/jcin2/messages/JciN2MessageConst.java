package com.rennovio.jcin2.messages;

/**
 * The N2 wire format. A request is '>' and then its bytes in upper-case ASCII hex: the device
 * address, a command and the command's data (N2 Open and N2B commands: a sub command, then the
 * data), a checksum and a carriage return. A reply is 'A' (ack) and its data bytes in hex, or 'N'
 * (nak) and an error code byte, then a checksum and a carriage return. The checksum is the sum of
 * the characters between the first character and the checksum, modulo 256, as one hex byte.
 * Integers and floats (IEEE single) take 4 bytes, most significant first.
 */
public interface JciN2MessageConst
{
  /**
   * Checksum example: address 01 and command 03 are the characters 0103, and 0x30 + 0x31 + 0x30 +
   * 0x33 = 0xC4, sent as C4.
   */
  char REQUEST = '>';
  /**
   * A reply's first character; JciN2InputStream starts after it.
   */
  char ACK = 'A';
  char NAK = 'N';
  char CR = '\r';

  // N2 Open commands; the sub command of a read or write is the object type
  int N2O_READ = 0x01;
  int N2O_WRITE = 0x02;
  /**
   * The ack's first data byte is the device code, as identify and discovery read it.
   */
  int N2O_IDENTIFY = 0x03;
  int N2O_PING = 0x04;
  int N2O_VERSION = 0x05;
  int N2O_TIME_SYNCH = 0x06;

  // N2B commands; the sub command of a read, write or signup is the network point type
  int N2B_PING = 0x10;
  int N2B_READ = 0x11;
  int N2B_READ_SIGNUP = 0x12;
  int N2B_WRITE = 0x13;
  int N2B_COS_ACK = 0x14;
  int N2B_CLEAN = 0x15;
  int N2B_CANCEL_SIGNUP = 0x16;

  // System 91 commands (reads 0x80, 0xA8 and their ext forms with 2-byte items 0x84, 0xAC, then
  // writes): address, command, item, [count - 1 | value], blocksum
  int S91_READ_ITEM_EXT = 0x84;
  /**
   * The ext forms take 2-byte item addresses; S91Support picks its message classes by these two
   * read commands.
   */
  int S91_READ_BLOCK_EXT = 0xAC;
  int S91_WRITE_ITEM = 0xC0;
  int S91_WRITE_ITEM_EXT = 0xC4;

  /** An S91 N value is a 16-bit signed number of tenths. */
  int S91_N_SCALE = 10;

  /** The nak error code of a device that reset and waits to be identified (1: unknown command,
   *  2: invalid data, 3: checksum error). */
  int ERR_RESET = 0x00;

  // N2 Open analog input status bits beside unreliable (0x01), override (0x02) and range (0x04, 0x08)
  int STATUS_LOW_ALARM = 0x10;
  int STATUS_HIGH_ALARM = 0x20;
}
