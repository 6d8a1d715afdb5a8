package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * The answer to a packet that needs no data back (type 7). Body: date/time (4), ack type (1: 0 ok,
 * 1 fixed, 2 bad message, 3 can't comply, 4 device refused, 5 not supported), reserved (1), the id
 * of the request answered (2).
 */
public class Acknowledge
  extends LonIpMessage
{
  public Acknowledge() { packetType = 7; }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    ackType = in.readUnsigned8();
    // Reserved byte, skipped on read and written as 0.
    in.readUnsigned8();
    requestId = in.readUnsigned16();
  }

  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);
    out.writeUnsigned8(ackType);
    out.writeUnsigned8(0);
    out.writeUnsigned16(requestId);
  }

  public String toString() { return "ack type=" + ackType + " request=" + requestId + " at " + dateTime.toString(null); }

  /**
   * Stays the default date/time until a decode or the sender sets it.
   */
  public BDateTime dateTime = BDateTime.DEFAULT;
  public int ackType;
  public int requestId;
}
