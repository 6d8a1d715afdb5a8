/*
 * Holds a four-byte IPv4 address as an immutable Niagara simple value, and rejects arrays of any
 * other length when it is constructed. The binary forms (encode/decode and the Lon streams) carry
 * the raw four bytes. The string form is dotted decimal, produced by toString and parsed back by
 * decodeFromString, and getInetAddress also goes through that dotted string.
 */
package com.tridium.lonIp.datatypes;

import com.tridium.lonworks.util.LonByteArrayUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public final class BIpAddress extends BSimple {


  private static final byte[] defaultId = {0, 0, 0, 0};
  public static final BIpAddress DEFAULT = new BIpAddress(defaultId);
  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpAddress.class);

  public static final int IP_LENGTH = 4;

  public static BIpAddress make(byte[] bytes)
  {
    return new BIpAddress(bytes);
  }

  /**
   * A 16-byte IPv6 address from getAddress fails the length check in the constructor and throws
   * IllegalArgumentException.
   */
  public static BIpAddress make(InetAddress addr)
  {
    return new BIpAddress(addr.getAddress());
  }

  private BIpAddress(byte[] bytes) {
    // Every construction path goes through this check, so ipAddress always holds exactly four
    // bytes.
    if (bytes.length != IP_LENGTH)
      throw new IllegalArgumentException("Invalid array length in BIpAddress constructor. " +
                  LonByteArrayUtil.toString(bytes));
    ipAddress = bytes;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof BIpAddress))
    {
      return false;
    }
    BIpAddress comp = (BIpAddress) obj;
    for (int i = 0; i < comp.ipAddress.length; i++) {
      if (ipAddress[i] != comp.ipAddress[i])
        return false;
    }
    return true;
  }

   public String toString(Context context) {
     // Formats each byte in base 10, separated by dots, e.g. {10, 0, 0, 1} gives 10.0.0.1.
     return LonByteArrayUtil.toString(ipAddress, 10,
         '.', IP_LENGTH, 0, false);
   }

  public void encode(DataOutput out) throws IOException { out.write(ipAddress); }

  public BObject decode(DataInput in) throws IOException
  {
    byte[] nId = new byte[IP_LENGTH];
    in.readFully(nId, 0, IP_LENGTH);
    return new BIpAddress(nId);
  }

  public String encodeToString() throws IOException { return toString(null); }

  public BObject decodeFromString(String s) throws IOException
  {
    // Splits on dots and parses four base-10 fields, the inverse of toString.
    return new BIpAddress(LonByteArrayUtil.getBytes(s, ".", IP_LENGTH, 10));
  }

  public InetAddress getInetAddress()
  {
    try
    {
      return InetAddress.getByName(toString(null));
    }
    catch (UnknownHostException e)
    {
      // The checked exception is rethrown unchecked, so callers need no try block.
      throw new BajaRuntimeException("UnknownHostException for ip address " + toString(null));
    }
  }
  
  
  public static BIpAddress fromInputStream(LonInputStream in) throws LonException
  {
    byte[] ipAddress = in.readByteArray(IP_LENGTH);
    return new BIpAddress(ipAddress);
  }

  public void toOutputStream(LonOutputStream out)
  {
    out.writeByteArray(ipAddress);
  }
  
  private byte[] ipAddress;
}
