// Stand-in for the host framework: the connector of a BACnet/SC node to its hub: the primary connection.
package com.tridium.bacnet.stack.link.sc;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHubConnector
  extends BComponent
{
  public static final Property primaryConnection = newProperty(0, new BHubInitiatingConnection(), null);

  public BHubInitiatingConnection getPrimaryConnection() { return (BHubInitiatingConnection)get(primaryConnection); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHubConnector.class);
}
