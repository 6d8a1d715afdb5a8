package com.tridium.haystack;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BNumericPoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;

/**
 * This tag will display the value of the min facet
 */
@NiagaraType
public class BMinValTag extends BNumericFacetTag
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BMinValTag(BMinValTag) CONSTRUCTOR */
  public BMinValTag()
  {
  }

  //endregion /*+ BMinValTag(BMinValTag) CONSTRUCTOR */

  //region /*+ BMinValTag(BMinValTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BMinValTag.class);

  //endregion /*+ BMinValTag(BMinValTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BNumericPoint)
    {
      try
      {
        BNumber minVal = (BNumber)((BNumericPoint)entity).getFacets().get("min",  BDouble.NEGATIVE_INFINITY);
        return new Tag(getTagId(), minVal);
      }
      catch(Exception e)
      {
        LOGGER.log(Level.WARNING, "BMinValTag#getTag", e);
      }

      return new Tag(getTagId(),  BDouble.NEGATIVE_INFINITY);
    }

    return null;
  }

  @Override
  public BIDataValue getDefaultValue() {return BDouble.NEGATIVE_INFINITY;}

 private static final Logger LOGGER = Logger.getLogger("tag.haystack");
}
