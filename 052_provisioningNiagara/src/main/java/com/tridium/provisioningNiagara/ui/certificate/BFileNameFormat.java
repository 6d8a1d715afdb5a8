package com.tridium.provisioningNiagara.ui.certificate;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraEnum(
  range = {
    @Range(value = "hostname", ordinal = BFileNameFormat.HOSTNAME),
    @Range(value = "hostId", ordinal = BFileNameFormat.HOST_ID),
    @Range(value = "stationName", ordinal = BFileNameFormat.STATION_NAME)
  })
@NiagaraType()
public final class BFileNameFormat extends BFrozenEnum
{
  @Generated
  public static final int HOSTNAME = 0;
  @Generated
  public static final int HOST_ID = 1;
  @Generated
  public static final int STATION_NAME = 2;

  @Generated
  public static final BFileNameFormat hostname = new BFileNameFormat(HOSTNAME);
  @Generated
  public static final BFileNameFormat hostId = new BFileNameFormat(HOST_ID);
  @Generated
  public static final BFileNameFormat stationName = new BFileNameFormat(STATION_NAME);

  @Generated
  public static BFileNameFormat make(int ordinal)  { return (BFileNameFormat)hostname.getRange().get(ordinal, false); }
  @Generated
  public static BFileNameFormat make(String tag)   { return (BFileNameFormat)hostname.getRange().get(tag); }

  @Generated
  private BFileNameFormat(int ordinal) { super(ordinal); }

//region Generated Glue

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BFileNameFormat DEFAULT = hostname;

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFileNameFormat.class);
      
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//endregion Generated Glue
}
