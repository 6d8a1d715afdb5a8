// Stand-in for the host framework: a thing a discovery found (a leaf or a group of them).
package com.tridium.ndriver.discover;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINDiscoveryObject
  extends BInterface
{
  /** The slot name the discovery job gives it. */
  String getDiscoveryName();

  Type TYPE = Sys.loadType(BINDiscoveryObject.class);
}
