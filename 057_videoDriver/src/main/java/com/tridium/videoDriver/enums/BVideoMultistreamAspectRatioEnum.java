/*
 * Defines a fixed Niagara enumeration of twelve aspect-ratio choices for a multistream view: two
 * that take the ratio from the camera or the stream, fit_to_screen, and nine named ratios. The
 * generated block between the markers assigns ordinals in annotation order, creates one shared
 * instance per tag, and registers the Type. The default is inherit_from_camera, ordinal 0. Edit
 * the annotation and regenerate rather than editing the block, so tags and ordinals stay in step.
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
  @Range("inherit_from_camera"),
  @Range("inherit_from_stream"),
  @Range("fit_to_screen"),
  @Range("movietone"),
  @Range("standard_def"),
  @Range("imax"),
  @Range("classic_35mm"),
  @Range("golden_ratio"),
  @Range("european_widescreen"),
  @Range("high_def"),
  @Range("us_widescreen"),
  @Range("cinema_widescreen")
})
public final class BVideoMultistreamAspectRatioEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int INHERIT_FROM_CAMERA = 0;
  // Each ordinal must match the tag's position in the annotation: inherit_from_stream is the
  // second tag, so it is 1, and cinema_widescreen is the twelfth, so it is 11.
  public static final int INHERIT_FROM_STREAM = 1;
  public static final int FIT_TO_SCREEN = 2;
  public static final int MOVIETONE = 3;
  public static final int STANDARD_DEF = 4;
  public static final int IMAX = 5;
  public static final int CLASSIC_35MM = 6;
  public static final int GOLDEN_RATIO = 7;
  public static final int EUROPEAN_WIDESCREEN = 8;
  public static final int HIGH_DEF = 9;
  public static final int US_WIDESCREEN = 10;
  public static final int CINEMA_WIDESCREEN = 11;

  // Field names equal the tags, underscores included, so make("high_def") returns the same
  // instance as high_def.
  public static final BVideoMultistreamAspectRatioEnum inherit_from_camera = new BVideoMultistreamAspectRatioEnum(INHERIT_FROM_CAMERA);
  public static final BVideoMultistreamAspectRatioEnum inherit_from_stream = new BVideoMultistreamAspectRatioEnum(INHERIT_FROM_STREAM);
  public static final BVideoMultistreamAspectRatioEnum fit_to_screen = new BVideoMultistreamAspectRatioEnum(FIT_TO_SCREEN);
  public static final BVideoMultistreamAspectRatioEnum movietone = new BVideoMultistreamAspectRatioEnum(MOVIETONE);
  public static final BVideoMultistreamAspectRatioEnum standard_def = new BVideoMultistreamAspectRatioEnum(STANDARD_DEF);
  public static final BVideoMultistreamAspectRatioEnum imax = new BVideoMultistreamAspectRatioEnum(IMAX);
  public static final BVideoMultistreamAspectRatioEnum classic_35mm = new BVideoMultistreamAspectRatioEnum(CLASSIC_35MM);
  public static final BVideoMultistreamAspectRatioEnum golden_ratio = new BVideoMultistreamAspectRatioEnum(GOLDEN_RATIO);
  public static final BVideoMultistreamAspectRatioEnum european_widescreen = new BVideoMultistreamAspectRatioEnum(EUROPEAN_WIDESCREEN);
  public static final BVideoMultistreamAspectRatioEnum high_def = new BVideoMultistreamAspectRatioEnum(HIGH_DEF);
  public static final BVideoMultistreamAspectRatioEnum us_widescreen = new BVideoMultistreamAspectRatioEnum(US_WIDESCREEN);
  public static final BVideoMultistreamAspectRatioEnum cinema_widescreen = new BVideoMultistreamAspectRatioEnum(CINEMA_WIDESCREEN);

  public static BVideoMultistreamAspectRatioEnum make(int ordinal)
  {
    // Every constant shares one range, and the first constant is used to reach it. The false
    // argument goes straight to the range lookup, which alone decides what happens for an ordinal
    // outside 0 to 11.
    return (BVideoMultistreamAspectRatioEnum)inherit_from_camera.getRange().get(ordinal, false);
  }

  public static BVideoMultistreamAspectRatioEnum make(String tag)
  {
    return (BVideoMultistreamAspectRatioEnum)inherit_from_camera.getRange().get(tag);
  }

  private BVideoMultistreamAspectRatioEnum(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT aliases inherit_from_camera rather than creating another instance.
  public static final BVideoMultistreamAspectRatioEnum DEFAULT = inherit_from_camera;

  public Type getType() { return TYPE; }

  // Registers the class with the type system, and getType returns this same object for every
  // instance.
  public static final Type TYPE = Sys.loadType(BVideoMultistreamAspectRatioEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
