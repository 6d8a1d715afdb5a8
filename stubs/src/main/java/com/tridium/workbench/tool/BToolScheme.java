// Stand-in for the host framework: the "tool:" ord scheme: the workbench tool of a type spec.
package com.tridium.workbench.tool;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbService;

public class BToolScheme
  extends BOrdScheme
{
  public static final BToolScheme INSTANCE = new BToolScheme();

  private BToolScheme() { super("tool"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    try
    {
      return new OrdTarget(base, BWbService.getManager().getTool(query.getBody().trim()));
    }
    catch (RuntimeException e)
    {
      throw new UnresolvedException(query + ": " + e.getMessage(), e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolScheme.class);
}
