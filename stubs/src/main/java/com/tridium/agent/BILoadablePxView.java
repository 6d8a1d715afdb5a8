// Stand-in for the host framework: a Px view that loads its document in the background.
package com.tridium.agent;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BILoadablePxView
  extends BInterface
{
  boolean isPxViewLoading();

  /** Whether the source of the view changed since a time. */
  boolean isPxViewModified(BAbsTime since);

  void reloadPxView();

  Type TYPE = Sys.loadType(BILoadablePxView.class);
}
