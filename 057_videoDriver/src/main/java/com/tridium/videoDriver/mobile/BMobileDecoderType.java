package com.tridium.videoDriver.mobile;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Decoder types used for mobile video streams.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("mjpeg"),
    @Range("mpeg4"),
    @Range("h264")
  }
)
public final class BMobileDecoderType
    extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  @Generated
  public static final int MJPEG = 0;
  @Generated
  public static final int MPEG_4 = 1;
  @Generated
  public static final int H_264 = 2;
  
  @Generated
  public static final BMobileDecoderType mjpeg = new BMobileDecoderType(MJPEG);
  @Generated
  public static final BMobileDecoderType mpeg4 = new BMobileDecoderType(MPEG_4);
  @Generated
  public static final BMobileDecoderType h264 = new BMobileDecoderType(H_264);

  @Generated
  public static BMobileDecoderType make(int ordinal)
  {
    return (BMobileDecoderType)mjpeg.getRange().get(ordinal, false);
  }

  @Generated
  public static BMobileDecoderType make(String tag)
  {
    return (BMobileDecoderType)mjpeg.getRange().get(tag);
  }

  @Generated
  private BMobileDecoderType(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BMobileDecoderType DEFAULT = mjpeg;

  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BMobileDecoderType.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

} // End BMobileDecoderType
