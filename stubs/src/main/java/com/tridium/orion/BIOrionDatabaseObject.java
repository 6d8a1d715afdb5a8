// Stand-in for the host framework: a component that works on an orion database.
package com.tridium.orion;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOrionDatabaseObject
  extends BInterface
{
  BOrionDatabase getOrionDatabase();

  Type TYPE = Sys.loadType(BIOrionDatabaseObject.class);
}
