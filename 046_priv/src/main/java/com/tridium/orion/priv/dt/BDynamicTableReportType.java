package com.tridium.orion.priv.dt;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDynamicTableReportType is used to specify if a table can be optimized or not.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("optimized"),
    @Range("fullReport")
  }
)
public final class BDynamicTableReportType extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  @Generated
  public static final int OPTIMIZED = 0;

  @Generated
  public static final int FULL_REPORT = 1;

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  @Generated
  public static final BDynamicTableReportType optimized = new BDynamicTableReportType(OPTIMIZED);
  @Generated
  public static final BDynamicTableReportType fullReport = new BDynamicTableReportType(FULL_REPORT);

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  @Generated
  public static BDynamicTableReportType make(int ordinal)
  {
    return (BDynamicTableReportType)optimized.getRange().get(ordinal, false);
  }

  @Generated
  public static BDynamicTableReportType make(String tag)
  {
    return (BDynamicTableReportType)optimized.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  @Generated
  private BDynamicTableReportType(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Default
////////////////////////////////////////////////////////////////

  @Generated
  public static final BDynamicTableReportType DEFAULT = optimized;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * The default Type instance for this class.
 */
@Override
@Generated
public Type getType() { return TYPE; }

/**
 * The type instance for BDynamicTableReportType.
 */
@Generated
public static final Type TYPE = Sys.loadType(BDynamicTableReportType.class);

}
