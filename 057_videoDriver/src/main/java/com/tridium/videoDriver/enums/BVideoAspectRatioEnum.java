package com.tridium.videoDriver.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
 range = {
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
  }
)
public final class BVideoAspectRatioEnum extends BFrozenEnum
{
  @Generated
  public static final int  INHERIT_FROM_STREAM = 0;
  @Generated
  public static final int  FIT_TO_SCREEN = 1;
  @Generated
  public static final int  MOVIETONE = 2;
  @Generated
  public static final int  STANDARD_DEF = 3;
  @Generated
  public static final int  IMAX = 4;
  @Generated
  public static final int  CLASSIC_35MM = 5;
  @Generated
  public static final int  GOLDEN_RATIO = 6;
  @Generated
  public static final int  EUROPEAN_WIDESCREEN = 7;
  @Generated
  public static final int  HIGH_DEF = 8;
  @Generated
  public static final int  US_WIDESCREEN = 9;
  @Generated
  public static final int  CINEMA_WIDESCREEN = 10;

  @Generated
  public static final BVideoAspectRatioEnum inherit_from_stream = new BVideoAspectRatioEnum(INHERIT_FROM_STREAM);
  @Generated
  public static final BVideoAspectRatioEnum fit_to_screen = new BVideoAspectRatioEnum(FIT_TO_SCREEN);
  @Generated
  public static final BVideoAspectRatioEnum movietone = new BVideoAspectRatioEnum(MOVIETONE);
  @Generated
  public static final BVideoAspectRatioEnum standard_def = new BVideoAspectRatioEnum(STANDARD_DEF);
  @Generated
  public static final BVideoAspectRatioEnum imax = new BVideoAspectRatioEnum(IMAX);
  @Generated
  public static final BVideoAspectRatioEnum classic_35mm = new BVideoAspectRatioEnum(CLASSIC_35MM);
  @Generated
  public static final BVideoAspectRatioEnum golden_ratio = new BVideoAspectRatioEnum(GOLDEN_RATIO);
  @Generated
  public static final BVideoAspectRatioEnum european_widescreen = new BVideoAspectRatioEnum(EUROPEAN_WIDESCREEN);
  @Generated
  public static final BVideoAspectRatioEnum high_def = new BVideoAspectRatioEnum(HIGH_DEF);
  @Generated
  public static final BVideoAspectRatioEnum us_widescreen = new BVideoAspectRatioEnum(US_WIDESCREEN);
  @Generated
  public static final BVideoAspectRatioEnum cinema_widescreen = new BVideoAspectRatioEnum(CINEMA_WIDESCREEN);
  @Generated
  public static final BVideoAspectRatioEnum DEFAULT = inherit_from_stream;

  @Generated
  public static BVideoAspectRatioEnum make(int ordinal)
  {
    return (BVideoAspectRatioEnum)inherit_from_stream.getRange().get(ordinal, false);
  }

  @Generated
  public static BVideoAspectRatioEnum make(String tag)
  {
    return (BVideoAspectRatioEnum)inherit_from_stream.getRange().get(tag);
  }

  @Generated
  private BVideoAspectRatioEnum(int ordinal)
  {
    super(ordinal);
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoAspectRatioEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
