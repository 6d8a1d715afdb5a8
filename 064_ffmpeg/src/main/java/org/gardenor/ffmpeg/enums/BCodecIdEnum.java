package org.gardenor.ffmpeg.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The codecs a decoder can ask FFmpeg for. Each tag is "ffmpeg_" and the name of the native
 * AVCodecID; the native id is looked up by that name, so the ordinals are this module's own.
 */
@NiagaraType
@NiagaraEnum(range = { @Range("ffmpeg_CODEC_ID_MJPEG"), @Range("ffmpeg_CODEC_ID_H264") })
public final class BCodecIdEnum extends BFrozenEnum
{
  // These ordinals are not native AVCodecID values. The native id is found by the tag's name, so a
  // new codec needs a tag named "ffmpeg_" plus its AVCodecID.
  public static final int FFMPEG_CODEC_ID_MJPEG = 0;
  public static final int FFMPEG_CODEC_ID_H264 = 1;

  public static final BCodecIdEnum ffmpeg_CODEC_ID_MJPEG = new BCodecIdEnum(FFMPEG_CODEC_ID_MJPEG);
  public static final BCodecIdEnum ffmpeg_CODEC_ID_H264 = new BCodecIdEnum(FFMPEG_CODEC_ID_H264);

  public static BCodecIdEnum make(int ordinal)
  {
    // Both makers look up the range through MJPEG, which holds every codec.
    return (BCodecIdEnum)ffmpeg_CODEC_ID_MJPEG.getRange().get(ordinal, false);
  }

  public static BCodecIdEnum make(String tag)
  {
    return (BCodecIdEnum)ffmpeg_CODEC_ID_MJPEG.getRange().get(tag);
  }

  private BCodecIdEnum(int ordinal) { super(ordinal); }

  public static final BCodecIdEnum DEFAULT = ffmpeg_CODEC_ID_MJPEG;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCodecIdEnum.class);
}
