// Stand-in for the absent jciFxDriver module: a point group; the app's pointGroupHome is one, and
// it holds point group folders, tag groups and point references.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciPointGroup
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointGroup.class);
}
