package com.tridium.lonIp.util;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.datatypes.BMemberTable;
import com.tridium.lonIp.enums.BIpLonRouterTypeEnum;
import com.tridium.lonIp.link.LonIpAddress;
import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonIp.messages.LonIp;
import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonworks.datatypes.BLonRouteTable;
import com.tridium.lonworks.loncomm.NAppBuffer;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.lonworks.enums.BLonRepeatTimer;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Context;

/**
  LonIp Network Address Table

  <P>
  This class manages the remote address table.  It provides the mapping
  from Lon destination addresses back to the IP addresses of the channel
  members.  Broadcast sends, and sends to addresses not yet in the table,
  are given the list of all non-local members, which is passed along with
  the send request to the link layer.
 **/

public class LonIpAddressManager implements LonIp
{
  public LonIpAddressManager(BLonNetwork lonworks, LonIpLinkLayer link)
  {
    this.lonworks = lonworks;

    ipChan    = (BIpChannel)lonworks.get("ipChannel");
    netCfg    = ipChan.getNetworkConfig();
    memTab    = ipChan.getMemberTable();

    ((BIpChannel)lonworks.get("ipChannel")).registerAddressManager(this);
  }

  /**
   * Called when a response message is received.  If the request went out
   * on the broadcast list, the responding member is learned for the
   * destination address.
   */
  synchronized public void receivedResponseMessage(LonIpMessage ipMsg, int tag)
  {
    // The responder is learned only while the last send went out on the broadcast list and the tag
    // matches. It is stored with the repeaters appended, so later sends reach it directly.
    if((state == USED_BCAST) && (this.tag==tag))
    {
      BChannelMember cm = memTab.findEntry(ipMsg.getSrcAddress(), ipMsg.getSrcPort());
      LonIpAddress adr = new LonIpAddress(cm, netCfg);

      adr.copyToNext(repeats);
      adrHash.put(sndAdr, adr);
    }
    // The held message is released only on a matching tag, but the state becomes RCV_RESP for any
    // response.
    if((this.tag==tag) &&
       (ipMsgHold != null))
    {
      ipMsgHold.responseReceived();
      ipMsgHold = null;
    }
    state = RCV_RESP;
  }

  /**
   * State of the last send, used when the response arrives
   */
  int state = WAIT;
  int tag;
  LonAddress sndAdr;

  /**
   * To be called when sending a message
   */
  synchronized public void getSendList(LonIpMessage ipMsg, NAppBuffer appBuf)
  {
    if(staleSend)
      updateSendLists();

    // An entry used by the previous send that got no reply in time (state still USED_HASH) is
    // dropped, so the next send to that address falls back to the broadcast list.
    if(state == USED_HASH)
      adrHash.remove(sndAdr);
    LonAddress adr = appBuf.getDestAddress();

    switch(adr.getAddressType())
    {
      // These address types always use the broadcast list
      case 0:
      // These address types always get the full list of non-local members, whatever the hash
      // holds.
      case 3:
      case 126:
        state = WAIT;
        ipMsg.sendList = bcast;
        break;

      default:
        tag = appBuf.getTag();
        boolean expectReply = false;
        // Retry and repeat settings are copied only for requests; a response keeps the message
        // defaults.
        if(!appBuf.isResp())
        {
          BLonRepeatTimer tmr = null;
          switch(appBuf.getServiceType().getOrdinal())
          {
            // Ordinals 0 and 3 expect a reply and use the transmit timer. Ordinal 1 uses the
            // repeat timer with no reply expected.
            case 0:
            case 3:
              expectReply = true;
              tmr = appBuf.getTransmitTimer();
            break;

            case 1:
              tmr = appBuf.getRepeatTimer();
            break;

            default:
            break;
          }
          if(tmr != null)
          {
            ipMsg.retries = appBuf.getRetryCount();
            ipMsg.repeatTime = tmr.getTime();
          }
        }
        LonIpAddress ip;
        boolean gotEntry = ((ip = adrHash.get(adr)) != null);
        sndAdr =adr;
        if(gotEntry)
        {
          // A known entry that expects no reply resets to WAIT, so it is never removed for lack of
          // a response.
          state = (expectReply)?USED_HASH:WAIT;
          ipMsg.sendList = ip;
        }
        else
        {
          state = USED_BCAST;
          ipMsg.sendList = bcast;
        }
        if(expectReply)
        {
          ipMsgHold = ipMsg;
        }
      break;
    }
  }

  LonIpMessage ipMsgHold = null;

  /**
   * This Lon address table is a list of all the necessary destinations
   * for an application broadcast message.
   */
  LonIpAddress bcast;
  LonIpAddress repeats;
  Hashtable<LonAddress, LonIpAddress> adrHash;

  /**
   * Called when the table (memTab) is adjusted.
   */
  public void memberChanged(Context cx)
  {
    // This only marks the lists stale; they are rebuilt lazily on the next getSendList.
    staleSend = true;
  }

  /**
   * Rebuilds the broadcast list, the repeater list and the address hash
   * from the member table.
   */
  private void updateSendLists()
  {
    BChannelMember m[] = memTab.getChannelMembers();
    int maxSubnet = 1;
    int maxGroup = 0;
    LonIpAddress list = null;
    LonIpAddress rptList = null;
    Hashtable<LonAddress, LonIpAddress> hash = new Hashtable<LonAddress, LonIpAddress>(64);

    //
    // put all the bridges and repeaters in the repeats list
    //
    for(int i=0; i<m.length; i++)
    {
      BIpLonRouterTypeEnum t = m[i].getRouterType();
      if((t == BIpLonRouterTypeEnum.Bridge)||
         (t == BIpLonRouterTypeEnum.Repeater))
      {
        // Bridges and repeaters are collected even when local, and are appended to every hash
        // entry.
        LonIpAddress ip = new LonIpAddress(m[i], netCfg);
        ip.next = rptList;
        rptList = ip;
      }
    }

    for(int i=0; i<m.length; i++)
    {
      // Local members are left out of both the broadcast list and the hash.
      if(netCfg.isLocal(m[i]))
        continue;
      maxSubnet = findMax(m[i].getSubnetMask(), maxSubnet);
      maxGroup = findMax(m[i].getGroupMask(), maxGroup);

      LonIpAddress ip = new LonIpAddress(m[i], netCfg);
      ip.next = list; list = ip;

      // Each member is keyed by both its subnet/node and its Neuron ID, each with its own copy of
      // the list, so changing one entry leaves the other alone.
      hash.put(m[i].getSubnetNode(), ip.copy(rptList));
      ((Hashtable)hash).put(m[i].getNeuronId(), ip.copy(rptList));
    }
    // The new lists are built without the lock and swapped in together, so getSendList never sees
    // a half-built set.
    synchronized(this)
    {
      bcast = list;
      staleSend = false;
      adrHash  = hash;
      repeats  = rptList;
    }
  }

  private int findMax(BLonRouteTable routeTable, int max)
  {
    // This returns the highest index below 255 whose flag is clear, starting from the current max.
    // If no flag from max to 254 is clear, max comes back unchanged.
    for(int i=max; i<255; i++)
      if(!routeTable.getFlag(i))
        max = i;
    return max;
  }

  public void spy(SpyWriter out) throws Exception
  {
    out.startProps();
      out.trTitle("sendlist", 1);
      out.prop("bcast", ipToString(bcast));
      out.prop("repeats", ipToString(repeats));
    out.endProps();

    out.startProps();
      out.trTitle("adrHash", 1);
      // Spy can run before any send, so the hash is built here on first use.
      if(adrHash == null)
        updateSendLists();

      Enumeration<LonAddress> e = adrHash.keys();
      while(e.hasMoreElements())
      {
        LonAddress adr = e.nextElement();
        LonIpAddress ipAdr = adrHash.get(adr);
        out.prop(adr, ipToString(ipAdr));
      }
    out.endProps();
  }

  private String ipToString(LonIpAddress ip)
  {
    StringBuilder sb = new StringBuilder();
    while(ip != null){
      sb.append(ip).append(", ");
      ip = ip.next;
    }
    return sb.toString();
  }

  boolean staleSend = true;
  private BLonNetwork lonworks;
  private BIpChannel ipChan;
  private BIpLonNetworkConfig netCfg;
  private BMemberTable memTab;

  private static final int WAIT      = 0;
  private static final int USED_HASH = 1;
  private static final int USED_BCAST = 2;
  private static final int RCV_RESP  = 3;
}
