package com.tridium.lonIp.link;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.messages.LonIpMessage;

import java.net.InetAddress;

/**
 * A destination of a LON/IP send: an address and port, the channel member it stands for (if
 * any), and the next destination of the list.
 */
public class LonIpAddress
{
  private LonIpAddress(InetAddress inetAdr, int port)
  {
    this.inetAdr = inetAdr;
    this.port = port;
  }

  /** The member as this node reaches it. */
  public LonIpAddress(BChannelMember cm, BIpLonNetworkConfig cfg)
  {
    // The member's segment IP as this node's config sees it, with the member's unicast port.
    this(cm.getSegmentIp(cfg).getInetAddress(), cm.getIpUcPort());
    chanMem = cm;
  }

  public static LonIpAddress make(InetAddress inetAdr, int port) { return new LonIpAddress(inetAdr, port); }

  /**
   * Where a reply to the message goes: its sender, or the NAT address and port its extended NAT
   * header names.
   */
  public static LonIpAddress make(LonIpMessage msg)
  {
    InetAddress a = msg.getSrcAddress();
    int p = msg.getSrcPort();
    if (msg.hasExtendedNat)
    {
      // The default NAT address and a port of 0 each mean "not given", so the sender's own value
      // is kept.
      if (!msg.natAdr.equals(BIpAddress.DEFAULT)) a = msg.natAdr.getInetAddress();
      if (msg.ipPort != 0) p = msg.ipPort;
    }
    return new LonIpAddress(a, p);
  }

  /** A copy of this destination alone, followed by the tail. */
  public LonIpAddress copy(LonIpAddress tail)
  {
    // The copy takes the address, port and member but never the original's next.
    LonIpAddress c = new LonIpAddress(inetAdr, port);
    c.chanMem = chanMem;
    c.next = tail;
    return c;
  }

  /** Appends copies of the destinations of the list to the end of this list. */
  public void copyToNext(LonIpAddress list)
  {
    // Walks to the current end first, so the appended copies go after every existing destination.
    LonIpAddress end = this;
    while (end.next != null) end = end.next;
    for (LonIpAddress a = list; a != null; a = a.next)
    {
      end.next = a.copy(null);
      end = end.next;
    }
  }

  public String toString() { return inetAdr.getHostAddress() + ":" + port; }

  public InetAddress inetAdr;
  public int port;
  public LonIpAddress next;
  public BChannelMember chanMem;
}
