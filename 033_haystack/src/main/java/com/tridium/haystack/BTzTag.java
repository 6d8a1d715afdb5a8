package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.timezone.BTimeZone;

/**
 * BTzTag implements the tag required for the timezone tag, it uses the runtime
 * timezone to determine the value.
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BComponent.TYPE)",
  override = true
)
public class BTzTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region /*+ BTzTag(BTzTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BComponent.TYPE), null);

  //endregion /*+ BTzTag(BTzTag) CLASS DECLARATIONS */

  //region /*+ BTzTag(BTzTag) CONSTRUCTOR */
  public BTzTag()
  {
  }

  //endregion /*+ BTzTag(BTzTag) CONSTRUCTOR */

  //region /*+ BTzTag(BTzTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BTzTag.class);

  //endregion /*+ BTzTag(BTzTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Tag getTag(Entity entity)
  {
//      Return the city part of a continent/city time zone id
    BTimeZone tz = BAbsTime.now().getTimeZone();
    String timeZone = tz.getId();
    String[] s = timeZone.split("/");

    if (s.length == CONTINENT_AND_CITY )
      timeZone = s[CITY_INDEX];
    return new Tag(getTagId(), BString.make(timeZone));
  }

  @Override
  public BIDataValue getDefaultValue()
  {
    return BString.DEFAULT;
  }

  private static final int CONTINENT_AND_CITY = 2;
  private static final int CITY_INDEX = 1;
}
