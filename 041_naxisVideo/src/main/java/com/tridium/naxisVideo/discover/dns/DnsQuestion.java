/*
 * Holds one question entry of a DNS message (a domain name plus query type and class) and reads or
 * writes it in DNS wire format. Instances come from readQuestion, which fills a blank object
 * through read, or from makeQuestion and its PTR/SRV shortcuts. Names are kept as dotted text;
 * read leaves a trailing dot, and write ignores it.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;

public class DnsQuestion
{

  // Constructors
  //////////////////////////////////////////////////////////////////////////

  private DnsQuestion()
  {
    // Placeholder values until read overwrites all three fields.
    qName = "";
    qType = 255;
    qClass = 255;
  }

  private DnsQuestion( String qName, int qType, int qClass )
  {
    this.qName = qName;
    this.qType = qType;
    this.qClass = qClass;
  }

  // Read/Write Methods
  //////////////////////////////////////////////////////////////////////////

  public static DnsQuestion readQuestion( DataInput in )
    throws IOException
  {
    DnsQuestion question = new DnsQuestion();
    question.read( in );
    return question;
  }

  public static DnsQuestion makeQuestion( String qName, int qType, int qClass )
  {
    return new DnsQuestion( qName, qType, qClass );
  }

  public static DnsQuestion make_PTR_Question( String qName )
  {
    return makeQuestion( qName, PTR_TYPE, IN_CLASS );
  }

  public static DnsQuestion make_SRV_Question( String qName )
  {
    return makeQuestion( qName, SRV_TYPE, IN_CLASS );
  }

  public void read( DataInput in ) throws IOException
  {
    StringBuilder domainNameBuilder = new StringBuilder();
    int octet;
    while( (octet = in.readUnsignedByte()) != 0 )
    {
      int length = octet;
      for( int i = 0; i < length; i++ )
      {
        // Each byte becomes one char, so only single-byte text comes through unchanged.
        domainNameBuilder.append( (char) in.readUnsignedByte() );
      }
      domainNameBuilder.append( "." );
    }
    qName = domainNameBuilder.toString();
    qType = in.readUnsignedShort();
    qClass = in.readUnsignedShort();
  }

  public void write( DataOutput out ) throws IOException
  {
    // StringTokenizer skips empty tokens, so the trailing dot left by read adds no empty label;
    // the zero byte written afterwards closes the name.
    StringTokenizer st = new StringTokenizer( qName, "." );
    while( st.hasMoreTokens() )
    {
      String label = st.nextToken();
      // writeByte keeps only the low eight bits of the length, and writeBytes keeps the low byte
      // of each char, matching the one-byte-per-char read.
      out.writeByte( label.length() );
      out.writeBytes( label );
    }

    out.writeByte( 0 );
    out.writeShort( qType );
    out.writeShort( qClass );
  }

  /**
   * Convenience overloads wrap a stream or raw bytes in a DataInputStream and parse from its
   * start.
   */
  public void read( ByteArrayInputStream in ) throws IOException
  {
    read( new DataInputStream( in ) );
  }

  public void read( byte[] data ) throws IOException
  {
    read( new ByteArrayInputStream( data ) );
  }


  // Public Access
  //////////////////////////////////////////////////////////////////////////

  public String geDomainName()
  {
    return qName;
  }

  public int getQueryType()
  {
    return qType;
  }

  public int getQueryClass() { return qClass; }


  // Private Data Members
  //////////////////////////////////////////////////////////////////////////


  private String qName;
  private int qType;
  private int qClass;


  // Private Constants
  //////////////////////////////////////////////////////////////////////////

  private final static int PTR_TYPE     = 12;
  private final static int SRV_TYPE     = 33;
  private final static int IN_CLASS     = 1;

}
