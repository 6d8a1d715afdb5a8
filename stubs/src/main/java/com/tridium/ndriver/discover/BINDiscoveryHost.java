// Stand-in for the host framework: a component that can discover things for a discovery job.
package com.tridium.ndriver.discover;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINDiscoveryHost
  extends BInterface
{
  BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception;

  Type TYPE = Sys.loadType(BINDiscoveryHost.class);
}
