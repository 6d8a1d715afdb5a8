/*
 * Reads and writes one DNS resource record: owner name, type, class, time to live and raw resource
 * data. readResourceRecord creates a blank record and fills it through read, which passes the
 * length-prefixed data to readResourceData. That method and rData are protected, so subclasses can
 * reach them. write emits the fields in the same order that read consumes them.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class DnsResourceRecord
{

  // Static Constructors
  //////////////////////////////////////////////////////////////////////////

  public static DnsResourceRecord readResourceRecord( DataInput in )
    throws IOException
  {
    DnsResourceRecord record = new DnsResourceRecord();
    record.read( in );
    return record;
  }

  // Read/Write
  //////////////////////////////////////////////////////////////////////////

  public void read( DataInput in )
    throws IOException
  {
    StringBuilder domainNameBuilder = new StringBuilder();
    int octet;
    while( (octet = in.readUnsignedByte()) != 0 )
    {
      // compressed name pointer: skip its second byte and stop
      if( octet >= 0xC0 )
      {
        // A pointer's offset spans two bytes, and reading the second keeps the stream aligned on
        // the type field. The name keeps only the labels read before the pointer, e.g. "host."
        // rather than the full name it points into.
        in.readUnsignedByte();
        break;
      }
      int length = octet;
      for( int i = 0; i < length; i++ )
      {
        domainNameBuilder.append( (char) in.readUnsignedByte() );
      }
      domainNameBuilder.append( "." );
    }
    // Each label is followed by a dot; the name is empty when it begins with a zero byte or a
    // pointer.
    domainName = domainNameBuilder.toString();

    // read out the type of resource record.
    type = in.readUnsignedShort();

    // read out the class of resource record.
    rrClass = in.readUnsignedShort();

    // read out the time-to-live value.
    ttl = in.readInt();

    // read out the resource data
    readResourceData( in );
  }

  protected void readResourceData( DataInput in )
    throws IOException
  {
    // rdLength is an unsigned 16-bit count (0 to 65535); exactly that many bytes are copied, which
    // leaves the stream at the start of the next record.
    rdLength = in.readUnsignedShort();
    ByteArrayOutputStream bytes  = new ByteArrayOutputStream( rdLength );
    DataOutputStream      dos    = new DataOutputStream( bytes );
    for( int i = 0; i < rdLength; i++ )
    {
      dos.writeByte( in.readUnsignedByte() );
    }
    rData = bytes.toByteArray();
  }

  public void write( DataOutput out )
    throws IOException
  {
    // Uses the same label encoding as DnsQuestion.write, always as plain labels, never as
    // pointers.
    StringTokenizer st = new StringTokenizer( domainName, "." );
    while( st.hasMoreTokens() )
    {
      String label = st.nextToken();
      out.writeByte( label.length() );
      out.writeBytes( label );
    }

    out.writeByte( 0 );
    out.writeShort( type );
    out.writeShort( rrClass );
    out.writeInt( ttl );
    // rdLength and rData are written back exactly as read, so the resource data of a record that
    // went through read is reproduced byte for byte.
    out.writeShort( rdLength );
    out.write( rData );
  }


  // Public Access
  //////////////////////////////////////////////////////////////////////////

  public String getDomainName()
  {
    return domainName;
  }

  public int getType()
  {
    return type;
  }

  public int getRecordClass()
  {
    return rrClass;
  }

  public int getTimeToLive()
  {
    return ttl;
  }

  public int getResourceDataLength()
  {
    return rdLength;
  }

  public byte[] getResourceData()
  {
    // Returns the internal array itself, so changes made by the caller show up in later writes.
    return rData;
  }


  // Data Members
  //////////////////////////////////////////////////////////////////////////

  private String domainName;
  private int type;
  private int rrClass;
  private int ttl;
  private int rdLength;
  protected byte[] rData;


  // Constants
  //////////////////////////////////////////////////////////////////////////

  public static final int ADDRESS_TYPE = 1;
  /**
   * Standard DNS record type codes: A is 1, SRV is 33 and TXT is 16.
   */
  public static final int SRV_TYPE     = 33;
  public static final int TXT_TYPE     = 16;

}
