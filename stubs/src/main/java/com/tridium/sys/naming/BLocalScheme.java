// Stand-in for the host framework: the "local:" ord scheme, this host; it leaves the base as it is.
package com.tridium.sys.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalScheme
  extends BOrdScheme
{
  public static final BLocalScheme INSTANCE = new BLocalScheme();

  private BLocalScheme() { super("local"); }

  /**
   * Returns the base unchanged, unlike the framework's own local: scheme, which resolves to the
   * local host object.
   */
  public OrdTarget resolve(OrdTarget base, OrdQuery query) { return base; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalScheme.class);
}
