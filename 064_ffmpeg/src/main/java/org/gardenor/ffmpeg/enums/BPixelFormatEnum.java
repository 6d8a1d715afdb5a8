package org.gardenor.ffmpeg.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Pixel formats of decoded frames and of the images made from them. Each tag is "ffmpeg_" and the
 * name of the native AVPixelFormat; the native id is looked up by that name.
 */
@NiagaraType
@NiagaraEnum(range = { @Range("ffmpeg_PIX_FMT_YUV420P"), @Range("ffmpeg_PIX_FMT_BGRA") })
public final class BPixelFormatEnum extends BFrozenEnum
{
  // The ordinals follow the order of the @Range list in the annotation, so YUV420P is 0 and BGRA
  // is 1. A new format must be appended to both.
  public static final int FFMPEG_PIX_FMT_YUV420P = 0;
  public static final int FFMPEG_PIX_FMT_BGRA = 1;

  public static final BPixelFormatEnum ffmpeg_PIX_FMT_YUV420P = new BPixelFormatEnum(FFMPEG_PIX_FMT_YUV420P);
  public static final BPixelFormatEnum ffmpeg_PIX_FMT_BGRA = new BPixelFormatEnum(FFMPEG_PIX_FMT_BGRA);

  public static BPixelFormatEnum make(int ordinal)
  {
    return (BPixelFormatEnum)ffmpeg_PIX_FMT_YUV420P.getRange().get(ordinal, false);
  }

  public static BPixelFormatEnum make(String tag)
  {
    // The tag is the full range tag, such as "ffmpeg_PIX_FMT_BGRA", not the bare native name.
    return (BPixelFormatEnum)ffmpeg_PIX_FMT_YUV420P.getRange().get(tag);
  }

  private BPixelFormatEnum(int ordinal) { super(ordinal); }

  // The default is ordinal 0.
  public static final BPixelFormatEnum DEFAULT = ffmpeg_PIX_FMT_YUV420P;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPixelFormatEnum.class);
}
