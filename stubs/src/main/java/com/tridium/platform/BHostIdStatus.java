// Stand-in for the host framework: how a host's licences are held.
package com.tridium.platform;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Perpetual licence files, or a subscription.
 */
public final class BHostIdStatus
  extends BFrozenEnum
{
  public static final int PERPETUAL = 0;
  public static final int SUBSCRIPTION = 1;

  public static final BHostIdStatus perpetual = new BHostIdStatus(PERPETUAL);
  public static final BHostIdStatus subscription = new BHostIdStatus(SUBSCRIPTION);

  public static BHostIdStatus make(int ordinal) { return (BHostIdStatus)perpetual.getRange().get(ordinal, false); }

  private BHostIdStatus(int ordinal) { super(ordinal); }

  public boolean isPerpetual() { return this == perpetual; }

  public static final BHostIdStatus DEFAULT = perpetual;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostIdStatus.class);
}
