package com.rennovio.jcin2.messages;

/**
 * Polls a device for its changes of state; cos (sub command 1) acknowledges the changes of the
 * last reply, so the device leaves them out from now on.
 */
public class N2OPingMessage
  extends JciN2OMessage
{
  public N2OPingMessage(int address, boolean cos)
  {
    // Subcommand 1 acknowledges the last reply's changes; 0 only polls.
    super(address, N2O_PING, cos ? 1 : 0);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2OPingResponse(rcvdMsg);
  }
}
