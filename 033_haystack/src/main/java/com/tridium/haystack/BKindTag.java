package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * BKindTag produces the required input for the "kind" tag.  It determines the tag
 * by checking whether the source is a boolean or a numeric point; any other
 * control point gets a simple STR.
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BKindTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BKindTag(BKindTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

  //endregion /*+ BKindTag(BKindTag) CLASS DECLARATIONS */

  //region /*+ BKindTag(BKindTag) CONSTRUCTOR */
  public BKindTag()
  {
  }

  //endregion /*+ BKindTag(BKindTag) CONSTRUCTOR */

  //region /*+ BKindTag(BKindTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BKindTag.class);

  //endregion /*+ BKindTag(BKindTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      // return the corresponding kind for BNumericPoint, BStringPoint, and BBooleanPoint
      Type type = ((BControlPoint)entity).getType();

      if (type.is(BBooleanPoint.TYPE))
        return new Tag(getTagId(), BHsTagDictionary.HS_KIND_BOOL);

      if (type.is(BNumericPoint.TYPE))
        return new Tag(getTagId(), BHsTagDictionary.HS_KIND_NUMBER);

      return new Tag(getTagId(), BHsTagDictionary.HS_KIND_STR);
    }

    return null;
  }

  @Override
  public BIDataValue getDefaultValue()
  {
    return BString.DEFAULT;
  }
}
