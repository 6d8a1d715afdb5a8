package com.tridium.exporttags.category;

import javax.baja.category.BCategoryMask;
import javax.baja.driver.BNetworkExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCategoryFilterExt is the extension of a supervisor's Niagara network that holds the category
 * filters: what a station joins into the supervisor gets the mask of the first filter it matches.
 */
@NiagaraType
public class BCategoryFilterExt
  extends BNetworkExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryFilterExt.class);

  /** The mask of the first filter the station entry matches, or none. */
  public BCategoryMask getCategoryMask(BComponent station)
    throws Exception
  {
    // Filters are tried in child order, so reordering them changes which mask a station gets. A
    // filter that throws ends the search with that exception.
    for (BCategoryFilter f : getChildren(BCategoryFilter.class))
      if (f.matches(station)) return f.getCategoryMask();
    return BCategoryMask.NULL;
  }

  /** Submits a job that tests the filters of the ords on the stations of the network; the job's ord. */
  public BOrd submitCategoryFilterTest(BOrdList filters)
  {
    // This returns the job's ord at once. The filters run later, in the job.
    return new BCategoryFilterTestJob(this, filters).submit(null);
  }
}
