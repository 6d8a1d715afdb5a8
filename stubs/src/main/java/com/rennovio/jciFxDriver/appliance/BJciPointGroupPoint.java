// Stand-in for the absent jciFxDriver module: a point group's reference to one control point.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciPointGroupPoint
  extends BComponent
{
  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);

  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointGroupPoint.class);
}
