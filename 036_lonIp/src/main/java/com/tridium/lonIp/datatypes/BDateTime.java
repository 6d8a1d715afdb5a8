/*
 * Wraps a 4-byte, big-endian count of seconds since the 1900 NTP epoch as an immutable Niagara
 * simple value. The factories build those bytes from the clock, from a raw seconds count, from a
 * BAbsTime or from a given array. getSeconds reassembles the bytes as an unsigned value, and
 * getAbsTime shifts it to the Unix epoch and caches the result. The same four bytes are what
 * encode, encodeToString and toOutputStream write, and decode, decodeFromString and
 * fromInputStream read exactly four bytes back.
 */
package com.tridium.lonIp.datatypes;

import com.tridium.lonworks.util.LonByteArrayUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public final class BDateTime extends BSimple {


  /**
   * All-zero timestamp; make(BAbsTime) returns it for any BAbsTime whose whole-second count is
   * zero.
   */
  public static final BDateTime DEFAULT = new BDateTime(new byte[]{ 0x00, 0x00, 0x00, 0x00 });
  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDateTime.class);

  private static final int DATE_TIME_LENGTH = 4;
  // Seconds between the NTP epoch (1900) and the Unix epoch (1970)
  public final static long SECONDS_NTP_TO_UTC = 2208988800L;
  
  public static BDateTime make()
  {
    // Whole seconds since 1970 plus the epoch offset gives seconds since 1900.
    long time = System.currentTimeMillis() / 1000L + SECONDS_NTP_TO_UTC;
    return make(time);
  }

  public static BDateTime make(long time)
  {
    // Packs the low 32 bits most significant byte first, e.g. 0x12345678 gives {0x12, 0x34, 0x56,
    // 0x78}; any higher bits are dropped.
    byte[] dt = new byte[DATE_TIME_LENGTH];
    dt[3] = (byte)((time>>0) &0xFF);
    dt[2] = (byte)((time>>8) &0xFF);
    dt[1] = (byte)((time>>16)&0xFF);
    dt[0] = (byte)((time>>24)&0xFF);
    return new BDateTime(dt);
  }
  
  public static BDateTime make(BAbsTime abs)
  {
    long m = abs.getMillis()/1000;
    if (m==0)
      return DEFAULT;
    
    m += SECONDS_NTP_TO_UTC;
    BDateTime dt = make(m);
    // Caches the caller's BAbsTime so getAbsTime returns it with its millisecond part, instead of
    // rebuilding it from whole seconds.
    dt.absTime = abs;
    return dt;
  }
  
  public static BDateTime make(byte[] bytes)
  {
    
    return new BDateTime(bytes);
  }
  
  private BDateTime(byte[] bytes) {
    timeStamp = bytes;
  }

  public byte[] getByteArray()
  {
    return timeStamp;
  }

  public long getSeconds()
  {
    // The shifts are done in int, so a first byte of 0x80 or more produces a negative int that
    // sign-extends when widened to long.
    long t =  (timeStamp[3]&0xFF) |
              (timeStamp[2]&0xFF)<<8 |
              (timeStamp[1]&0xFF)<<16 |
              (timeStamp[0]&0xFF)<<24;

    // Masking to 32 bits undoes that sign extension, e.g. a first byte of 0xCD yields 0xCD000000
    // rather than a negative number.
    return t & 0x00000000FFFFFFFFL;
  }

  public long getMillis() { return getSeconds() * 1000L; }
    
  public boolean equals(Object obj) {
    if (!(obj instanceof BDateTime))
      return false;
    
    BDateTime comp = (BDateTime)obj;
    for (int i = 0; i < comp.timeStamp.length; i++) {
      if (timeStamp[i] != comp.timeStamp[i])
        return false;
    }
    return true;
  }


  public boolean isLaterThan(BDateTime comp)
  {
    return getSeconds() > comp.getSeconds();
  }

  public String toString(Context context) { return getAbsTime().toString(DisplayFacets); }

  
  public BAbsTime getAbsTime()
  {
    if (absTime == null)
    {
      long m = getSeconds();
      // Counts at or below the offset, such as DEFAULT, map to the Unix epoch instead of to a
      // negative time.
      m = (m > SECONDS_NTP_TO_UTC ? m - SECONDS_NTP_TO_UTC : 0);
      absTime = BAbsTime.make(m * 1000L);
    }
    return absTime;
  }
  

  public void encode(DataOutput out) throws IOException { out.write(timeStamp); }

  public BObject decode(DataInput in) throws IOException
  {
    byte[] dt = new byte[DATE_TIME_LENGTH];
    // readFully blocks until all four bytes arrive, or throws if the stream ends first.
    in.readFully(dt, 0, DATE_TIME_LENGTH);
    return new BDateTime(dt);
  }

  public String encodeToString() { return LonByteArrayUtil.toString(timeStamp); }

  public BObject decodeFromString(String s) throws IOException
  {
    return new BDateTime(LonByteArrayUtil.getBytes(s, DATE_TIME_LENGTH));
  }

  public static BDateTime fromInputStream(LonInputStream in) throws LonException
  {
    byte[] dt = in.readByteArray(DATE_TIME_LENGTH);
    return new BDateTime(dt);
  }

  public void toOutputStream(LonOutputStream out) { out.writeByteArray(timeStamp); }
  
  private byte[] timeStamp = new byte[DATE_TIME_LENGTH];
  private BAbsTime absTime = null;
  
  public static final BFacets DisplayFacets = BFacets.make("showSeconds", BBoolean.TRUE, "showTimeZone", BBoolean.TRUE);
  
  
  public static void main(String[] args)
  {
    test(new byte[]{(byte)0xCD, (byte)0xC6, (byte)0xD8, (byte)0x99});
    test(new byte[]{(byte)0xCD, (byte)0xC1, (byte)0x44, (byte)0xC6});
  }
  
  private static void test(byte[] bytes)
  {
    BDateTime dt = make(bytes);
    System.out.println(LonByteArrayUtil.toString(bytes) + "  " + dt);
  }

}
