package com.tridium.mbus.utils;

import com.tridium.mbus.enums.BMbusCommandCodes;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;

/**
 * Decodes and encodes the data field of an EN 13757-3 (IEC 870 based) data record, least
 * significant byte first (most significant first in mode 2).
 *
 * The data field coding is the low nibble of the DIF: 0 no data, 1-4/6/7 signed integers of 1, 2,
 * 3, 4, 6 and 8 bytes, 5 a 32 bit real, 8 selection for readout (no data), 9-C/E BCD of 2, 4, 6, 8
 * and 12 digits (a top nibble of F makes it negative), D variable length (LVAR first). The frame
 * decoder maps the dates to 0x12 (type G, 2 bytes), 0x13 (type F, 4 bytes), 0x14 (type I, 6
 * bytes) and 0x15 (type J time of day, 3 bytes). A date is given as a number: its milliseconds.
 */
public final class MbusDataDecoderIEC870
{
  private MbusDataDecoderIEC870()
  {
  }

  /** A decoded value and the index just past its data. */
  public static final class ValueData
  {
    ValueData(BStatusValue value, int index)
    {
      this.value = value;
      this.index = index;
    }

    public BStatusValue getValue() { return value; }
    public int getIndex() { return index; }

    private final BStatusValue value;
    private final int index;
  }

  /**
   * Decodes the data field starting at idx. noValue is set where no device owns the record (a
   * search); the value is decoded all the same, as the network database keeps it.
   */
  public static ValueData decode(int idx, int[] input, int difType, boolean noValue, boolean mode2)
  {
    // -1 for variable length (0x0D) and unknown codings.
    int len = lengthOf(difType);
    if (difType == 0x0D)
    {
      // For 0x0D the LVAR byte is at idx, and the data follows it.
      if (idx >= input.length) return fault(input);
      return decodeVariable(idx + 1, input[idx], input, mode2);
    }
    // An unknown coding or a truncated field gives a fault with the index at input.length, so a
    // caller's record loop ends.
    if (len < 0 || idx + len > input.length) return fault(input);
    int[] b = field(input, idx, len, mode2);
    int end = idx + len;
    switch (difType)
    {
      case 0x00:
      case 0x08:
        // Codings 0 and 8 carry no bytes, so end equals idx.
        return new ValueData(new BStatusString("No Data", BStatus.fault), end);
      case 0x05:
        // Bytes 00 00 80 3F give the bits 0x3F800000, which is 1.0.
        return new ValueData(new BStatusNumeric(Float.intBitsToFloat((int)unsigned(b)), BStatus.ok), end);
      case 0x09:
      case 0x0A:
      case 0x0B:
      case 0x0C:
      case 0x0E:
        return new ValueData(new BStatusNumeric(bcd(b), BStatus.ok), end);
      case 0x12:
        // Type G: day in bits 0-4 of b[0], month in the low nibble of b[1], and a 7-bit year split
        // over the top bits of both. AF 26 is 2021-06-15.
        return date(LocalDate.of(year(b[0], b[1]), month(b[1]), day(b[0])).atStartOfDay(), end);
      case 0x13:
        // Only day and month are clamped (day 0 to 1, month to 1-12). Hour and minute are masked
        // but not clamped.
        return date(LocalDateTime.of(year(b[2], b[3]), month(b[3]), day(b[2]), b[1] & 0x1F, b[0] & 0x3F), end);
      case 0x14:
        return date(LocalDateTime.of(year(b[3], b[4]), month(b[4]), day(b[3]), b[2] & 0x1F, b[1] & 0x3F, b[0] & 0x3F), end);
      case 0x15:
        // The time of day is put on today's date in the system zone.
        return date(LocalDate.now().atTime(b[2] & 0x1F, b[1] & 0x3F, b[0] & 0x3F), end);
      default:
        // Codings 1-4, 6 and 7 are two's complement integers.
        return new ValueData(new BStatusNumeric(signed(b), BStatus.ok), end);
    }
  }

  /** The number of data bytes of a coding, -1 where it has no fixed length. */
  private static int lengthOf(int difType)
  {
    switch (difType)
    {
      case 0x00: case 0x08: return 0;
      case 0x01: case 0x09: return 1;
      case 0x02: case 0x0A: case 0x12: return 2;
      case 0x03: case 0x0B: case 0x15: return 3;
      case 0x04: case 0x05: case 0x0C: case 0x13: return 4;
      case 0x06: case 0x0E: case 0x14: return 6;
      case 0x07: return 8;
      default: return -1;
    }
  }

  /** LVAR 0-0xBF: text (last character first); C0-CF/D0-DF: positive/negative BCD; E0-EF: binary. */
  private static ValueData decodeVariable(int idx, int lvar, int[] input, boolean mode2)
  {
    // LVAR 0xF0 and above gives -1, so a fault. For C0-EF the length is the low nibble.
    int len = lvar < 0xC0 ? lvar : lvar < 0xE0 ? (lvar & 0x0F) : lvar < 0xF0 ? (lvar & 0x0F) : -1;
    if (len < 0 || idx + len > input.length) return fault(input);
    int[] b = field(input, idx, len, mode2);
    if (lvar < 0xC0)
    {
      StringBuilder s = new StringBuilder();
      // Text is sent last character first.
      for (int i = len - 1; i >= 0; i--) s.append((char)b[i]);
      return new ValueData(new BStatusString(s.toString(), BStatus.ok), idx + len);
    }
    if (lvar < 0xE0)
    {
      double v = bcd(b);
      return new ValueData(new BStatusNumeric(lvar >= 0xD0 ? -v : v, BStatus.ok), idx + len);
    }
    return new ValueData(new BStatusNumeric(signed(b), BStatus.ok), idx + len);
  }

  private static ValueData fault(int[] input)
  {
    // The index is set to the end so that no further record is read.
    return new ValueData(new BStatusString("No Data", BStatus.fault), input.length);
  }

  /** The field's bytes least significant first. */
  private static int[] field(int[] input, int idx, int len, boolean mode2)
  {
    int[] b = new int[len];
    // In mode 2 the bytes are reversed, so b[0] is always least significant.
    for (int i = 0; i < len; i++) b[i] = input[mode2 ? idx + len - 1 - i : idx + i] & 0xFF;
    return b;
  }

  private static long unsigned(int[] b)
  {
    long v = 0;
    for (int i = b.length - 1; i >= 0; i--) v = (v << 8) | b[i];
    return v;
  }

  private static long signed(int[] b)
  {
    long v = unsigned(b);
    int bits = b.length * 8;
    // Sign extension for fields under 8 bytes: FE FF is 0xFFFE, which is -2. For 8 bytes the long
    // is already signed.
    if (bits < 64 && bits > 0 && (v & (1L << (bits - 1))) != 0) v -= 1L << bits;
    return v;
  }

  private static double bcd(int[] b)
  {
    double v = 0;
    boolean negative = false;
    for (int i = b.length - 1; i >= 0; i--)
    {
      int hi = (b[i] >> 4) & 0x0F;
      // A top nibble of F in the most significant byte means negative and counts as 0. 45 F3 gives
      // -345.
      if (i == b.length - 1 && hi == 0x0F)
      {
        negative = true;
        hi = 0;
      }
      v = v * 100 + hi * 10 + (b[i] & 0x0F);
    }
    return negative ? -v : v;
  }

  private static int day(int b) { return Math.max(1, b & 0x1F); }
  private static int month(int b) { return Math.max(1, Math.min(12, b & 0x0F)); }
  /**
   * 7-bit year, so 2000 to 2127.
   */
  private static int year(int dayByte, int monthByte) { return 2000 + (((dayByte & 0xE0) >> 5) | ((monthByte & 0xF0) >> 1)); }

  private static ValueData date(LocalDateTime t, int end)
  {
    // Milliseconds since the epoch, in the system zone.
    return new ValueData(new BStatusNumeric(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), BStatus.ok), end);
  }

////////////////////////////////////////////////////////////////
// Encode
////////////////////////////////////////////////////////////////

  /**
   * The data bytes of a value in the coding of a command code, least significant first; null for a
   * code that has no coding. Dates are given as their milliseconds.
   */
  public static byte[] encode(BStatusValue value, BMbusCommandCodes code)
  {
    int c = code.getOrdinal();
    switch (c)
    {
      // The cast truncates toward zero, and binary keeps the low bytes: 300 in one byte is 0x2C.
      case BMbusCommandCodes.MBUS_INTEGER_8BIT: case BMbusCommandCodes.INTEGER_8BIT: return binary((long)number(value), 1);
      case BMbusCommandCodes.MBUS_INTEGER_16BIT: case BMbusCommandCodes.INTEGER_16BIT: return binary((long)number(value), 2);
      case BMbusCommandCodes.MBUS_INTEGER_24BIT: case BMbusCommandCodes.INTEGER_24BIT: return binary((long)number(value), 3);
      case BMbusCommandCodes.MBUS_INTEGER_32BIT: case BMbusCommandCodes.INTEGER_32BIT: return binary((long)number(value), 4);
      case BMbusCommandCodes.MBUS_INTEGER_48BIT: case BMbusCommandCodes.INTEGER_48BIT: return binary((long)number(value), 6);
      case BMbusCommandCodes.MBUS_INTEGER_64BIT: case BMbusCommandCodes.INTEGER_64BIT: return binary((long)number(value), 8);
      case BMbusCommandCodes.MBUS_REAL_32BIT: case BMbusCommandCodes.REAL_32BIT: return binary(Float.floatToIntBits((float)number(value)), 4);
      case BMbusCommandCodes.REAL_64BIT: return binary(Double.doubleToLongBits(number(value)), 8);
      case BMbusCommandCodes.MBUS_BCD_2DIGIT: case BMbusCommandCodes.BCD_2DIGIT: return bcd((long)number(value), 1);
      case BMbusCommandCodes.MBUS_BCD_4DIGIT: case BMbusCommandCodes.BCD_4DIGIT: return bcd((long)number(value), 2);
      case BMbusCommandCodes.MBUS_BCD_6DIGIT: case BMbusCommandCodes.BCD_6DIGIT: return bcd((long)number(value), 3);
      case BMbusCommandCodes.MBUS_BCD_8DIGIT: case BMbusCommandCodes.BCD_8DIGIT: return bcd((long)number(value), 4);
      case BMbusCommandCodes.MBUS_BCD_12DIGIT: case BMbusCommandCodes.BCD_12DIGIT: return bcd((long)number(value), 6);
      case BMbusCommandCodes.STRING:
      {
        // The platform default charset is used, and the bytes are reversed to match the decoder's
        // last-character-first order.
        byte[] s = (value instanceof BStatusString ? ((BStatusString)value).getValue() : value.toString()).getBytes();
        byte[] out = new byte[s.length];
        for (int i = 0; i < s.length; i++) out[i] = s[s.length - 1 - i];
        return out;
      }
      case BMbusCommandCodes.CP_16DATE:
      {
        LocalDateTime t = time(value);
        int y = t.getYear() % 100;
        // The inverse of year(): the year mod 100 is split into its low 3 bits (day byte) and bits
        // 3-6 (month byte). 2021-06-15 gives AF 26.
        return new byte[] { (byte)(t.getDayOfMonth() | ((y & 0x07) << 5)), (byte)(t.getMonthValue() | ((y & 0x78) << 1)) };
      }
      case BMbusCommandCodes.CP_32DATE:
      {
        LocalDateTime t = time(value);
        int y = t.getYear() % 100;
        // Minute and hour go out plain, with no flag bits set.
        return new byte[] { (byte)t.getMinute(), (byte)t.getHour(), (byte)(t.getDayOfMonth() | ((y & 0x07) << 5)),
          (byte)(t.getMonthValue() | ((y & 0x78) << 1)) };
      }
      case BMbusCommandCodes.TIME_OF_DAY:
      {
        LocalDateTime t = time(value);
        return new byte[] { (byte)t.getSecond(), (byte)t.getMinute(), (byte)t.getHour() };
      }
      default:
        return null;
    }
  }

  private static double number(BStatusValue v)
  {
    if (v instanceof BStatusNumeric) return ((BStatusNumeric)v).getValue();
    if (v instanceof BStatusBoolean) return ((BStatusBoolean)v).getValue() ? 1 : 0;
    if (v instanceof BStatusEnum) return ((BStatusEnum)v).getValue().getOrdinal();
    // Any other kind throws ClassCastException. Text that is not a number throws
    // NumberFormatException.
    return Double.parseDouble(((BStatusString)v).getValue().trim());
  }

  private static LocalDateTime time(BStatusValue v)
  {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli((long)number(v)), ZoneId.systemDefault());
  }

  private static byte[] binary(long v, int len)
  {
    byte[] out = new byte[len];
    // Two's complement, low byte first. Higher bytes are dropped.
    for (int i = 0; i < len; i++) out[i] = (byte)(v >> (8 * i));
    return out;
  }

  private static byte[] bcd(long v, int len)
  {
    byte[] out = new byte[len];
    long a = Math.abs(v);
    for (int i = 0; i < len; i++)
    {
      // Two digits per byte. Digits beyond 2*len are dropped: 12345 in 2 bytes is 45 23.
      out[i] = (byte)((a % 10) | (((a / 10) % 10) << 4));
      a /= 100;
    }
    // The sign overwrites the top digit with F: -345 in 2 bytes is 45 F3, which the decoder reads
    // back.
    if (v < 0) out[len - 1] = (byte)(out[len - 1] | 0xF0);
    return out;
  }
}
