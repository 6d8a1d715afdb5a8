package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * This tag contains the current value of the BControlPoint
 * <p>
 * See: {@link BControlPoint#getOutStatusValue()}
 *
 */
/*
 curVal
   Encodes current value into a tag
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BCurValTag
  extends BTagInfo
{
  /**
   * Only control points get a value; the conversion of the output status value is left to the
   * helper.
   */
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      BStatusValue sv = ((BControlPoint)entity).getOutStatusValue();
      return HaystackUtil.makeTagForStatusValue(getTagId(), sv);
    }
    else
    {
      return null;
    }
  }

  public BIDataValue getDefaultValue()
  {
    return BString.DEFAULT;
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCurValTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
