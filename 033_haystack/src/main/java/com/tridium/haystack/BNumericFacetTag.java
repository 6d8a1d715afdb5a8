package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tagdictionary.BTagInfo;

/**
 * Base class for a variety of Tag Handlers to extract facets from
 * BNumericPoint
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BNumericPoint.TYPE)",
  override = true
)
abstract public class BNumericFacetTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region /*+ BNumericFacetTag(BNumericFacetTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BNumericPoint.TYPE), null);

  //endregion /*+ BNumericFacetTag(BNumericFacetTag) CLASS DECLARATIONS */

  //region /*+ BNumericFacetTag(BNumericFacetTag) CONSTRUCTOR */
  public BNumericFacetTag()
  {
  }

  //endregion /*+ BNumericFacetTag(BNumericFacetTag) CONSTRUCTOR */

  //region /*+ BNumericFacetTag(BNumericFacetTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BNumericFacetTag.class);

  //endregion /*+ BNumericFacetTag(BNumericFacetTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
