/*
 * Defines a fixed eight-value Niagara enumeration of zoom commands: none, reset, and zoom in or
 * out at three speeds each. It mirrors the iris enum's layout ordinal for ordinal, with in and out
 * taking the places of brighten and dim. The generated block between the markers supplies the
 * ordinals, shared instances, lookups and Type; change the annotation and regenerate rather than
 * editing the block.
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
  @Range("zoomInFast"),
  @Range("zoomInMedium"),
  @Range("zoomInSlow"),
  @Range("zoomOutFast"),
  @Range("zoomOutMedium"),
  @Range("zoomOutSlow")
})
public final class BVideoZoomEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int NONE = 0;
  // Ordinals follow the annotation: zoom in occupies 2 to 4 and zoom out 5 to 7, each ordered
  // fast, medium, slow, so zoomOutMedium is 6.
  public static final int RESET = 1;
  public static final int ZOOM_IN_FAST = 2;
  public static final int ZOOM_IN_MEDIUM = 3;
  public static final int ZOOM_IN_SLOW = 4;
  public static final int ZOOM_OUT_FAST = 5;
  public static final int ZOOM_OUT_MEDIUM = 6;
  public static final int ZOOM_OUT_SLOW = 7;

  public static final BVideoZoomEnum none = new BVideoZoomEnum(NONE);
  public static final BVideoZoomEnum reset = new BVideoZoomEnum(RESET);
  public static final BVideoZoomEnum zoomInFast = new BVideoZoomEnum(ZOOM_IN_FAST);
  public static final BVideoZoomEnum zoomInMedium = new BVideoZoomEnum(ZOOM_IN_MEDIUM);
  public static final BVideoZoomEnum zoomInSlow = new BVideoZoomEnum(ZOOM_IN_SLOW);
  public static final BVideoZoomEnum zoomOutFast = new BVideoZoomEnum(ZOOM_OUT_FAST);
  public static final BVideoZoomEnum zoomOutMedium = new BVideoZoomEnum(ZOOM_OUT_MEDIUM);
  public static final BVideoZoomEnum zoomOutSlow = new BVideoZoomEnum(ZOOM_OUT_SLOW);

  public static BVideoZoomEnum make(int ordinal)
  {
    return (BVideoZoomEnum)none.getRange().get(ordinal, false);
  }

  public static BVideoZoomEnum make(String tag)
  {
    return (BVideoZoomEnum)none.getRange().get(tag);
  }

  private BVideoZoomEnum(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT aliases none, ordinal 0, rather than adding a ninth instance.
  public static final BVideoZoomEnum DEFAULT = none;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVideoZoomEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
