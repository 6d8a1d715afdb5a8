package com.rennovio.jcin2.messages;

/**
 * The reply to an N2B ping when values changed: an invoke id (acknowledged with N2BCOSAckMessage),
 * then one record per changed point: network point type, network point address, and the value as
 * N2BReadResponse holds it.
 */
public class N2BPingResponse
  extends N2BReadResponse
{
  public N2BPingResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
    // The invoke id comes before the records, so the first record starts right after it.
    invokeId = getIn().readByte();
    next = getIn().position();
  }

  public int getInvokeId() { return invokeId; }

  /** Moves to the next record; false when there is none. */
  public boolean next()
  {
    JciN2InputStream in = getIn();
    in.position(next);
    if (in.available() <= 0) return false;
    npt = in.readByte();
    npa = in.readByte();
    valueStart = in.position();
    // Positions count hex characters, two per byte: a float record's status and value span 10. A
    // type of unknown kind is taken to hold only its status byte.
    next = valueStart + 2 * (1 + valueBytes(npt));
    return true;
  }

  public int getNetworkPointType() { return npt; }

  public int getNetworkPointAddress() { return npa; }

  private final int invokeId;
  private int next;
  private int npt;
  private int npa;
}
