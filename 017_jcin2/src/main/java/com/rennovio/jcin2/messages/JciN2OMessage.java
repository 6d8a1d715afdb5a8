package com.rennovio.jcin2.messages;

/**
 * A request to an N2 Open device.
 */
public abstract class JciN2OMessage
  extends JciN2Message
{
  public JciN2OMessage(int address, int command, int subcommand)
  {
    super(address, command, subcommand);
  }

  /**
   * N2 Open requests without a typed reply get a plain JciN2OResponse; subclasses override this.
   */
  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new JciN2OResponse(rcvdMsg);
  }
}
