package com.norderio.analytics.report;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range = {
    @Range(value = "spectrum", ordinal = 0),
    @Range(value = "loadDuration", ordinal = 1),
    @Range(value = "averageProfile", ordinal = 2),
    @Range(value = "aggregation", ordinal = 3),
    @Range(value = "equipmentOperation", ordinal = 4),
    @Range(value = "ranking", ordinal = 5),
    @Range(value = "relativeContribution", ordinal = 6),
            
    }
)
public final class BReportType
    extends BFrozenEnum
{

/*+ ------------------------------------------------------------
  |  BEGIN COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES WITHIN   
  +------------------------------------------------------------*/
/*- ranges -*/
@Generated
public static final int SPECTRUM = 0;
@Generated
public static final int LOAD_DURATION = 1;
@Generated
public static final int AVERAGE_PROFILE = 2;
@Generated
public static final int AGGREGATION = 3;
@Generated
public static final int EQUIPMENT_OPERATION = 4;
@Generated
public static final int RANKING = 5;
@Generated
public static final int RELATIVE_CONTRIBUTION = 6;
@Generated
public static final BReportType spectrum = new BReportType(0);
@Generated
public static final BReportType loadDuration = new BReportType(1);
@Generated
public static final BReportType averageProfile = new BReportType(2);
@Generated
public static final BReportType aggregation = new BReportType(3);
@Generated
public static final BReportType equipmentOperation = new BReportType(4);
@Generated
public static final BReportType ranking = new BReportType(5);
@Generated
public static final BReportType relativeContribution = new BReportType(6);

    @Generated
    public static BReportType make(int ordinal)
    {
      return (BReportType)spectrum.getRange().get(ordinal, false);
    }

    @Generated
    public static BReportType make(String tag)
    {
      return (BReportType)spectrum.getRange().get(tag);
    }

    @Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BReportType.class);

  /*-------------------------------------------------------------
   |  END COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES ABOVE 
   +------------------------------------------------------------*/
  @Generated
  private BReportType(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BReportType DEFAULT = spectrum;

  @Override
  public String getDisplayTag(Context cx)
  {
    return super.getDisplayTag(cx);
  }
}
