package com.rennovio.jcin2.messages;

/**
 * The reply to an N2B read: the point's status byte (bit 0x01: unreliable), then its value:
 * a float for network point types 1, 3 and 5, an enum (int) for 2, 4 and 6, a boolean byte for 7.
 */
public class N2BReadResponse
  extends JciN2BResponse
{
  public N2BReadResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
    // Marks where the status byte starts; N2BPingResponse moves this mark for each record.
    valueStart = getIn().position();
  }

  /** The stream at the status byte of the value; each point that reads the value calls it first. */
  public JciN2InputStream getN2BIn()
  {
    getIn().position(valueStart);
    return getIn();
  }

  /**
   * Consumes the status byte, so call it after getN2BIn and before reading the value.
   */
  public boolean isReliable() { return (getIn().readByte() & 0x01) == 0; }

  public float readFloat() { return getIn().readFloat(); }

  public int readEnum() { return getIn().readInt(); }

  public boolean readBoolean() { return getIn().readByte() != 0; }

  /** The bytes of a value of the network point type. */
  static int valueBytes(int npt)
  {
    switch (npt)
    {
      case 1: case 2: case 3: case 4: case 5: case 6: return 4;
      case 7: return 1;
      // Unknown types have no value bytes.
      default: return 0;
    }
  }

  int valueStart;
}
