package com.tridium.naxisVideo.discover.dns;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The twelve bytes that open a DNS message: id, flags and the entry counts of the question,
 * answer, authority and additional sections, each an unsigned 16 bit number.
 */
public class DnsHeader
{

  // Static Constructors
  //////////////////////////////////////////////////////////////////////////

  /**
   * A multicast DNS query with one question: id 0 and all flags clear (a standard query).
   */
  public static DnsHeader makeMulticastDnsQueryHeader()
  {
    // The id and flags stay 0, so the message opens with 0,0,0,0,0,1 and then six zero bytes.
    DnsHeader header = new DnsHeader();
    header.questionCount = 1;
    return header;
  }

  /**
   * Reads the six fields in the same order write() puts them. Fewer than twelve bytes left makes
   * readUnsignedShort throw an EOFException.
   */
  public static DnsHeader readHeader( DataInput in )
    throws IOException
  {
    DnsHeader header = new DnsHeader();
    header.id = in.readUnsignedShort();
    header.flags = in.readUnsignedShort();
    header.questionCount = in.readUnsignedShort();
    header.answerCount = in.readUnsignedShort();
    header.authorityCount = in.readUnsignedShort();
    header.additionalRecordCount = in.readUnsignedShort();
    return header;
  }

  // Read/Write Methods
  //////////////////////////////////////////////////////////////////////////

  public void write( DataOutput out )
    throws IOException
  {
    // writeShort keeps only the low 16 bits of each int, so values that readHeader gave back are
    // written unchanged. The field order must match readHeader.
    out.writeShort( id );
    out.writeShort( flags );
    out.writeShort( questionCount );
    out.writeShort( answerCount );
    out.writeShort( authorityCount );
    out.writeShort( additionalRecordCount );
  }

  // Public Access
  //////////////////////////////////////////////////////////////////////////

  public int getQuestionCount()
  {
    return questionCount;
  }

  public int getAnswerCount()
  {
    return answerCount;
  }

  public int getAuthorityCount()
  {
    return authorityCount;
  }

  public int getAdditionalRecordCount()
  {
    return additionalRecordCount;
  }

  // Private Data Members
  //////////////////////////////////////////////////////////////////////////

  private int id;
  private int flags;
  private int questionCount;
  private int answerCount;
  private int authorityCount;
  private int additionalRecordCount;
}
