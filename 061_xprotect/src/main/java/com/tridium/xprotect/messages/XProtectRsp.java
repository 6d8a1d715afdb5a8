/*
 * Base response type that reports itself as a response with the fixed tag "Unsolicited".
 * Subclasses must override fromInputStream, because this version always throws.
 */
package com.tridium.xprotect.messages;

import com.tridium.ndriver.comm.NMessage;

import java.io.InputStream;

import javax.baja.sys.BajaRuntimeException;

public class XProtectRsp
  extends NMessage
{

  public void fromInputStream( InputStream in )
    throws Exception
  {
    throw new BajaRuntimeException( "fromInputStream is not implemented" );
  }

  public Object getTag()
  {
    //this is known and expected
    return "Unsolicited";
  }


  public int validateResponse( NMessage msg )
    throws Exception
  {
    return 2;
  }

  public boolean isResponse()
  {
    return true;
  }
}
