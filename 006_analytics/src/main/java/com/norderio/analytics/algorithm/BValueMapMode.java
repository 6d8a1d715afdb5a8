package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * {@code BValueMapMode} enumerates how BValueMapBlock behaves
 * when its incoming value does not map to any entry.
 *
 * 
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("passThrough"),
    @Range("useDefault"),
    @Range("filterOut")
  }
)
public final class BValueMapMode extends BFrozenEnum
{

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  //region Ordinals

  // The ranges of BValueMapMode are numbered starting at ordinal 0
  public static final int PASS_THROUGH = 0;
  // Ordinals match the @Range order; BValueMapBlock switches on these constants, so reordering the
  // ranges changes behavior.
  public static final int USE_DEFAULT = 1;
  // In getValue this status-flags the input; in a trend the sample is dropped instead.
  public static final int FILTER_OUT = 2;

  //endregion Ordinals

  //region Ranges

  // For each range tag defined in @NiagaraEnum add a static 
  // BValueMapMode which represents a singleton instance of the enumeration.
  public static final BValueMapMode passThrough = new BValueMapMode(PASS_THROUGH);
  public static final BValueMapMode useDefault = new BValueMapMode(USE_DEFAULT);
  public static final BValueMapMode filterOut = new BValueMapMode(FILTER_OUT);

  /**
   * Get the BValueMapMode for the specified ordinal.
   */
  public static BValueMapMode make(int ordinal)
  {
    // Passing false asks the range not to invent an enum for an ordinal outside 0 to 2.
    return (BValueMapMode)passThrough.getRange().get(ordinal, false);
  }

  /**
   * Get the BValueMapMode instance by its range tag name.
   */
  public static BValueMapMode make(String tag)
  {
    return (BValueMapMode)passThrough.getRange().get(tag);
  }

  /**
   * Private constructor. Use the static make method 
   * on this class to construct BValueMapMode instances.
   */
  private BValueMapMode(int ordinal)
  {
    super(ordinal);
  }

  //endregion Ranges

  public static final BValueMapMode DEFAULT = passThrough;

  //region Type

  @Override 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueMapMode.class);  

  //endregion Type

}
