// Stand-in for the host framework: the channels of a fox connection, by name. Each new connection
// gets a copy of the channels registered on the prototype.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxChannelRegistry
  extends BComponent
{
  /** The registry whose channels every new connection starts with. */
  public static BFoxChannelRegistry getPrototype() { return PROTOTYPE; }

  /** The channel with a name, or null. */
  public BFoxChannel get(String name)
  {
    BValue v = super.get(name);
    return v instanceof BFoxChannel ? (BFoxChannel)v : null;
  }

  /** The channel with a name; one of the type is added under the name when there is none. */
  public synchronized BFoxChannel get(String name, Type type)
  {
    BFoxChannel c = get(name);
    if (c == null)
    {
      c = (BFoxChannel)type.getInstance();
      add(name, c);
    }
    return c;
  }

  /** Adds a copy of each prototype channel this registry does not have. */
  synchronized void addPrototypes()
  {
    for (BFoxChannel c : PROTOTYPE.getChildren(BFoxChannel.class)) if (get(c.getName()) == null) add(c.getName(), c.newCopy());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxChannelRegistry.class);

  private static final BFoxChannelRegistry PROTOTYPE = new BFoxChannelRegistry();
}
