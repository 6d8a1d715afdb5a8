// Stand-in for the absent jciFxDriver module: a tag group, the points that a NEQL query finds
// below a start ord.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciPointGroupDefinition
  extends BJciPointGroup
{
  public static final Property neqlString = newProperty(0, "", null);
  public static final Property startOrd = newProperty(0, BOrd.make("station:|slot:"), null);

  public String getNeqlString() { return getString(neqlString); }
  public void setNeqlString(String v) { setString(neqlString, v, null); }
  public BOrd getStartOrd() { return (BOrd)get(startOrd); }
  public void setStartOrd(BOrd v) { set(startOrd, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointGroupDefinition.class);
}
