package com.rennovio.jcin2.messages;

/**
 * Reads the value of a point and signs it up, so the device reports its changes in ping replies. Its data is the network point address.
 */
public class N2BReadWithSignupMessage
  extends JciN2Message
{
  public N2BReadWithSignupMessage(int address, int npt, int npa)
  {
    // The network point type goes in the subcommand; the point to sign up is named by its address
    // in the data.
    super(address, N2B_READ_SIGNUP, npt);
    this.npa = npa;
  }

  void writeBytes(JciN2OutputStream out)
  {
    out.writeByte(npa);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2BReadWithSignupResponse(rcvdMsg);
  }

  private final int npa;
}
