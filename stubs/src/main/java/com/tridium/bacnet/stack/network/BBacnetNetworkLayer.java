// Stand-in for the host framework: the network layer of a BACnet stack: its network ports, the
// BACnet/IP port (ipPort) first; ports are numbered from 1 in that order.
package com.tridium.bacnet.stack.network;

import com.tridium.bacnet.stack.link.ip.BBacnetIpLinkLayer;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNetworkLayer
  extends BComponent
{
  public static final Property ipPort = newProperty(0, new BNetworkPort(new BBacnetIpLinkLayer()), null);

  public BNetworkPort getIpPort() { return (BNetworkPort)get(ipPort); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNetworkLayer.class);

  public BNetworkPort[] getPorts() { return getChildren(BNetworkPort.class); }

  /** The port of the number (1 is ipPort), or null. */
  public BNetworkPort getPortById(int id)
  {
    BNetworkPort[] ports = getPorts();
    return id >= 1 && id <= ports.length ? ports[id - 1] : null;
  }

  /** The enabled port of the address's network number, else the BACnet/IP port. */
  public BNetworkPort getPortFor(BBacnetAddress address)
  {
    for (BNetworkPort p : getPorts())
      if (p.getEnabled() && p.getNetworkNumber() != 0 && p.getNetworkNumber() == address.getNetworkNumber()) return p;
    return getIpPort();
  }
}
