// Stand-in for the host framework: the "root:" ord scheme, the root of the nav tree.
package com.tridium.sys.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.nav.BNavRoot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRootScheme
  extends BOrdScheme
{
  public static final BRootScheme INSTANCE = new BRootScheme();

  private BRootScheme() { super("root"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query) { return new OrdTarget(base, BNavRoot.INSTANCE); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRootScheme.class);
}
