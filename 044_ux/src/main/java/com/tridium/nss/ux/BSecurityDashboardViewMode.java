package com.tridium.nss.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range={
  @Range("unspecifiedView"),
  @Range("systemView"),
  @Range("stationView") })
public final class BSecurityDashboardViewMode
  extends BFrozenEnum
{
  @Generated
  public static final int UNSPECIFIED_VIEW = 0;
  @Generated
  public static final int SYSTEM_VIEW = 1;
  @Generated
  public static final int STATION_VIEW = 2;

  @Generated
  public static final BSecurityDashboardViewMode unspecifiedView = new BSecurityDashboardViewMode(UNSPECIFIED_VIEW);
  @Generated
  public static final BSecurityDashboardViewMode systemView = new BSecurityDashboardViewMode(SYSTEM_VIEW);
  @Generated
  public static final BSecurityDashboardViewMode stationView = new BSecurityDashboardViewMode(STATION_VIEW);

  @Generated
  public static BSecurityDashboardViewMode make(int ordinal)
  {
    return (BSecurityDashboardViewMode)unspecifiedView.getRange().get(ordinal, false);
  }

  @Generated
  public static BSecurityDashboardViewMode make(String tag)
  {
    return (BSecurityDashboardViewMode)unspecifiedView.getRange().get(tag);
  }

  @Generated
  private BSecurityDashboardViewMode(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BSecurityDashboardViewMode DEFAULT = unspecifiedView;

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BSecurityDashboardViewMode.class);
}
