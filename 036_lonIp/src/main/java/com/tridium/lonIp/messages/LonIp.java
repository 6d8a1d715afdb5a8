package com.tridium.lonIp.messages;

import com.tridium.lonIp.enums.BIpLonCnFlagsEnum;
import com.tridium.lonIp.enums.BIpLonIpFlagsEnum;
import com.tridium.lonIp.enums.BIpLonNodeTypeEnum;
import com.tridium.lonIp.enums.BIpLonRouterTypeEnum;

/**
 * Constants of the LON/IP channel: how this station describes itself as a channel member.
 */
public interface LonIp
{
  /** It talks UDP. */
  BIpLonIpFlagsEnum NIAGARA_IP_FLAG = BIpLonIpFlagsEnum.Udp;
  /** It forwards by its configured tables. */
  BIpLonRouterTypeEnum NIAGARA_ROUTER_TYPE = BIpLonRouterTypeEnum.Configured;
  /** No channel flags. */
  BIpLonCnFlagsEnum NIAGARA_FLAG = BIpLonCnFlagsEnum.none;
  /** A node on the IP channel. */
  BIpLonNodeTypeEnum NIAGARA_NODE_TYPE = BIpLonNodeTypeEnum.IpChannelNode;
}
