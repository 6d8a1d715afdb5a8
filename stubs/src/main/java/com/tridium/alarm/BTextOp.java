// Stand-in for the host framework: how a text customizer changes a text.
package com.tridium.alarm;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTextOp
  extends BFrozenEnum
{
  public static final int USE_EXISTING = 0;
  public static final int REPLACE = 1;
  public static final int PREPEND = 2;
  public static final int APPEND = 3;

  public static final BTextOp useExisting = new BTextOp(USE_EXISTING);
  public static final BTextOp replace = new BTextOp(REPLACE);
  public static final BTextOp prepend = new BTextOp(PREPEND);
  public static final BTextOp append = new BTextOp(APPEND);

  public static BTextOp make(int ordinal) { return (BTextOp)useExisting.getRange().get(ordinal, false); }

  private BTextOp(int ordinal) { super(ordinal); }

  public static final BTextOp DEFAULT = useExisting;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextOp.class);
}
