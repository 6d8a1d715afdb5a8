/*
 * Defines a fixed three-value Niagara enumeration of video resolution levels (low, medium and
 * high), numbered 0 to 2 in annotation order, with low as the default. The generated block between
 * the markers holds the ordinals, one shared instance per value, lookup by ordinal or tag, and the
 * registered Type.
 */
package com.tridium.videoDriver.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
  @Range("low"),
  @Range("medium"),
  @Range("high")
})
public final class BVideoResolutionEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int LOW = 0;
  public static final int MEDIUM = 1;
  public static final int HIGH = 2;

  public static final BVideoResolutionEnum low = new BVideoResolutionEnum(LOW);
  public static final BVideoResolutionEnum medium = new BVideoResolutionEnum(MEDIUM);
  public static final BVideoResolutionEnum high = new BVideoResolutionEnum(HIGH);

  public static BVideoResolutionEnum make(int ordinal)
  {
    // Resolves through low's range and returns a shared instance; what happens for an ordinal
    // above 2 is left to the range.
    return (BVideoResolutionEnum)low.getRange().get(ordinal, false);
  }

  public static BVideoResolutionEnum make(String tag)
  {
    return (BVideoResolutionEnum)low.getRange().get(tag);
  }

  private BVideoResolutionEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BVideoResolutionEnum DEFAULT = low;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVideoResolutionEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
