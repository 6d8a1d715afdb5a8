// Stand-in for the host framework: the "foxs:" ord scheme ("foxs:" or "foxs:<port>"): the fox
// scheme over TLS, default port 4911.
package com.tridium.fox.sys;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxsScheme
  extends BFoxScheme
{
  public static final BFoxsScheme INSTANCE = new BFoxsScheme();

  public BFoxsScheme() { super("foxs", FoxConnectionTypeEnum.FOXS); }

  /** A "foxs:" query with its port. */
  public static class FoxQuery
    extends BFoxScheme.FoxQuery
  {
    public FoxQuery(String body) { super("foxs", 4911, body); }
  }

  public OrdQuery parse(String body) { return new FoxQuery(body); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxsScheme.class);
}
