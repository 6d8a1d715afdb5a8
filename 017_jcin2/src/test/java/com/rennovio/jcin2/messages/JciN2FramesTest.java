package com.rennovio.jcin2.messages;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The frame rules the exchanges rest on: checksums, naks and the S91 blocksum. */
class JciN2FramesTest
{
  static JciN2Response reply(String frame)
  {
    return new JciN2Response(new JciN2ReceivedMessage(frame.getBytes(), frame.length()));
  }

  @Test
  void repliesAreCheckedAndNaksCarryTheirCode()
  {
    JciN2Response ok = reply("A1061\r");                     // '1' + '0' = 0x31 + 0x30 = 0x61
    assertFalse(ok.isError());
    assertEquals(0x10, ok.getIn().readByte());
    assertEquals(0, ok.getIn().available());

    JciN2Response corrupt = reply("A1161\r");
    assertTrue(corrupt.isError());
    assertFalse(corrupt.isNakError());
    assertEquals(-1, corrupt.getErrorCode());

    JciN2Response reset = reply("N0060\r");
    assertTrue(reset.isNakError());
    assertEquals(JciN2MessageConst.ERR_RESET, reset.getErrorCode());
  }

  @Test
  void system91FramesEndWithBlocksumAndChecksum()
  {
    // address 3, write item 0x0D, L value 70000 (0x00011170), blocksum 0x152 & 0xFF
    String f = new String(new S91WriteSingleItemMessage(3, 0x0D, JciN2MessageConst.S91_WRITE_ITEM, 70000, 4).toBytes());
    assertEquals(">03C00D0001117052", f.substring(0, 17));
    int sum = 0;
    for (char c : f.substring(1, 17).toCharArray()) sum += c;
    assertEquals(String.format("%02X\r", sum & 0xFF), f.substring(17));
  }
}
