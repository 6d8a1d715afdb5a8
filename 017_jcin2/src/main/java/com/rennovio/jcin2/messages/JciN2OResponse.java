package com.rennovio.jcin2.messages;

/**
 * A reply to an N2 Open request.
 */
public class JciN2OResponse
  extends JciN2Response
{
  /**
   * Checksum checks and nak decoding all happen in JciN2Response.
   */
  public JciN2OResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
  }
}
