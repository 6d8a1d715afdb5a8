package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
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
 * This capability enables the curDis tag that is used to display
 * current status.
 *
 */
@NiagaraType
/*
 curDis
   Display to end user current status for point
 */
@Deprecated
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BCurDisTag
  extends BTagInfo
{
  /**
   * Returns null for anything but a control point, so the tag only appears on points.
   */
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      // The tag value is the point's toString text, so it changes whenever that text does.
      return new Tag(getTagId(), BString.make(((BControlPoint)entity).toString()));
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
  public static final Type TYPE = Sys.loadType(BCurDisTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
