package com.tridium.exporttags.category;

import com.tridium.exporttags.util.ExportTagException;
import com.tridium.nd.BNiagaraStation;

import javax.baja.driver.BDevice;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCategoryFilterTestJob logs, for each filter and each station of the network, whether the station
 * matches the filter and the mask it gets; it fails when a filter cannot be found or read.
 */
@NiagaraType
public final class BCategoryFilterTestJob
  extends BSimpleJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryFilterTestJob.class);

  /**
   * Only the other constructor sets ext and filters.
   */
  public BCategoryFilterTestJob() {}

  public BCategoryFilterTestJob(BCategoryFilterExt ext, BOrdList filters)
  {
    this.ext = ext;
    this.filters = filters;
  }

  public void run(Context cx)
    throws Exception
  {
    String module = getType().getModule().getModuleName();
    int failures = 0;
    // Each ord is handled on its own. One that does not resolve, is not a BCategoryFilter, or
    // throws while matching is logged and counted, and the others still run.
    for (int i = 0; i < filters.size(); i++)
    {
      try
      {
        BCategoryFilter f = (BCategoryFilter)filters.get(i).get(ext);
        for (BDevice d : ext.getNetwork().getDevices())
        {
          // Only Niagara station entries are tested. Other devices of the network are skipped.
          if (!(d instanceof BNiagaraStation)) continue;
          if (f.matches(d)) log().success(module, "categoryFilterTest.match", f.getName(), d.getName(), f.getCategoryMask());
          else log().message(module, "categoryFilterTest.noMatch", f.getName(), d.getName());
        }
      }
      catch (Exception e)
      {
        failures++;
        log().failed(module, "categoryFilterTest.failed", filters.get(i).toString(), e);
      }
    }
    // The job fails once, at the end, with the count, so every filter is reported first.
    if (failures > 0) throw new ExportTagException("categoryFilterTest.failures", String.valueOf(failures));
  }

  private BCategoryFilterExt ext;
  private BOrdList filters;
}
