package com.tridium.haystack;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BNumericPoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.units.BUnit;

/**
 * This tag will extract the units facet from the BNumericPoint
 */
@NiagaraType
public class BUnitTag extends BNumericFacetTag
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BUnitTag(BUnitTag) CONSTRUCTOR */
  public BUnitTag()
  {
  }

  //endregion /*+ BUnitTag(BUnitTag) CONSTRUCTOR */

  //region /*+ BUnitTag(BUnitTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BUnitTag.class);

  //endregion /*+ BUnitTag(BUnitTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BNumericPoint)
    {
      try
      {
        BUnit units = (BUnit)((BNumericPoint)entity).getFacets().get("units", BUnit.NULL);
        return new Tag(getTagId(), units);
      }
      catch(Exception e)
      {
        LOGGER.log(Level.WARNING, "BUnitTag#getTag", e);
      }

      return new Tag(getTagId(), BUnit.NULL);
    }

    return null;
  }

  @Override
  public BIDataValue getDefaultValue() {return BUnit.NULL;}
  private static final Logger LOGGER = Logger.getLogger("tag.haystack");
}
