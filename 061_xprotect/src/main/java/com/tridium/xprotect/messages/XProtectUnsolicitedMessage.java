package com.tridium.xprotect.messages;

import java.io.InputStream;

/**
 * This class is used to handle messages received from an external source
 * without a request having been sent by the driver.
 *
 */
public class XProtectUnsolicitedMessage
  extends XProtectRsp
{


  public XProtectUnsolicitedMessage()
  {

  }

  public XProtectUnsolicitedMessage( InputStream ins )
  {
    in = ins;
  }

  public boolean isResponse()
  {
    return false;
  }

  public void fromInputStream( InputStream in )
    throws Exception
  {
    // Reads only the bytes available now, so on a fully buffered frame this copies the whole
    // remainder.
    byte data[] = new byte[in.available()];
    try
    {
      in.read( data );
    }
    catch( Exception e )
    {
      // read errors are ignored
    }
    response = data;
  }


  public byte[] getResponseData()
  {
    return response;
  }

  byte[] response;
  /**
   * Set by the constructor; the factory passes it back into fromInputStream.
   */
  public InputStream in;
}
