// Stand-in for the absent jciSupport module: the mix-in of a proxy point extension that holds the
// point's description.
package com.rennovio.jciSupport;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciProxyPointMixin
  extends BComponent
  implements BIMixIn
{
  public static final Property description = newProperty(0, "", null);

  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciProxyPointMixin.class);
}
