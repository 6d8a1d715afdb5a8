package com.rennovio.jcin2.messages;

/**
 * Polls an N2B device for the changed values of the points signed up; cos is sub command 1. The
 * reply is a plain ack when nothing changed, else an N2BPingResponse.
 */
public class N2BPingMessage
  extends JciN2Message
{
  public N2BPingMessage(int address, boolean cos)
  {
    super(address, N2B_PING, cos ? 1 : 0);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    JciN2BResponse r = new JciN2BResponse(rcvdMsg);
    // Parses the frame once to see whether it has data; only an ack with data is parsed again as a
    // ping response.
    return r.isError() || r.getIn().available() == 0 ? r : new N2BPingResponse(rcvdMsg);
  }
}
