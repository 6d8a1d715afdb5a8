/*
 * Defines a fixed Niagara enumeration of five multistream layouts: one player, picture-in-picture
 * in the lower left, two small with one large, and 2x2 and 3x3 grids. The generated block between
 * the markers numbers them 0 to 4 in annotation order, creates one shared instance each, and
 * registers the Type, with oneVideoPlayer as the default.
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
  @Range("oneVideoPlayer"),
  @Range("pictureInPictureLowerLeft"),
  @Range("twoSmallOneLarge"),
  @Range("grid2x2"),
  @Range("grid3x3")
})
public final class BVideoMultistreamLayoutTypesEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int ONE_VIDEO_PLAYER = 0;
  public static final int PICTURE_IN_PICTURE_LOWER_LEFT = 1;
  public static final int TWO_SMALL_ONE_LARGE = 2;
  // Constant names split the digits (GRID_2X_2) but the tag is grid2x2. make(String) needs the
  // tag, so make("grid2x2") returns grid2x2 with ordinal 3.
  public static final int GRID_2X_2 = 3;
  public static final int GRID_3X_3 = 4;

  public static final BVideoMultistreamLayoutTypesEnum oneVideoPlayer = new BVideoMultistreamLayoutTypesEnum(ONE_VIDEO_PLAYER);
  public static final BVideoMultistreamLayoutTypesEnum pictureInPictureLowerLeft = new BVideoMultistreamLayoutTypesEnum(PICTURE_IN_PICTURE_LOWER_LEFT);
  public static final BVideoMultistreamLayoutTypesEnum twoSmallOneLarge = new BVideoMultistreamLayoutTypesEnum(TWO_SMALL_ONE_LARGE);
  public static final BVideoMultistreamLayoutTypesEnum grid2x2 = new BVideoMultistreamLayoutTypesEnum(GRID_2X_2);
  public static final BVideoMultistreamLayoutTypesEnum grid3x3 = new BVideoMultistreamLayoutTypesEnum(GRID_3X_3);

  public static BVideoMultistreamLayoutTypesEnum make(int ordinal)
  {
    // Looks up through oneVideoPlayer's range, and the returned value is one of the five shared
    // instances, not a new object.
    return (BVideoMultistreamLayoutTypesEnum)oneVideoPlayer.getRange().get(ordinal, false);
  }

  public static BVideoMultistreamLayoutTypesEnum make(String tag)
  {
    return (BVideoMultistreamLayoutTypesEnum)oneVideoPlayer.getRange().get(tag);
  }

  private BVideoMultistreamLayoutTypesEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BVideoMultistreamLayoutTypesEnum DEFAULT = oneVideoPlayer;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVideoMultistreamLayoutTypesEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
