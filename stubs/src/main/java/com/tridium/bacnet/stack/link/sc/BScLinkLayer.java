// Stand-in for the host framework: the BACnet Secure Connect link settings: the connector to the
// hub (the stand-in carries no BACnet/SC traffic).
package com.tridium.bacnet.stack.link.sc;

import com.tridium.bacnet.stack.link.BBacnetLinkLayer;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScLinkLayer
  extends BBacnetLinkLayer
{
  public static final Property hubConnector = newProperty(0, new BHubConnector(), null);

  public BHubConnector getHubConnector() { return (BHubConnector)get(hubConnector); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScLinkLayer.class);
}
