// Stand-in for the absent jciFxDriver module: a folder of energy meters (the meter views sit on it).
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BJciMetersFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciMetersFolder.class);
}
