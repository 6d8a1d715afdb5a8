package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

@NiagaraType
@NiagaraProperty(
   name     = "validity",
   type     = "BTagRuleCondition",
   defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
   override = true
)
public class BHisErrTag
   extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "validity"

  /**
   * Slot for the {@code validity} property.
   */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

  //endregion Property "validity"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHisErrTag.class);

  //endregion Type

/*+ ------------- END BAJA AUTO GENERATED CODE ------------- +*/

   @Override
   public Tag getTag(final Entity entity)
   {
      if (entity instanceof BControlPoint)
      {
         final SlotCursor<Property> c = ((BControlPoint)entity).getProperties();
         if (c.next(BHistoryExt.class))
         {
            String faultCause = ((BHistoryExt)c.get()).getFaultCause();
            if (faultCause != null)
            {
               faultCause = faultCause.trim();
               if (!faultCause.isEmpty())
               {
                  return new Tag(getTagId(), BString.make(faultCause));
               }
            }
            return new Tag(getTagId(), BString.DEFAULT);
         }
      }
      return null;
   }

   @Override
   public BIDataValue getDefaultValue()
   {
      return BString.DEFAULT;
   }
}
