package com.rennovio.jcin2.messages;

/**
 * The reply to a version request: 4 bytes, each a character of the version (7 characters as they are from a device of code 16).
 */
public class N2OVersionResponse
  extends JciN2OResponse
{
  public N2OVersionResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
