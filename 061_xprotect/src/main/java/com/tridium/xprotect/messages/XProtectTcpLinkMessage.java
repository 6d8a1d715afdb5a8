/*
 * Reads one framed message from a socket stream into this link message's buffer, stopping at CR LF
 * CR LF or at a zero byte. Every byte read, terminators included, is copied into the buffer.
 * receive returns false if the main read hits end of stream or times out, or if nothing was
 * buffered.
 */
package com.tridium.xprotect.messages;

import com.tridium.ndriver.comm.LinkMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public class XProtectTcpLinkMessage
  extends LinkMessage
{

  public XProtectTcpLinkMessage( int maxLen )
  {
    super( maxLen );
  }

  //Reads a message terminated with a \r\n\r\n ending or a zero byte
  public boolean receive( InputStream in )
    throws Exception
  {
    OutputStream os = getOutputStream();

    boolean done = false;
    while( !done )
    {
      int x;
      try
      {
        x = in.read();
      }
      catch( SocketTimeoutException ste )
      {
        ste.printStackTrace();
        return false;
      }
      if( x < 0 )
      {
        return false;
      }

      char ch = ( char ) x;

      os.write( ch );
      if( x == 0 )
      {
        done = true;
      }
      //Check for the end of the response (CR)
      if( x == 13 )
      {
        // After a CR, the following bytes decide the outcome: LF, CR, LF ends the message, and LF
        // followed by a zero byte also ends it. For example, 'a' CR LF CR LF finishes with five
        // bytes buffered.
        int lf = in.read();
        if( lf == 10 )
        {
          //Write last one
          os.write( 10 );
          //read another CR or LF
          int cr2 = in.read();
          os.write( ( char ) cr2 );
          if( cr2 == 13 )
          {
            if( in.read() == 10 )
            {
              os.write( 10 );
              done = true;
            }
          }
          else if( cr2 == '\0' )
          {
            done = true;
          }
        }
      }
    }
    if( getLength() > 0 )
    {
      this.setLength( getLength() );
    }
    else
    {
      return false;
    }
    return true;
  }
}
