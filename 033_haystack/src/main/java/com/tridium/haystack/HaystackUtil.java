package com.tridium.haystack;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;

/**
 * Helpers shared by the Haystack smart tags.
 */
final class HaystackUtil
{
  private HaystackUtil() {}

  /**
   * Makes a tag holding the value of a status value: a Number for a numeric, a Bool for a boolean
   * and a Str (the enum's tag or the string) for any other kind.
   */
  static Tag makeTagForStatusValue(Id id, BStatusValue sv)
  {
    // Checked in this order. Any value not numeric, boolean or enum becomes a Str through
    // String.valueOf, so a null value becomes the Str "null".
    if (sv instanceof BStatusNumeric)
      return new Tag(id, BDouble.make(((BStatusNumeric)sv).getValue()));
    if (sv instanceof BStatusBoolean)
      return new Tag(id, BBoolean.make(((BStatusBoolean)sv).getValue()));
    // An enum is tagged by its tag name, not its ordinal.
    if (sv instanceof BStatusEnum)
      return new Tag(id, BString.make(((BStatusEnum)sv).getValue().getTag()));
    return new Tag(id, BString.make(String.valueOf(sv.getValueValue())));
  }
}
