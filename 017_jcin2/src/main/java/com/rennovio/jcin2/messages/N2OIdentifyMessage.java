package com.rennovio.jcin2.messages;

/**
 * Asks a device for its device code; a device that reset answers only this until identified.
 */
public class N2OIdentifyMessage
  extends JciN2OMessage
{
  public N2OIdentifyMessage(int address)
  {
    super(address, N2O_IDENTIFY, 0);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    // Read as N2OIdentifyResponse, whose first byte is the device code.
    return new N2OIdentifyResponse(rcvdMsg);
  }
}
