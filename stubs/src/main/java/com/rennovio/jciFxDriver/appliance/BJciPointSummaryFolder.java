// Stand-in for the absent jciFxDriver module: the app's folder of point summaries (BJciPointSummary).
package com.rennovio.jciFxDriver.appliance;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BJciPointSummaryFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointSummaryFolder.class);
}
