// Stand-in for the host framework: the data link of a BACnet network port; a link kind that the
// stand-in does not carry refuses to send.
package com.tridium.bacnet.stack.link;

import com.tridium.bacnet.stack.network.BNetworkPort;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetLinkLayer
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetLinkLayer.class);

  public BNetworkPort getPort() { return getParent() instanceof BNetworkPort ? (BNetworkPort)getParent() : null; }

  /** Sends an NPDU to the MAC address of the destination. */
  public void send(byte[] npdu, BBacnetAddress dest) throws BacnetException
  {
    throw new BacnetException(getType().getTypeName() + " does not carry BACnet messages in this stand-in");
  }

  /** An NPDU came in from the MAC address: the port hands its APDU on. */
  protected void receive(byte[] npdu, byte[] sourceMac)
  {
    BNetworkPort port = getPort();
    if (port != null) port.receive(npdu, sourceMac);
  }
}
