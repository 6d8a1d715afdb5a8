/*
 * Base request that gives every subclass the same fixed validation result, timeout and retry
 * count.
 */
package com.tridium.xprotect.messages;

import com.tridium.ndriver.comm.NMessage;

public class XProtectReq
  extends NMessage
{

  public int validateResponse( NMessage msg )
    throws Exception
  {
    return 2;
  }

  public int getResponseTimeOut()
  {
    return 10000;
  }


  public int getRetryCount()
  {
    return 2;
  }
}
