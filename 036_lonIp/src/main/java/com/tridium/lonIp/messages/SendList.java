package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/*
 Wrapper class for address resolution: a time stamp followed by a list
 of IP address and port pairs.
 */

public class SendList extends LonIpMessage
{
  /**
   * This class is merely a convenience wrapper for a list of IP addresses
   * and port numbers.
   */
  public SendList()
  {
    // The constructor only sets the packet type; dateTime, ips and ports stay null until
    // fromInputStream fills them or the caller assigns them.
    packetType = 0x0006;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("dateTime=").append(dateTime).append("\n");
    // ips and ports are parallel arrays, so ports must be at least as long as ips. Pairs are
    // appended with no separator between them.
    for(int i=0; i<ips.length; i++)
    {
      sb.append(ips[i]).append(":").append(ports[i]);
    }

    return sb.toString();
  }
  /**
   *   Read a message of this type from the input stream
   *
   *        Parameters:
   *            in - Ip For Lonworks input stream
   */
  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    // The count is one unsigned byte, so a message carries at most 255 pairs.
    int numPairs = in.readUnsigned8();

    in.readUnsigned8();  // Padding byte
    in.readUnsigned16(); // Reserved field

    ips = new BIpAddress[numPairs];
    ports = new int[numPairs];

    for(int i=0; i<numPairs; i++)
    {
      ips[i]   = BIpAddress.fromInputStream(in);
      ports[i] = in.readUnsigned16();
      // Each pair is followed by two unused bytes, which are read and dropped so the next address
      // starts at the right offset.
      in.readUnsigned16();
    }
  }

  /**
   * Write the message to the output stream
   */
  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);

    int numPairs = ips.length;
    // A list longer than 255 entries does not fit this one-byte count, and the reader would see a
    // different number of pairs.
    out.writeUnsigned8(numPairs);
    out.writeUnsigned8(0);
    out.writeUnsigned16(0);

    for(int i=0; i<numPairs; i++)
    {
      ips[i].toOutputStream(out);
      out.writeUnsigned16(ports[i]);
      out.writeUnsigned16(0);
    }
  }

  public BDateTime dateTime;
  public BIpAddress[] ips;
  public int[] ports;
}
