package com.tridium.lonIp.datatypes;

import com.tridium.lonworks.util.LonByteArrayUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTimeStamp master file share timestamp
 *
 *
 */
@NiagaraType
public final class BTimeStamp extends BSimple
{
  /**
   * The shared zero instance must never be changed, because instances hold their array without
   * copying it.
   */
  public static final BTimeStamp DEFAULT = new BTimeStamp(new byte[]{0,0,0,0});
  //BEGIN baja registry data
  /**
   * @see #getType
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeStamp.class);

  //END baja registry data

  public static BTimeStamp make()
  {
    // Only the low 32 bits of the millisecond clock are kept, stored big-endian in ts[0..3]. For
    // example, time 0x1_2345_6789 gives the bytes 23 45 67 89. The value wraps about every 49.7
    // days.
    long time = System.currentTimeMillis();
    byte[] ts = new byte[4];

    ts[3] = (byte)(time & 0xff);
    ts[2] = (byte)((time >> 8) & 0xff);
    ts[1] = (byte)((time >> 16) & 0xff);
    ts[0] = (byte)((time >> 24) & 0xff);

    return new BTimeStamp(ts);
  }

  /**
   * The array is stored without copying. decode and fromInputStream always pass a new 4-byte
   * array.
   */
  private BTimeStamp(byte[] t)
  {
    timeStamp = t;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof BTimeStamp))
      return false;

    BTimeStamp comp = (BTimeStamp)obj;
    // The loop runs over the other object's length, so both arrays are assumed to be 4 bytes long.
    // hashCode is not overridden to match equals.
    for (int i = 0; i < comp.timeStamp.length; i++)
    {
      if (timeStamp[i] != comp.timeStamp[i])
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Return the BTimeStamp in String form
   *
   * @param cx context
   * @return the String representation
   */
  public String toString(Context cx)
  {
    return LonByteArrayUtil.toString(timeStamp);
  }

  /**
   * Encode this object to the data output.
   */
  public void encode(DataOutput out)
    throws IOException
  {
    // Exactly the stored bytes are written, with no length prefix. decode relies on a fixed length
    // of 4.
    out.write(timeStamp);
  }

  /**
   * Decode this object from the data input.
   *
   * @return the decoded object.
   */
  public BObject decode(DataInput in)
    throws IOException
  {
    // readFully throws if fewer than 4 bytes are left.
    byte [] ts = new byte[4];
    in.readFully(ts, 0, 4);
    return new BTimeStamp(ts);
  }

  /**
   * Encode this object to a string representation.
   */
  public String encodeToString()
    throws IOException
  {
    // Relies on toString() producing the same text that decodeFromString parses with length 4.
    return toString();
  }

  /**
   * Decode this object from a string representation.
   *
   * @return the decoded object.
   */
  public BObject decodeFromString(String s)
    throws IOException
  {
    return new BTimeStamp(LonByteArrayUtil.getBytes(s, 4));
  }

  ///////////////////////////////////////////////////////////////////
  // Implemetation
  ///////////////////////////////////////////////////////////////////

  private byte[] timeStamp = new byte[4];
  private static final int TIME_STAMP_LENGTH = 4;


  //////////////////////////////////////////////////////////////////
  // Serialization using LonOutputStream and LonInputStream
  //////////////////////////////////////////////////////////////////

  /**
   * Create a BTimeStamp from the stream.
   */
  public static BTimeStamp fromInputStream(LonInputStream in)
    throws LonException
  {
    // The wire format is the same fixed 4 bytes as encode and decode.
    byte [] ts = in.readByteArray(TIME_STAMP_LENGTH);
    return new BTimeStamp(ts);
  }

  /**
   * Code this object into the given stream.
   */
  public void toOutputStream(LonOutputStream out)
  {
    out.writeByteArray(timeStamp);
  }

}
