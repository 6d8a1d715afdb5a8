// Stand-in for the host framework: a connection a BACnet/SC node opens to the hub at hubUriAddress.
package com.tridium.bacnet.stack.link.sc;

import javax.baja.net.BInternetAddress;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHubInitiatingConnection
  extends BComponent
{
  public static final Property hubUriAddress = newProperty(0, new BInternetAddress("", -1), null);

  public BInternetAddress getHubUriAddress() { return (BInternetAddress)get(hubUriAddress); }
  public void setHubUriAddress(BInternetAddress v) { set(hubUriAddress, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHubInitiatingConnection.class);
}
