package com.rennovio.jcin2.messages;

/**
 * Reads the value of a point. Its data is the network point address.
 */
public class N2BReadMessage
  extends JciN2Message
{
  public N2BReadMessage(int address, int npt, int npa)
  {
    // The network point type goes in the subcommand and the address in the data.
    super(address, N2B_READ, npt);
    this.npa = npa;
  }

  void writeBytes(JciN2OutputStream out)
  {
    out.writeByte(npa);
  }

  JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg)
  {
    return new N2BReadResponse(rcvdMsg);
  }

  private final int npa;
}
