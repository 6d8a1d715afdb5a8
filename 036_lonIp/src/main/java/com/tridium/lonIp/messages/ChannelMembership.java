package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * The members of the channel (type 4). Body: date/time (4), send list date/time (4), count (2),
 * reserved (2), then a member each: IP address (4), port (2), reserved (2), routing date/time (4).
 */
public class ChannelMembership
  extends LonIpMessage
{
  public ChannelMembership() { packetType = 4; }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    sendlistDt = BDateTime.fromInputStream(in);
    // A two-byte count, followed by two reserved bytes.
    int n = in.readUnsigned16();
    in.readUnsigned16();
    // The three arrays run in parallel, one entry per member, and all have the same length.
    ips = new BIpAddress[n];
    ports = new int[n];
    chanRouteTime = new BDateTime[n];
    for (int i = 0; i < n; i++)
    {
      ips[i] = BIpAddress.fromInputStream(in);
      ports[i] = in.readUnsigned16();
      in.readUnsigned16();
      chanRouteTime[i] = BDateTime.fromInputStream(in);
    }
  }

  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);
    sendlistDt.toOutputStream(out);
    // ips sets the count, so ports and chanRouteTime must hold at least as many entries.
    out.writeUnsigned16(ips.length);
    out.writeUnsigned16(0);
    for (int i = 0; i < ips.length; i++)
    {
      ips[i].toOutputStream(out);
      out.writeUnsigned16(ports[i]);
      // Reserved after each port, written as 0 to match the two bytes skipped on read.
      out.writeUnsigned16(0);
      chanRouteTime[i].toOutputStream(out);
    }
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("membership at ").append(dateTime.toString(null)).append(", send list ").append(sendlistDt.toString(null));
    for (int i = 0; i < ips.length; i++) sb.append("\n  ").append(ips[i]).append(':').append(ports[i]).append(" routes ").append(chanRouteTime[i].toString(null));
    return sb.toString();
  }

  public BDateTime dateTime = BDateTime.DEFAULT;
  public BDateTime sendlistDt = BDateTime.DEFAULT;
  public BIpAddress[] ips = new BIpAddress[0];
  public int[] ports = new int[0];
  public BDateTime[] chanRouteTime = new BDateTime[0];
}
