// Stand-in for the host framework: a space a fox session carries on its client side, set up when the
// session connects and cleaned up when it closes.
package com.tridium.fox.sys;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFoxProxySpace
  extends BInterface
{
  void init(BFoxSession session) throws Exception;

  void cleanup(BFoxSession session) throws Exception;

  Type TYPE = Sys.loadType(BIFoxProxySpace.class);
}
