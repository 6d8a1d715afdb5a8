// Stand-in for the host framework: what an install would do to a part of a platform.
package com.tridium.install;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPartInstallStatus
  extends BFrozenEnum
{
  public static final int NO_CHANGE = 0;
  public static final int INSTALL = 1;
  public static final int UPGRADE = 2;
  public static final int DOWNGRADE = 3;

  public static final BPartInstallStatus noChange = new BPartInstallStatus(NO_CHANGE);
  public static final BPartInstallStatus install = new BPartInstallStatus(INSTALL);
  public static final BPartInstallStatus upgrade = new BPartInstallStatus(UPGRADE);
  public static final BPartInstallStatus downgrade = new BPartInstallStatus(DOWNGRADE);

  public static BPartInstallStatus make(int ordinal) { return (BPartInstallStatus)noChange.getRange().get(ordinal, false); }

  /** The status of putting a part of the candidate version where the current one (or none) is. */
  public static BPartInstallStatus make(BVersion current, BVersion candidate)
  {
    if (current == null) return install;
    int c = candidate.compareTo(current);
    return c == 0 ? noChange : c > 0 ? upgrade : downgrade;
  }

  private BPartInstallStatus(int ordinal) { super(ordinal); }

  public static final BPartInstallStatus DEFAULT = noChange;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPartInstallStatus.class);
}
