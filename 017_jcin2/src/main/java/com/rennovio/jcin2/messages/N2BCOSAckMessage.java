package com.rennovio.jcin2.messages;

/**
 * Acknowledges the changes of the ping reply with the invoke id; the device then drops them.
 */
public class N2BCOSAckMessage
  extends JciN2Message
{
  public N2BCOSAckMessage(int address, int invokeId)
  {
    super(address, N2B_COS_ACK, 0);
    this.invokeId = invokeId;
  }

  void writeBytes(JciN2OutputStream out)
  {
    // The invoke id comes from the ping reply being acknowledged; only its low byte is sent.
    out.writeByte(invokeId);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new JciN2BResponse(rcvdMsg);
  }

  private final int invokeId;
}
