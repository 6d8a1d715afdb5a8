// Stand-in for the absent jciFxDriver module: a folder of point references (BJciPointGroupPoint).
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciPointGroupFolder
  extends BJciPointGroup
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointGroupFolder.class);
}
