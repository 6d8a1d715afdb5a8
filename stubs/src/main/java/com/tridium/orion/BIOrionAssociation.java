// Stand-in for the host framework: an orion type whose rows link rows of two other types.
package com.tridium.orion;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOrionAssociation
  extends BIOrionObject
{
  Type TYPE = Sys.loadType(BIOrionAssociation.class);
}
