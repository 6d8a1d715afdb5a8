package com.rennovio.jcin2.messages;

/**
 * The reply to a read: the object's status byte, then its value (see N2OReadMessage).
 */
public class N2OReadResponse
  extends JciN2OResponse
{
  public N2OReadResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
