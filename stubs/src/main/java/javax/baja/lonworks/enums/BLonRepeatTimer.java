// Stand-in for the host framework: the 16 LonTalk repeat and transmit timer settings.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonRepeatTimer
  extends BFrozenEnum
{
  public static final BLonRepeatTimer ms16 = new BLonRepeatTimer(0);
  public static final BLonRepeatTimer ms24 = new BLonRepeatTimer(1);
  public static final BLonRepeatTimer ms32 = new BLonRepeatTimer(2);
  public static final BLonRepeatTimer ms48 = new BLonRepeatTimer(3);
  public static final BLonRepeatTimer ms64 = new BLonRepeatTimer(4);
  public static final BLonRepeatTimer ms96 = new BLonRepeatTimer(5);
  public static final BLonRepeatTimer ms128 = new BLonRepeatTimer(6);
  public static final BLonRepeatTimer ms192 = new BLonRepeatTimer(7);
  public static final BLonRepeatTimer ms256 = new BLonRepeatTimer(8);
  public static final BLonRepeatTimer ms384 = new BLonRepeatTimer(9);
  public static final BLonRepeatTimer ms512 = new BLonRepeatTimer(10);
  public static final BLonRepeatTimer ms768 = new BLonRepeatTimer(11);
  public static final BLonRepeatTimer ms1024 = new BLonRepeatTimer(12);
  public static final BLonRepeatTimer ms1536 = new BLonRepeatTimer(13);
  public static final BLonRepeatTimer ms2048 = new BLonRepeatTimer(14);
  public static final BLonRepeatTimer ms3072 = new BLonRepeatTimer(15);

  public static final BLonRepeatTimer DEFAULT = ms64;

  public static BLonRepeatTimer make(int ordinal) { return (BLonRepeatTimer)DEFAULT.getRange().get(ordinal & 0xf, false); }

  private BLonRepeatTimer(int ordinal) { super(ordinal); }

  /** The time in milliseconds. */
  public int getTime() { return Integer.parseInt(getTag().substring(2)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonRepeatTimer.class);
}
