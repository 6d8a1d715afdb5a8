package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BProxyExt;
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
 * This tag contains the fault cause reported by the point's proxy extension,
 * or an empty string if there is none.
 * <p>
 * See: {@link BProxyExt#getFaultCause()}
 *
 */
/*
 curErr
   Fault cause text for the point
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BCurErrTag
  extends BTagInfo
{
  /**
   * A point always gets the tag; it is empty when there is no fault cause.
   */
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      BControlPoint point = (BControlPoint) entity;
      BAbstractProxyExt aProxy = point.getProxyExt();

      // Only driver proxy extensions expose a fault cause; any other proxy gives the empty value.
      boolean proxyImplementsGetFaultCause = aProxy instanceof BProxyExt;
      if (proxyImplementsGetFaultCause)
      {
        String faultCause = ((BProxyExt)aProxy).getFaultCause();
        if(faultCause != null)
        {
          // Whitespace-only causes are trimmed to empty and reported as the empty string.
          faultCause = faultCause.trim();
          if(!faultCause.isEmpty())
          {
            return new Tag(getTagId(), BString.make(faultCause));
          }
        }

      }
      return new Tag(getTagId(), BString.DEFAULT);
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
  public static final Type TYPE = Sys.loadType(BCurErrTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
