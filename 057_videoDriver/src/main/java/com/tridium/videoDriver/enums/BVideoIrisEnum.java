/*
 * Defines a fixed, eight-value Niagara enumeration of iris commands: none, reset, and brighten or
 * dim at three speeds each. The annotation lists the tags. The generated block between the markers
 * gives each tag an int ordinal in list order, one shared instance per tag, lookups by ordinal or
 * tag, and the registered Type. To change the values, edit the annotation and regenerate the block
 * so that ordinals and tags stay aligned.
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
  @Range("none"),
  @Range("reset"),
  @Range("brightenFast"),
  @Range("brightenMedium"),
  @Range("brightenSlow"),
  @Range("dimFast"),
  @Range("dimMedium"),
  @Range("dimSlow")
})
public final class BVideoIrisEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int NONE = 0;
  // Ordinals follow annotation order, starting at none = 0. Within each direction the speed runs
  // fast, medium, slow, so brightenFast is 2 and brightenSlow is 4.
  public static final int RESET = 1;
  public static final int BRIGHTEN_FAST = 2;
  public static final int BRIGHTEN_MEDIUM = 3;
  public static final int BRIGHTEN_SLOW = 4;
  public static final int DIM_FAST = 5;
  public static final int DIM_MEDIUM = 6;
  public static final int DIM_SLOW = 7;

  public static final BVideoIrisEnum none = new BVideoIrisEnum(NONE);
  public static final BVideoIrisEnum reset = new BVideoIrisEnum(RESET);
  public static final BVideoIrisEnum brightenFast = new BVideoIrisEnum(BRIGHTEN_FAST);
  public static final BVideoIrisEnum brightenMedium = new BVideoIrisEnum(BRIGHTEN_MEDIUM);
  public static final BVideoIrisEnum brightenSlow = new BVideoIrisEnum(BRIGHTEN_SLOW);
  public static final BVideoIrisEnum dimFast = new BVideoIrisEnum(DIM_FAST);
  public static final BVideoIrisEnum dimMedium = new BVideoIrisEnum(DIM_MEDIUM);
  public static final BVideoIrisEnum dimSlow = new BVideoIrisEnum(DIM_SLOW);

  public static BVideoIrisEnum make(int ordinal)
  {
    // Resolves through the range shared by all the constants and returns one of the instances
    // above, not a new object.
    return (BVideoIrisEnum)none.getRange().get(ordinal, false);
  }

  public static BVideoIrisEnum make(String tag)
  {
    return (BVideoIrisEnum)none.getRange().get(tag);
  }

  private BVideoIrisEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BVideoIrisEnum DEFAULT = none;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVideoIrisEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
