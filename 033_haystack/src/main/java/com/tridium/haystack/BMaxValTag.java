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
 * This tag will output the max value from the points facets.
 */
@NiagaraType
public class BMaxValTag extends BNumericFacetTag
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BMaxValTag(BMaxValTag) CONSTRUCTOR */
  public BMaxValTag()
  {
  }

  //endregion /*+ BMaxValTag(BMaxValTag) CONSTRUCTOR */

  //region /*+ BMaxValTag(BMaxValTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BMaxValTag.class);

  //endregion /*+ BMaxValTag(BMaxValTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BNumericPoint)
    {
      try
      {
        BNumber maxVal = (BNumber)((BNumericPoint)entity).getFacets().get("max",  BDouble.POSITIVE_INFINITY);
        return new Tag(getTagId(), maxVal);
      }
      catch(Exception e)
      {
        LOGGER.log(Level.WARNING, "BMaxValTag#getTag", e);
      }

      return new Tag(getTagId(),  BDouble.POSITIVE_INFINITY);
    }

    return null;
  }

  @Override
  public BIDataValue getDefaultValue() {return BDouble.POSITIVE_INFINITY;}

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private static final Logger LOGGER = Logger.getLogger("tag.haystack");
}
