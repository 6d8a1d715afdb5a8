// Stand-in for the host framework: marks a browser view that can show a collection (table) target.
package com.tridium.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BICollectionSupport
  extends BInterface
{
  Type TYPE = Sys.loadType(BICollectionSupport.class);
}
