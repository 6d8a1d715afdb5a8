package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.enums.BMbusCommandCodes;
import com.tridium.mbus.enums.BMbusDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.mspec.BManuSpecDefElementHex;
import com.tridium.mbus.utils.MbusDataDecoderIEC870;
import com.tridium.mbus.utils.MbusDecodeVariableFrame;
import com.tridium.mbus.utils.MbusExtendedVifConvertor;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;

import org.junit.jupiter.api.Test;

/** The data field codings (EN 13757-3) the decoder reads and the writes encode, and the 0xFD VIF table. */
class MbusDecoderTest
{
  static MbusDataDecoderIEC870.ValueData decode(int coding, boolean mode2, int... bytes)
  {
    // The decoder reads from an offset into a frame; one pad byte puts the data at index 1, the
    // offset passed below.
    int[] input = new int[bytes.length + 1];
    System.arraycopy(bytes, 0, input, 1, bytes.length);
    return MbusDataDecoderIEC870.decode(1, input, coding, false, mode2);
  }

  static double number(int coding, boolean mode2, int... bytes)
  {
    return ((BStatusNumeric)decode(coding, mode2, bytes).getValue()).getValue();
  }

  static long millis(int y, int mo, int d, int h, int mi)
  {
    return LocalDateTime.of(y, mo, d, h, mi).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  @Test
  void dataFieldsDecodeLeastSignificantByteFirst()
  {
    // Least significant byte first: FE FF is 0xFFFE, the 16-bit -2. Mode 2 reverses the order, so
    // 00 0A is 10.
    assertEquals(-2, number(0x02, false, 0xFE, 0xFF));
    assertEquals(0x030201, number(0x03, false, 0x01, 0x02, 0x03));
    assertEquals(10, number(0x02, true, 0x00, 0x0A));
    assertEquals(1234, number(0x0A, false, 0x34, 0x12));
    // BCD read as F1 23; a top nibble F marks a negative value, so this is -123.
    assertEquals(-123, number(0x0A, false, 0x23, 0xF1));
    // 0x3FC00000 is the IEEE 754 single for 1.5.
    assertEquals(1.5, number(0x05, false, 0x00, 0x00, 0xC0, 0x3F));
    // The index after a 4-byte field starting at 1 is 5.
    assertEquals(5, decode(0x0C, false, 0, 0, 0, 0).getIndex());
    // The first byte is the length, 3, and the chars come last first, so C B A reads ABC.
    assertEquals("ABC", ((BStatusString)decode(0x0D, false, 3, 'C', 'B', 'A').getValue()).getValue());
    // Type G date: 0x58 holds day 24 and year bits 010, 0x3C month 12 and year bits 0011, so the
    // year is 26.
    assertEquals(millis(2026, 12, 24, 0, 0), number(0x12, false, 0x58, 0x3C));
    // Type F adds minute 45 and hour 13 before the same two date bytes.
    assertEquals(millis(2026, 12, 24, 13, 45), number(0x13, false, 45, 13, 0x58, 0x3C));
    // a field past the end of the frame is a fault, not a value
    assertEquals(BStatus.fault, decode(0x04, false, 1, 2).getValue().getStatus());
  }

  @Test
  void frameRecordsTakeOnlyTheirOwnCorrection()
  {
    // 12-byte header; volume 1000 l with an additive correction of 10^(2-3) (VIFE 7A), an idle
    // filler, then a flow temperature of 50 C with no correction
    int[] frame = { 0x68, 0x1B, 0x1B, 0x68, 0x08, 0x01, 0x72, 0x78, 0x56, 0x34, 0x12, 0x24, 0x40, 0x01, 0x07, 0x00, 0x00, 0x00, 0x00,
      0x04, 0x93, 0x7A, 0xE8, 0x03, 0x00, 0x00, 0x2F, 0x02, 0x5B, 0x32, 0x00, 0x00, 0x16 };
    MbusDecodeVariableFrame decoded = new MbusDecodeVariableFrame(frame, null, null, false, false, 0);
    // The 0x2F filler yields no record, so only two values are expected.
    List<Double> values = decoded.getData().stream().map(d -> ((BStatusNumeric)d.getValue()).getValue()).collect(Collectors.toList());
    // Only the volume record carries the correction; the temperature must not take it from the
    // record before it.
    assertEquals(List.of(1.0001, 50.0), values);
  }

  @Test
  void writesEncodeInTheCodingOfTheirCode()
  {
    // Eight BCD digits, least significant pair first: 12345678 is 78 56 34 12.
    assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(12345678), BMbusCommandCodes.mbus_bcd_8digit));
    assertArrayEquals(new byte[] { (byte)0xFE, (byte)0xFF }, MbusDataDecoderIEC870.encode(new BStatusNumeric(-2), BMbusCommandCodes.integer16bit));
    assertArrayEquals(new byte[] { 45, 13, 0x58, 0x3C }, MbusDataDecoderIEC870.encode(new BStatusNumeric(millis(2026, 12, 24, 13, 45)), BMbusCommandCodes.cp_32date));
    assertArrayEquals(new byte[] { 0x58, 0x3C }, MbusDataDecoderIEC870.encode(new BStatusNumeric(millis(2026, 12, 24, 13, 45)), BMbusCommandCodes.cp_16date));
    // Time of day is seconds, minutes, hours: 0, 45, 13.
    assertArrayEquals(new byte[] { 0, 45, 13 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(millis(2026, 12, 24, 13, 45)), BMbusCommandCodes.timeOfDay));
    // A code with no coding encodes to null, not to an empty array.
    assertNull(MbusDataDecoderIEC870.encode(new BStatusNumeric(1), BMbusCommandCodes.none));
  }

  @Test
  void extendedVifTableAfterFd()
  {
    assertEquals(BMbusDescription.sizeOfStorageBlock, MbusExtendedVifConvertor.getDescription(0x22));
    // Bit 7 is the extension bit, so 0xA6 looks up as 0x26.
    assertEquals(BMbusDescription.storageInterval, MbusExtendedVifConvertor.getDescription(0xA6));
    assertEquals(BMbusUnit.hours, MbusExtendedVifConvertor.getUnits(0x26));
    assertEquals(BMbusUnit.months, MbusExtendedVifConvertor.getUnits(0x28));
    assertEquals(BMbusDescription.volts, MbusExtendedVifConvertor.getDescription(0x48));
    // 0x48-0x4F are volts at 10^(n-9), so n=8 gives -1; 0x50-0x5F are amperes at 10^(n-12), so
    // 0x55 gives -7.
    assertEquals(-1, MbusExtendedVifConvertor.getValueExponent(0x48));
    assertEquals(-7, MbusExtendedVifConvertor.getValueExponent(0x55));
    assertEquals(BMbusDescription.errorFlags, MbusExtendedVifConvertor.getDescription(0x17));
  }

  @Test
  void manufacturerHexElementReadsRawNibbles()
  {
    BManuSpecDefElementHex element = new BManuSpecDefElementHex();
    element.setLength(2);
    BStatusValue v = element.getValue(new int[] { 0x34, 0x12 });
    // The nibbles are shown as they stand, least significant byte first: 34 12 is 0x1234, not
    // decimal 1234.
    assertEquals(0x1234, ((BStatusNumeric)v).getValue());
  }
}
