// Stand-in for the absent jciSpaces module: the top space of the space tree.
package com.rennovio.jciSpaces;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciSpaceRoot
  extends BJciSpaceNode
{
  public BJciSpaceRoot() {}
  public BJciSpaceRoot(String name) { super(name, ""); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciSpaceRoot.class);
}
