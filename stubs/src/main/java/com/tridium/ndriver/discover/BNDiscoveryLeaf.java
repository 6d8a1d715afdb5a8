// Stand-in for the host framework: one discovered thing, which the manager matches to or makes into a station component.
package com.tridium.ndriver.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDiscoveryLeaf
  extends BComponent
  implements BINDiscoveryObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryLeaf.class);

  public String getDiscoveryName() { return getType().getTypeName(); }

  public BIcon getDiscoveryIcon() { return getIcon(); }

  /** The types of component it can be added as. */
  public TypeInfo[] getValidDatabaseTypes() { return new TypeInfo[0]; }

  /** Whether the component stands for this discovered thing. */
  public boolean isExisting(BComponent target) { return false; }

  /** Sets the component from this discovered thing. */
  public void updateTarget(BComponent target) {}
}
