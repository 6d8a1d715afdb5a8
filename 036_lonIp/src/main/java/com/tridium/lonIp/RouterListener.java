package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonworks.loncomm.NAppBuffer;
import com.tridium.lonworks.loncomm.NLonComm;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.enums.BLonServiceType;

/**
 * Answers the router requests (router escape, code 0x7d) that reach the station's own node: its
 * channel member's forwarding masks, sub-command 1 the subnets and 2 the groups. The response
 * (0x3d) holds the sub-command and the 32-byte mask; an unknown sub-command fails (0x1d).
 */
public class RouterListener
{
  public RouterListener(LonIpLinkLayer link, NLonComm lonComm, BLonNetwork lonworks)
  {
    this.link = link;
    this.lonworks = lonworks;
  }

  /** True when the message was a router request and has been handled. */
  public boolean receiveLonMessage(NAppBuffer appBuf)
  {
    if (appBuf.isResponse() || appBuf.getMessageCode() != 0x7d) return false;
    byte[] data = appBuf.getData();
    // The local member can be null, and then no sub-command finds a mask.
    BChannelMember me = ((BIpChannel)lonworks.get("ipChannel")).getLocalMember();
    byte[] mask = null;
    // Only sub-commands 1 and 2 give a mask. An empty request or any other sub-command leaves it
    // null.
    if (me != null && data.length > 0 && data[0] == 1) mask = me.getSubnetMask().getByteArrayCopy();
    if (me != null && data.length > 0 && data[0] == 2) mask = me.getGroupMask().getByteArrayCopy();
    // A router escape that is not a request is consumed without an answer.
    if (appBuf.getServiceType() != BLonServiceType.request) return true;
    if (mask == null)
    {
      link.sendResponse(appBuf, new LonMessage(0x1d));
      return true;
    }
    byte[] resp = new byte[33];
    // data[0] exists here, because the mask is only set when data is not empty.
    resp[0] = data[0];
    // Only the first 32 bytes of the mask go into the response.
    System.arraycopy(mask, 0, resp, 1, 32);
    link.sendResponse(appBuf, new LonMessage(0x3d, resp));
    return true;
  }

  private final LonIpLinkLayer link;
  private final BLonNetwork lonworks;
}
