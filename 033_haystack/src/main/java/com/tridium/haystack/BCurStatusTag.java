/*
 * Builds the curStatus tag for control points by reading the status of the point's out value and
 * turning it into one of six lowercase strings. The checks run in a fixed order, so a status with
 * several flags set gets the first match: ok, then disabled, fault, down, null and stale. Entities
 * that are not control points get no tag.
 */
package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * This tag contains the current status of control output
 * <p>
 * See: {@link BControlPoint#getOutStatusValue()}
 *
 */
/*
 curStatus
   Encodes the Md.curStatus enum for a point
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BCurStatusTag
  extends BTagInfo
{
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      // Only the status of the out value is read here; the value itself is ignored.
      BStatus status = ((BControlPoint)entity).getOutStatusValue().getStatus();

      // Order matters: a status that is both disabled and in fault reports "disabled", because
      // that branch is tested before the fault branch.
      if (status.isOk())
      {
        return new Tag(getTagId(), OK);
      }
      else if (status.isDisabled())
      {
        return new Tag(getTagId(), DISABLED);
      }
      else if (status.isFault())
      {
        return new Tag(getTagId(), FAULT);
      }
      else if (status.isDown())
      {
        return new Tag(getTagId(), DOWN);
      }
      else if (status.isNull())
      {
        // A null status is reported as "unknown", the same string getDefaultValue returns.
        return new Tag(getTagId(), UNKNOWN);
      }
      else if(status.isStale())
      {
        return new Tag(getTagId(), STALE);
      }
      else
      {
        // A status that matches none of the checks above is still reported as ok, so the tag
        // always holds one of the six strings.
        return new Tag(getTagId(), OK);
      }
    }
    else
    {
      // Entities that are not control points get no curStatus tag.
      return null;
    }
  }

  public BIDataValue getDefaultValue()
  {
    return UNKNOWN;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  private static final BString OK = BString.make("ok");
  /**
   * These shared constants are reused on every call, so no new BString is made per lookup.
   */
  private static final BString DISABLED = BString.make("disabled");
  private static final BString FAULT = BString.make("fault");
  private static final BString DOWN = BString.make("down");
  private static final BString UNKNOWN = BString.make("unknown");
  private static final BString STALE = BString.make("stale");

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCurStatusTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
