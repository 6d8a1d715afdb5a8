package com.tridium.videoDriver.mobile;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Protocol types used while tunneling video streams through Niagara.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("rtsp"),
    @Range("http"),
    @Range("tcp")
  }
)
public final class BMobileProtocolType
    extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  @Generated
  public static final int RTSP = 0;
  @Generated
  public static final int HTTP = 1;
  @Generated
  public static final int TCP = 2;
  
  @Generated
  public static final BMobileProtocolType rtsp = new BMobileProtocolType(RTSP);
  @Generated
  public static final BMobileProtocolType http = new BMobileProtocolType(HTTP);
  @Generated
  public static final BMobileProtocolType tcp = new BMobileProtocolType(TCP);

  @Generated
  public static BMobileProtocolType make(int ordinal)
  {
    return (BMobileProtocolType)rtsp.getRange().get(ordinal, false);
  }

  @Generated
  public static BMobileProtocolType make(String tag)
  {
    return (BMobileProtocolType)rtsp.getRange().get(tag);
  }

  @Generated
  private BMobileProtocolType(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BMobileProtocolType DEFAULT = rtsp;

  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BMobileProtocolType.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

} // End BMobileProtocolType
