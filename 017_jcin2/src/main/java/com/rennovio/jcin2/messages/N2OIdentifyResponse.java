package com.rennovio.jcin2.messages;

/**
 * The reply to an identify: its first byte is the device code.
 */
public class N2OIdentifyResponse
  extends JciN2OResponse
{
  public N2OIdentifyResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
