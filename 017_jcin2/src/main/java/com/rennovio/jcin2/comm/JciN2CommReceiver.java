/*
 * Reads one reply frame from the N2 input stream and turns it into a received message. receive()
 * runs a two-state parser: in IDLE it drops bytes until an 'A' or 'N' starts a frame, then in READ
 * it copies each byte into both rcv and alt until a carriage return (0x0d) ends the frame. The rcv
 * bytes become the JciN2ReceivedMessage. The alt copy is kept so that toDebugString can hex-dump
 * the last frame, which receive logs at fine level through the cached logger from getN2Log.
 */
package com.rennovio.jcin2.comm;

import com.rennovio.jcin2.messages.JciN2ReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.ByteBuffer;

/**
 * JciN2CommReceiver implementation of CommReceiver for reading replies
 * from a network of N2 devices as ReceivedMessage instances.
 */
public class JciN2CommReceiver
        extends CommReceiver
{

  @Override
  protected ReceivedMessage receive()
          throws Exception
  {
    // read a message from the input stream.

    state = IDLE;
    // Both buffers are cleared at the start of each call, so a frame never carries bytes from an
    // earlier one; for example, input "zA1F\r" drops the 'z' and yields the four bytes "A1F\r".
    rcv.reset();
    alt.reset();

    boolean done = false;
    while( !done )
    {
      int b = getInputStream().read();
      // read() gives -1 when no byte is available; the test comes before the mask, so -1 is never
      // taken as 0xFF data and the loop simply reads again.
      boolean newChar = b != -1;
      b &= 0xFF;

      if( newChar )
      {
        switch( state )
        {
          // idle -> wait for first byte 'A' or 'N'
          case IDLE:
            if( ( b == 'A' ) || ( b == 'N' ) )
            {
              rcv.write( b );
              alt.writeByte( b );
              state = READ;
            }
            // Any other byte seen while IDLE is discarded, so noise before a frame never reaches
            // the message.
            continue;
          case READ: // reading data up to the carriage return
            rcv.write( b );
            alt.write( b );
            // The carriage return is stored before the loop ends, so the returned message includes
            // its terminator; an 'A' or 'N' seen here is ordinary data.
            if( b == 0x0d )
            {
              state = IDLE;
              done = true;
            }
            continue;
          default:
            int invalidState = state;
            // The state is reset to IDLE before the exception is thrown.
            state = IDLE;
            throw new IllegalStateException( "Invalid N2 Comm Receiver state:" + invalidState );
        }
      }
    }
    getN2Log().fine( "COMM ReceivedMessage = " + toDebugString() );
    // Only rcv is handed to the message; alt stays in this receiver for debugging.
    return new JciN2ReceivedMessage( rcv.getBytes(), rcv.getLength() );
  }

  /**
   * Returns the cached logger while its name still matches the fixed name; otherwise it looks the
   * logger up and caches it for later calls.
   */
  public Logger getN2Log()
  {
    String logname = "jcin2.ReceivedMessage";
    if( ( n2log != null ) &&
            logname.equals( n2log.getName() )
            )
    {
      return n2log;
    }
    // must need to update the logger
    n2log = Logger.getLogger( logname );

    return n2log;
  }

  public String toDebugString()
  {
    StringBuffer sb = new StringBuffer( "N2 ALT Rx: " );
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter( sw );
    // Dumps only the first alt.getLength() bytes, so the dump shows just the last frame that was
    // read.
    ByteArrayUtil.hexDump( out, alt.getBytes(), 0, alt.getLength() );
    sb.append( "\n" ).append( sw.toString() );
    return sb.toString();
  }

  private static final int IDLE = 0;
  private static final int READ = 1;

  /**
   * Holds either IDLE or READ; receive sets it to IDLE at the start of each call.
   */
  private int state = IDLE;
  private ByteBuffer rcv = new ByteBuffer( 256 );
  private Logger n2log;
  /**
   * Used for debugging.
   */
  public ByteBuffer alt = new ByteBuffer( 256 );

}
