package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * A request to a member or the configuration server: status (96), device configuration (99),
 * channel membership (100), send list (102) or channel routing (104). Body: date/time (4),
 * request id (2), flags (1, bit 0: clear the statistics), reserved (1), the member's IP address
 * (4) and port (2), reserved (2).
 */
public class RequestMessage
  extends LonIpMessage
{
  public RequestMessage(int type) { this(type, BDateTime.DEFAULT); }

  /** A request for what changed since the date/time. */
  public RequestMessage(int type, BDateTime dateTime)
  {
    packetType = type;
    this.dateTime = dateTime;
    requestId = nextRequestId();
  }

  private static synchronized int nextRequestId()
  {
    lastId = (lastId + 1) & 0xffff;
    return lastId;
  }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    requestId = in.readUnsigned16();
    clear = (in.readUnsigned8() & 1) != 0;
    in.readUnsigned8();
    ipAddress = BIpAddress.fromInputStream(in);
    ipUcPort = in.readUnsigned16();
    in.readUnsigned16();
  }

  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);
    out.writeUnsigned16(requestId);
    out.writeUnsigned8(clear ? 1 : 0);
    out.writeUnsigned8(0);
    ipAddress.toOutputStream(out);
    out.writeUnsigned16(ipUcPort);
    out.writeUnsigned16(0);
  }

  public String toString()
  {
    return "request type=" + packetType + " id=" + requestId + " since=" + dateTime.toString(null) + (clear ? " clear" : "")
      + " for " + ipAddress + ":" + ipUcPort;
  }

  private static int lastId;

  public BDateTime dateTime;
  public int requestId;
  public boolean clear;
  public BIpAddress ipAddress = BIpAddress.DEFAULT;
  /** 0: any port. */
  public int ipUcPort;
}
