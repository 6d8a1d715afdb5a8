package com.norderio.analytics.alert;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * When the data of an alert is in alert: while it is true, or while it is false.
 */
@NiagaraType
@NiagaraEnum(range = { @Range("whenTrue"), @Range("whenFalse") })
public final class BAlertMode
  extends BFrozenEnum
{
  // The ordinals follow the order of the range in the annotation; isAlert tests for WHEN_FALSE, so
  // renumbering changes which mode inverts the data.
  public static final int WHEN_TRUE = 0;
  public static final int WHEN_FALSE = 1;

  public static final BAlertMode whenTrue = new BAlertMode(WHEN_TRUE);
  public static final BAlertMode whenFalse = new BAlertMode(WHEN_FALSE);

  // By default, data is in alert while it is true.
  public static final BAlertMode DEFAULT = whenTrue;

  // Both make methods look up the shared range through whenTrue.
  public static BAlertMode make(int ordinal) { return (BAlertMode)whenTrue.getRange().get(ordinal, false); }

  public static BAlertMode make(String tag) { return (BAlertMode)whenTrue.getRange().get(tag); }

  private BAlertMode(int ordinal) { super(ordinal); }

  /** Whether a value of the data means alert. */
  public boolean isAlert(boolean value) { return value != (getOrdinal() == WHEN_FALSE); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlertMode.class);
}
