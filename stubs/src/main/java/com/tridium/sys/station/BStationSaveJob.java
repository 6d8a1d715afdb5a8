// Stand-in for the host framework: the job that saves the running station to its file.
package com.tridium.sys.station;

import javax.baja.job.BJob;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStationSaveJob
  extends BJob
{
  public void doRun(Context cx) throws Exception
  {
    Sys.getStation().save();
    super.doRun(cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationSaveJob.class);
}
