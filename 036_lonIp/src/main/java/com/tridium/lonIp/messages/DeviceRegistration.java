package com.tridium.lonIp.messages;

import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.enums.BIpLonCnFlagsEnum;
import com.tridium.lonIp.enums.BIpLonIpFlagsEnum;
import com.tridium.lonIp.enums.BIpLonNodeTypeEnum;
import com.tridium.lonIp.enums.BIpLonRouterTypeEnum;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

import com.tridium.lonworks.util.LonByteArrayUtil;

/**
 * A member's registration with the configuration server (type 3) or its device configuration
 * (type 113). Body: date/time (4), IP flags, router type, channel flags, node type (1 each), port
 * (2), reserved (2), IP address (4), channel membership and send list date/times (4 each),
 * configuration server address (4) and port (2), count of multicast addresses (1), reserved (1),
 * the multicast addresses and ports (4 + 2 each), the neuron id (6) and the name (length byte and
 * characters).
 */
public class DeviceRegistration
  extends LonIpMessage
{
  /**
   * With no type given, this is a registration (type 3).
   */
  public DeviceRegistration() { this(3); }

  public DeviceRegistration(int type) { packetType = type; }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    dateTime = BDateTime.fromInputStream(in);
    ipFlags = BIpLonIpFlagsEnum.makeValid(in.readUnsigned8());
    // The same masking and capping as in ChannelRouting: router type and channel flags to 0-3,
    // node type to at most 4.
    routerType = BIpLonRouterTypeEnum.make(in.readUnsigned8() & 3);
    cnFlags = BIpLonCnFlagsEnum.make(in.readUnsigned8() & 3);
    nodeType = BIpLonNodeTypeEnum.make(Math.min(in.readUnsigned8(), 4));
    ucIpPort = in.readUnsigned16();
    in.readUnsigned16();
    ucIpAdr = BIpAddress.fromInputStream(in);
    chanMembershipDt = BDateTime.fromInputStream(in);
    sendlistDt = BDateTime.fromInputStream(in);
    configServerIp = BIpAddress.fromInputStream(in);
    configServerPort = in.readUnsigned16();
    // One byte of multicast count, then one reserved byte. mcIps and mcPorts are parallel arrays.
    int n = in.readUnsigned8();
    in.readUnsigned8();
    mcIps = new BIpAddress[n];
    mcPorts = new int[n];
    for (int i = 0; i < n; i++)
    {
      mcIps[i] = BIpAddress.fromInputStream(in);
      mcPorts[i] = in.readUnsigned16();
    }
    id = in.readByteArray(6);
    // The name is a length byte followed by its characters.
    name = in.readString();
  }

  public void toOutputStream(LonOutputStream out)
  {
    dateTime.toOutputStream(out);
    out.writeUnsigned8(ipFlags.getOrdinal());
    out.writeUnsigned8(routerType.getOrdinal());
    out.writeUnsigned8(cnFlags.getOrdinal());
    out.writeUnsigned8(nodeType.getOrdinal());
    out.writeUnsigned16(ucIpPort);
    out.writeUnsigned16(0);
    ucIpAdr.toOutputStream(out);
    chanMembershipDt.toOutputStream(out);
    sendlistDt.toOutputStream(out);
    configServerIp.toOutputStream(out);
    out.writeUnsigned16(configServerPort);
    out.writeUnsigned8(mcIps.length);
    out.writeUnsigned8(0);
    for (int i = 0; i < mcIps.length; i++)
    {
      mcIps[i].toOutputStream(out);
      out.writeUnsigned16(mcPorts[i]);
    }
    // The neuron id is always padded or cut to 6 bytes on the wire.
    out.writeByteArray(java.util.Arrays.copyOf(id, 6));
    out.writeString(name);
  }

  public String toString()
  {
    // Any type other than 3 prints as a device configuration.
    return (packetType == 3 ? "registration" : "device configuration") + " of " + name + " " + ucIpAdr + ":" + ucIpPort
      + " neuron id " + LonByteArrayUtil.toString(id).replace(" ", "") + " " + nodeType + " " + routerType + " " + ipFlags + " " + cnFlags
      + " at " + dateTime.toString(null) + ", membership " + chanMembershipDt.toString(null)
      + ", config server " + configServerIp + ":" + configServerPort;
  }

  public BDateTime dateTime = BDateTime.DEFAULT;
  public BIpLonIpFlagsEnum ipFlags = LonIp.NIAGARA_IP_FLAG;
  public BIpLonRouterTypeEnum routerType = LonIp.NIAGARA_ROUTER_TYPE;
  public BIpLonCnFlagsEnum cnFlags = LonIp.NIAGARA_FLAG;
  public BIpLonNodeTypeEnum nodeType = LonIp.NIAGARA_NODE_TYPE;
  public int ucIpPort;
  public BIpAddress ucIpAdr = BIpAddress.DEFAULT;
  public BDateTime chanMembershipDt = BDateTime.DEFAULT;
  public BDateTime sendlistDt = BDateTime.DEFAULT;
  public BIpAddress configServerIp = BIpAddress.DEFAULT;
  public int configServerPort;
  public BIpAddress[] mcIps = new BIpAddress[0];
  public int[] mcPorts = new int[0];
  /** The neuron id. */
  public byte[] id = new byte[6];
  public String name = "";
}
