/*
 * Builds, encodes and parses DNS messages, and sends one as a multicast query while collecting
 * replies until a deadline. A request comes from makeRequestMessage or its PTR/SRV shortcuts,
 * which pair a multicast query header with one question. send encodes the message through write,
 * transmits it to the group and decodes each reply datagram through readMessage. read and write
 * walk the header, question, answer, authority and additional sections in the same fixed order,
 * and read takes each section's size from the header counts. The four section lists are the shared
 * state: read and the add methods fill them, and the getters return them as arrays.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.Array;
import javax.baja.sys.Clock;

public class DnsMessage
{

  // Service Methods
  //////////////////////////////////////////////////////////////////////////

  public DnsMessage[] send( InetAddress ipAddress, int port, long waitTime ) throws
                                                                             IOException
  {
    // Holds one decoded message per accepted datagram; the result is an empty array when nothing
    // arrives or when socket setup fails.
    Array<DnsMessage> responses = new Array<DnsMessage>( DnsMessage.class );

    // The socket is bound to the port it sends to, so it receives the group's traffic on that
    // port; try-with-resources closes it on every path.
    try (MulticastSocket socket = new MulticastSocket( port ))
    {
      // Each blocking receive gives up after waitTime ms, so the outer loop regains control and
      // can check the overall deadline.
      socket.setSoTimeout( (int) waitTime );
      // Joining the group is what lets datagrams sent to the multicast address reach this socket;
      // a null interface leaves the choice to the system.
      socket.joinGroup( new InetSocketAddress( ipAddress, 0 ),
                        null );
      ByteArrayOutputStream  bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream( bos );
      // The message is encoded before sending; header must already be set, as makeRequestMessage
      // does, or header.write throws a NullPointerException.
      write( dos );

      byte[] buf_send = bos.toByteArray();

      DatagramPacket request = new DatagramPacket(
        buf_send,
        buf_send.length,
        ipAddress,
        port );

      socket.send( request );

      // Listening time is measured from after the send; a receive begun just before the deadline
      // can run past it by up to one socket timeout.
      long start = Clock.millis();
      // Receive truncates any datagram longer than this 512-byte buffer.
      byte[] buf_recv = new byte[512];
      DatagramPacket response = new DatagramPacket( buf_recv,
                                                    buf_recv.length );

      DnsMessage responseMessage = null;
      // A receive timeout throws, is caught below with nothing done, and the loop then rechecks
      // the clock.
      while( (Clock.millis() - start) < waitTime )
      {
        try
        {
          socket.receive( response );
          // skip packets the size of our own request (the looped-back query)
          while( response.getLength() == request.getLength() )
          {
            socket.receive( response );
          }
          // Parsing starts at the beginning of the packet's buffer, and the header counts decide
          // how far it reads; a parse error falls into the catch, and that datagram is dropped.
          responseMessage = DnsMessage.readMessage( response );
          responses.add( responseMessage );
        }
        catch( Exception e )
        { /* EMPTY */ }

      }

      // Leaves the group before the try block closes the socket.
      socket.leaveGroup( new InetSocketAddress( ipAddress, 0 ),
                         null );
    }
    catch( Exception e )
    {
      // Setup or send failures are only logged, so the caller still gets whatever responses were
      // collected.
      logger.log( Level.SEVERE, "Exception raised while establish the connection with the MulticastSocket.", e );
    }

    return responses.trim();
  }

  public DnsMessage[] send( long timeout )
    throws IOException
  {
    // Queries the fixed group address on MULTICAST_PORT.
    return send(
      InetAddress.getByAddress( new byte[]{-32, 0, 0, -5} ), MULTICAST_PORT, timeout );
  }


  // Static Constructors
  //////////////////////////////////////////////////////////////////////////


  public static DnsMessage readMessage( DataInput in )
    throws IOException
  {
    DnsMessage message = new DnsMessage();
    message.read( in );
    return message;
  }

  public static DnsMessage readMessage( DatagramPacket packet )
    throws IOException
  {
    DnsMessage          message = new DnsMessage();
    ByteArrayInputStream bis     = new ByteArrayInputStream( packet.getData() );
    DataInputStream     dis     = new DataInputStream( bis );
    message.read( dis );
    return message;
  }

  /**
   * No section except the question list gets an entry, so write emits the header followed by this
   * single question.
   */
  public static DnsMessage makeRequestMessage( String qName, int qType, int qClass )
    throws IOException
  {
    DnsMessage message = new DnsMessage();
    message.header = DnsHeader.makeMulticastDnsQueryHeader();

    DnsQuestion question = DnsQuestion.makeQuestion( qName, qType, qClass );
    message.questions.add( question );

    return message;
  }

  public static DnsMessage make_PTR_RequestMessage( String qName )
    throws IOException
  {
    // Uses DNS type PTR (12) with class IN (1).
    return makeRequestMessage( qName, PTR_TYPE, IN_CLASS );
  }

  public static DnsMessage make_SRV_RequestMessage( String qName )
    throws IOException
  {
    return makeRequestMessage( qName, SRV_TYPE, IN_CLASS );
  }


  // Read/Write Methods
  ///////////////////////////////////////////////////////////////////////////////

  public void read( DataInput in )
    throws IOException
  {
    // read header
    header = DnsHeader.readHeader( in );

    // read each question in the question section
    int questionCount = header.getQuestionCount();
    // Sections are read in wire order, and each section's size comes from the header; if the data
    // ends early, the DataInput read throws EOFException.
    for( int i = 0; i < questionCount; i++ )
    {
      DnsQuestion question = DnsQuestion.readQuestion( in );
      // Entries are appended, so reading into a message that already holds entries adds to them
      // instead of replacing them.
      addQuestion( question );
    }

    //read answers in the answer section
    int answerCount = header.getAnswerCount();
    for( int i = 0; i < answerCount; i++ )
    {
      DnsResourceRecord answer = DnsResourceRecord.readResourceRecord( in );
      addAnswer( answer );
    }

    //read records in the authority section
    int authorityCount = header.getAuthorityCount();
    for( int i = 0; i < authorityCount; i++ )
    {
      DnsResourceRecord authority = DnsResourceRecord.readResourceRecord( in );
      addAuthority( authority );
    }

    // read records in the additional section
    int additionalCount = header.getAdditionalRecordCount();
    for( int i = 0; i < additionalCount; i++ )
    {
      DnsResourceRecord additional = DnsResourceRecord.readResourceRecord( in );
      addAdditional( additional );
    }
  }

  public void write( DataOutput out )
    throws IOException
  {
    /// write the header
    header.write( out );

    // write the question section
    DnsQuestion[] questions = getQuestions();
    // Nothing here derives counts from the lists, so whatever header.write emits must match them
    // for read to parse the output back.
    for( int i = 0; i < questions.length; i++ )
    {
      questions[i].write( out );
    }
    //write the answer records
    DnsResourceRecord[] answers = getAnswers();
    for( int i = 0; i < answers.length; i++ )
    {
      answers[i].write( out );
    }

    // write the authority records
    DnsResourceRecord[] authorities = getAuthorities();
    for( int i = 0; i < authorities.length; i++ )
    {
      authorities[i].write( out );
    }

    DnsResourceRecord[] additionals = getAdditionals();
    for( int i = 0; i < additionals.length; i++ )
    {
      additionals[i].write( out );
    }
  }

  // Public Access
  //////////////////////////////////////////////////////////////////////////

  public String getAddress()
  {
    return address;
  }

  public int getPort()
  {
    return port;
  }

  public DnsHeader getHeader()
  {
    return header;
  }

  public DnsQuestion[] getQuestions()
  {
    return questions.trim();
  }

  public void addQuestion( DnsQuestion question )
  {
    questions.add( question );
  }

  public DnsResourceRecord[] getAnswers()
  {
    return answers.trim();
  }

  public void addAnswer( DnsResourceRecord answer )
  {
    answers.add( answer );
  }

  public DnsResourceRecord[] getAuthorities()
  {
    return authorities.trim();
  }

  public void addAuthority( DnsResourceRecord authority )
  {
    authorities.add( authority );
  }

  public DnsResourceRecord[] getAdditionals()
  {
    return additionals.trim();
  }

  public void addAdditional( DnsResourceRecord additional )
  {
    additionals.add( additional );
  }


  // Private Data Members
  //////////////////////////////////////////////////////////////////////////

  private String address;
  private int    port;
  private DnsHeader header;

  /**
   * One list per DNS message section, filled in wire order by read or by the add methods.
   */
  private Array<DnsQuestion>       questions   = new Array<>( DnsQuestion.class );
  private Array<DnsResourceRecord> answers     = new Array<>( DnsResourceRecord.class );
  private Array<DnsResourceRecord> authorities = new Array<>( DnsResourceRecord.class );
  private Array<DnsResourceRecord> additionals = new Array<>( DnsResourceRecord.class );


  // Private Constants
  //////////////////////////////////////////////////////////////////////////

  private static final int    PTR_TYPE     = 12;
  /**
   * Standard DNS codes: record type SRV is 33 and class IN is 1.
   */
  private static final int    SRV_TYPE     = 33;
  private static final int    IN_CLASS     = 1;
  private static final String MULTICAST_ADDRESS = "224.0.0.251";
  /**
   * The multicast DNS port, used by send(long).
   */
  private static final int    MULTICAST_PORT = 5353;

  private static final Logger logger = Logger.getLogger("NAxisVideo");
}
