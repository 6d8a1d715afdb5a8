package com.rennovio.jcin2.messages;

/**
 * Cancels the signup of a point. Its data is the network point address.
 */
public class N2BCancelSignupMessage
  extends JciN2Message
{
  public N2BCancelSignupMessage(int address, int npt, int npa)
  {
    // The network point type goes in the subcommand and the point address in the data.
    super(address, N2B_CANCEL_SIGNUP, npt);
    this.npa = npa;
  }

  void writeBytes(JciN2OutputStream out)
  {
    out.writeByte(npa);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new JciN2BResponse(rcvdMsg);
  }

  private final int npa;
}
