package com.tridium.search.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BISearchResultsWidget marks widgets that
 * provide the search results views for search service
 */
@NiagaraType
public interface BISearchResultsWidget
  extends BInterface
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Generated
  Type TYPE = Sys.loadType(BISearchResultsWidget.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
