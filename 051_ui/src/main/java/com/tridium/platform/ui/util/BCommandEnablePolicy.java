package com.tridium.platform.ui.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines when a given command is enabled for a table or content pane,
 * based on the state of the object's selection, if any
 *
 */
@NiagaraType
@NiagaraEnum(
  range={
    @Range("empty"),
    @Range("singleSelection"),
    @Range("doubleSelection"),
    @Range("multiSelection"),
    @Range("anySelection"),
    @Range("always")
  }
)
public final class BCommandEnablePolicy
  extends BFrozenEnum
{  
/*+ ------------------------------------------------------------------------ +*
 *+                       Generated Code                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  @Generated()
  public static final int EMPTY = 0;
  @Generated()
  public static final int SINGLE_SELECTION = 1;
  @Generated()
  public static final int DOUBLE_SELECTION = 2;
  @Generated()
  public static final int MULTI_SELECTION = 3;
  @Generated()
  public static final int ANY_SELECTION = 4;
  @Generated()
  public static final int ALWAYS = 5;

  @Generated()
  public static final BCommandEnablePolicy empty = new BCommandEnablePolicy(EMPTY);
  @Generated()
  public static final BCommandEnablePolicy singleSelection = new BCommandEnablePolicy(SINGLE_SELECTION);
  @Generated()
  public static final BCommandEnablePolicy doubleSelection = new BCommandEnablePolicy(DOUBLE_SELECTION);
  @Generated()
  public static final BCommandEnablePolicy multiSelection = new BCommandEnablePolicy(MULTI_SELECTION);
  @Generated()
  public static final BCommandEnablePolicy anySelection = new BCommandEnablePolicy(ANY_SELECTION);
  @Generated()
  public static final BCommandEnablePolicy always = new BCommandEnablePolicy(ALWAYS);

  /**
   * Factory method with ordinal.
   */
  @Generated()
  public static BCommandEnablePolicy make(int ordinal)
  {
    return (BCommandEnablePolicy)empty.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   */
  @Generated()
  public static BCommandEnablePolicy make(String tag)
  {
    return (BCommandEnablePolicy)empty.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  @Generated()
  private BCommandEnablePolicy(int ordinal)
  {
    super(ordinal);
  }

  @Generated()
  public static final BCommandEnablePolicy DEFAULT = empty;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated()
  public Type getType() { return TYPE; }

  @Generated()
  public static final Type TYPE = Sys.loadType(BCommandEnablePolicy.class);

  //</editor-fold>
  
//endregion

}
