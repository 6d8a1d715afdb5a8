package org.gardenor.ffmpeg.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Log levels of the native FFmpeg libraries. The ordinal is handed to av_log_set_level as it is,
 * so each ordinal is the native AV_LOG value.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "quiet", ordinal = -8), @Range(value = "debug", ordinal = 48) })
public final class BFfmpegLogLevel extends BFrozenEnum
{
  // These ordinals are handed to av_log_set_level as they are, so each must equal its native
  // AV_LOG value.
  public static final int QUIET = -8;
  public static final int DEBUG = 48;

  // The range holds only these two levels; ordinals between them are not part of it.
  public static final BFfmpegLogLevel quiet = new BFfmpegLogLevel(QUIET);
  public static final BFfmpegLogLevel debug = new BFfmpegLogLevel(DEBUG);

  public static BFfmpegLogLevel make(int ordinal)
  {
    return (BFfmpegLogLevel)quiet.getRange().get(ordinal, false);
  }

  public static BFfmpegLogLevel make(String tag)
  {
    return (BFfmpegLogLevel)quiet.getRange().get(tag);
  }

  private BFfmpegLogLevel(int ordinal) { super(ordinal); }

  // By default FFmpeg logs nothing.
  public static final BFfmpegLogLevel DEFAULT = quiet;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFfmpegLogLevel.class);
}
