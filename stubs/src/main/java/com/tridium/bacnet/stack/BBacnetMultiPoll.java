// Stand-in for the host framework: the poll service of a BACnet network port (its settings only).
package com.tridium.bacnet.stack;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetMultiPoll
  extends BComponent
{
  public static final Property numberOfThreads = newProperty(Flags.HIDDEN, 1, null);

  public int getNumberOfThreads() { return getInt(numberOfThreads); }
  public void setNumberOfThreads(int v) { setInt(numberOfThreads, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetMultiPoll.class);
}
