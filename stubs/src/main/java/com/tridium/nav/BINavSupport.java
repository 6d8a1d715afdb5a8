// Stand-in for the host framework: the client's navigation support (tree refreshes); none is
// installed in a station.
package com.tridium.nav;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINavSupport
  extends BInterface
{
  /** Whether the tree under the node is being refreshed. */
  boolean performingRefresh(BINavNode node);

  /** The installed support, or null. */
  static BINavSupport getNavSupport() { return Holder.support; }

  static void setNavSupport(BINavSupport s) { Holder.support = s; }

  final class Holder { private static volatile BINavSupport support; private Holder() {} }

  Type TYPE = Sys.loadType(BINavSupport.class);
}
