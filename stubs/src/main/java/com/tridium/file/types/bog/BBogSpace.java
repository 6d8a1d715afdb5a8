// Stand-in for the host framework: the component space of a component file.
package com.tridium.file.types.bog;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBogSpace
  extends BComponentSpace
{
  public BBogSpace(BBogFile file)
  {
    super(file.getFileName(), null);
  }

  /** Makes the links of every component of a tree live. */
  public static void activateLinks(BComponent root)
  {
    for (BLink link : root.getLinks()) link.activate();
    for (BComponent child : root.getChildComponents()) activateLinks(child);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBogSpace.class);
}
