// Stand-in for the absent jciFxDriver module: the app's folder of control points whose extensions
// are the prototypes (point-extension defaults) applied to the station's points.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BJciGlobalPtExtFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciGlobalPtExtFolder.class);
}
