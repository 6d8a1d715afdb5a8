package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.messages.LonIpMessage;

import java.net.InetAddress;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * The traffic counts of a LON/IP node since they were last cleared. On the wire (a statistics
 * response): seconds since cleared, the date/time cleared, the channel member count, then packets,
 * bytes and data packets sent and the same received (4 bytes each).
 */
public class Statistics
{
  /**
   * Counters are synchronized because sends and receives update them alongside serialization.
   */
  public synchronized void receivedMsg(LonIpMessage msg, InetAddress from, int len)
  {
    rcvPackets++;
    rcvBytes += len;
    if (msg.isDataMessage()) rcvData++;
  }

  public synchronized void sentMsg(LonIpMessage msg, InetAddress to, int len)
  {
    sentPackets++;
    sentBytes += len;
    if (msg.isDataMessage()) sentData++;
  }

  /** Takes the figures of the whole channel: its member count and the time since clearing. */
  public synchronized void updateGlobalStats(BIpChannel ipChan)
  {
    members = ipChan.getMemberTable().getChannelMembers().length;
    // Whole seconds since this object was made, rounded down: 2999 ms gives 2.
    seconds = (System.currentTimeMillis() - clearedMillis) / 1000;
  }

  public synchronized void toOutputStream(LonOutputStream out)
  {
    // The field order must match fromInputStream and the layout in the class comment.
    out.writeUnsigned32(seconds);
    cleared.toOutputStream(out);
    out.writeUnsigned32(members);
    out.writeUnsigned32(sentPackets);
    out.writeUnsigned32(sentBytes);
    out.writeUnsigned32(sentData);
    out.writeUnsigned32(rcvPackets);
    out.writeUnsigned32(rcvBytes);
    out.writeUnsigned32(rcvData);
  }

  public synchronized void fromInputStream(LonInputStream in) throws LonException
  {
    // A decoded copy holds the peer's figures. updateGlobalStats would overwrite seconds and
    // members with local ones.
    seconds = in.readUnsigned32();
    cleared = BDateTime.fromInputStream(in);
    members = in.readUnsigned32();
    sentPackets = in.readUnsigned32();
    sentBytes = in.readUnsigned32();
    sentData = in.readUnsigned32();
    rcvPackets = in.readUnsigned32();
    rcvBytes = in.readUnsigned32();
    rcvData = in.readUnsigned32();
  }

  public synchronized String toString()
  {
    return "cleared " + cleared.toString(null) + " (" + seconds + " s), members " + members
      + ", sent " + sentPackets + " packets (" + sentData + " data, " + sentBytes + " bytes)"
      + ", received " + rcvPackets + " packets (" + rcvData + " data, " + rcvBytes + " bytes)";
  }

  /**
   * The clearing time is fixed when the object is made, so seconds counts from construction.
   */
  private final long clearedMillis = System.currentTimeMillis();
  private BDateTime cleared = BDateTime.make();
  private long seconds;
  private long members;
  private long sentPackets;
  private long sentBytes;
  private long sentData;
  private long rcvPackets;
  private long rcvBytes;
  private long rcvData;
}
