// Stand-in for the host framework: how a LonTalk transaction ended.
package com.tridium.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonCompletionCode
  extends BFrozenEnum
{
  public static final BLonCompletionCode succeeds = new BLonCompletionCode(0);
  public static final BLonCompletionCode fails = new BLonCompletionCode(1);

  public static final BLonCompletionCode DEFAULT = succeeds;

  private BLonCompletionCode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCompletionCode.class);
}
