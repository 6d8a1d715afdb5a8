package com.rennovio.jcin2.messages;

/**
 * Asks a device for its firmware version.
 */
public class N2OVersionMessage
  extends JciN2OMessage
{
  public N2OVersionMessage(int address)
  {
    super(address, N2O_VERSION, 0);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2OVersionResponse(rcvdMsg);
  }
}
