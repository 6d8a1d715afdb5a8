package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import java.util.StringJoiner;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BDiscretePoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * This capability enables the enum tag that is used to identify
 * a string list of enumerations for a binary or multi-state value.
 * <p>
 * In the case of a boolean, the 0-ord (false) text is listed first
 * followed by the 1-ord (true) text. In the case of a multi-state value the
 * list is simply each text tag delimited by commas. For example:
 * "EmergencyOverride,Shutdown,On,Auto"
 *
 */
/*
 enum
   List of enumeration strings for a binaryPoint or multiStatePoint.
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BDiscretePoint.TYPE)",
  override = true
)
public class BEnumTag
  extends BTagInfo
{
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BDiscretePoint)
    {
      BDiscretePoint pt = (BDiscretePoint)entity;
      BFacets facets = pt.getFacets();
      StringJoiner sj = new StringJoiner(",");

      // Boolean points list the false text and then the true text from their facets, falling back
      // to "false,true" when the facets lack them.
      if (pt instanceof BBooleanPoint)
      {
        sj.add(facets.gets("falseText", "false"));
        sj.add(facets.gets("trueText", "true"));
      }
      else
      {
        // Other discrete points use the range facet, listed in ordinal order. With no range the
        // joined text is empty and no tag is produced.
        BEnumRange range = (BEnumRange)facets.get("range");
        if (range != null)
        {
          for(int i : range.getOrdinals())
          {
            sj.add(range.getTag(i));
          }
        }
      }
      String eunmValue = sj.toString();
      // sj.toString() never returns null; only the empty check has any effect.
      if (eunmValue != null && !eunmValue.isEmpty())
      {
        return new Tag(getTagId(), BString.make(eunmValue));
      }
    }

    // Reached for non-discrete entities and for an empty enumeration list.
    return null;
  }

  public BIDataValue getDefaultValue()
  {
    return BString.DEFAULT;
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property validity = newProperty(0, new BIsTypeCondition(BDiscretePoint.TYPE), null);

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
