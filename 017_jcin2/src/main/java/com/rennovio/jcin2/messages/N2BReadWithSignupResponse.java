package com.rennovio.jcin2.messages;

/**
 * The reply to a read with signup: the point's value as for a read.
 */
public class N2BReadWithSignupResponse
  extends N2BReadResponse
{
  public N2BReadWithSignupResponse(JciN2ReceivedMessage rcvdMsg)
  {
    // The layout is the same as a read reply, so N2BReadResponse does all the parsing.
    super(rcvdMsg);
  }
}
