package com.rennovio.jcin2.messages;

/**
 * A reply to an N2B request.
 */
public class JciN2BResponse
  extends JciN2Response
{
  /**
   * Reads like any JciN2Response; the subclass only gives N2B replies a type of their own.
   */
  public JciN2BResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
