// Stand-in for the host framework: the state of a LON node (ordinal: the LonTalk state code).
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonNodeState
  extends BFrozenEnum
{
  public static final BLonNodeState unconfigured = new BLonNodeState(2);
  public static final BLonNodeState applicationless = new BLonNodeState(3);
  public static final BLonNodeState configOnline = new BLonNodeState(4);
  public static final BLonNodeState configOffline = new BLonNodeState(6);

  public static final BLonNodeState DEFAULT = unconfigured;

  private BLonNodeState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNodeState.class);
}
