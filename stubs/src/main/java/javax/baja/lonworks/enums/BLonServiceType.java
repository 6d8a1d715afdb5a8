// Stand-in for the host framework: the LonTalk message services.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonServiceType
  extends BFrozenEnum
{
  public static final BLonServiceType acked = new BLonServiceType(0);
  public static final BLonServiceType unackedRpt = new BLonServiceType(1);
  public static final BLonServiceType unacked = new BLonServiceType(2);
  public static final BLonServiceType request = new BLonServiceType(3);

  public static final BLonServiceType DEFAULT = acked;

  public static BLonServiceType make(int ordinal) { return (BLonServiceType)DEFAULT.getRange().get(ordinal, false); }

  private BLonServiceType(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonServiceType.class);
}
