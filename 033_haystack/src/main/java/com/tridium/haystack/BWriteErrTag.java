package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BProxyExt;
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
 * Display any write error from the point's proxyExt
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BIWritablePoint.TYPE)",
  override = true
)
public class BWriteErrTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region /*+ BWriteErrTag(BWriteErrTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BIWritablePoint.TYPE), null);

  //endregion /*+ BWriteErrTag(BWriteErrTag) CLASS DECLARATIONS */

  //region /*+ BWriteErrTag(BWriteErrTag) CONSTRUCTOR */
  public BWriteErrTag()
  {
  }

  //endregion /*+ BWriteErrTag(BWriteErrTag) CONSTRUCTOR */

  //region /*+ BWriteErrTag(BWriteErrTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BWriteErrTag.class);

  //endregion /*+ BWriteErrTag(BWriteErrTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BIWritablePoint && entity instanceof BControlPoint)
    {
      BControlPoint point = (BControlPoint)entity;
      BAbstractProxyExt proxyExt = point.getProxyExt();
      if (proxyExt instanceof BProxyExt)
      {
        String faultCause = ((BProxyExt)proxyExt).getFaultCause();

        if (faultCause != null)
        {
          faultCause = faultCause.trim();
          if( !faultCause.isEmpty())
          {
            return new Tag(getTagId(), BString.make(faultCause));
          }
        }
      }

      return new Tag(getTagId(),  BString.DEFAULT);
    }

    return null;
  }

  @Override
  public BIDataValue getDefaultValue()
  {
    return BString.DEFAULT;
  }
}
