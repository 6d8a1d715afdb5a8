// Stand-in for the host framework: LON manufacturer ids (only those the modules name).
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonMfgId
  extends BFrozenEnum
{
  public static final BLonMfgId unknown = new BLonMfgId(0);
  public static final BLonMfgId tridium = new BLonMfgId(1);

  public static final BLonMfgId DEFAULT = unknown;

  private BLonMfgId(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonMfgId.class);
}
