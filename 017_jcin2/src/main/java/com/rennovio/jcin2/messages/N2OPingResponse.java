package com.rennovio.jcin2.messages;

/**
 * The reply to a ping: one record per object that changed state (object type, object number as
 * on the wire, status byte, value as N2OReadMessage reads it), or no data when nothing changed.
 */
public class N2OPingResponse
  extends JciN2OResponse
{
  public N2OPingResponse(JciN2ReceivedMessage rcvdMsg)
  {
    super(rcvdMsg);
    // An error or an ack without data does not count as a change of state.
    cos = !isError() && getIn().available() > 0;
  }

  public boolean isCOS() { return cos; }

  /** Reads past the status and value of a record of the object type. */
  public void skipValue(int objectType)
  {
    // One status byte plus the value; the binaries 2 and 4 skip only the status byte.
    for (int n = 1 + N2OReadMessage.valueBytes(objectType); n > 0; n--) getIn().readByte();
  }

  private final boolean cos;
}
