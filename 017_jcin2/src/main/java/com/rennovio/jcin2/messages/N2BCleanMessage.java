package com.rennovio.jcin2.messages;

/**
 * Clears a device's signups and the changes it holds, as a device coming online starts afresh.
 */
public class N2BCleanMessage
  extends JciN2Message
{
  public N2BCleanMessage(int address)
  {
    super(address, N2B_CLEAN, 0);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    // Replies are read as JciN2BResponse, as with the other N2B requests.
    return new JciN2BResponse(rcvdMsg);
  }
}
