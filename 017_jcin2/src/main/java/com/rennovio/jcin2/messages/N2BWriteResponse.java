package com.rennovio.jcin2.messages;

/**
 * The reply to an N2B write.
 */
public class N2BWriteResponse
  extends JciN2BResponse
{
  public N2BWriteResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
