// Stand-in for the host framework: the poll rate of a pollable: fast, normal or slow.
package javax.baja.driver.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPollFrequency
  extends BFrozenEnum
{
  public static final BPollFrequency fast = new BPollFrequency(0);
  public static final BPollFrequency normal = new BPollFrequency(1);
  public static final BPollFrequency slow = new BPollFrequency(2);

  public static BPollFrequency make(int ordinal) { return (BPollFrequency)fast.getRange().get(ordinal, false); }
  public static BPollFrequency make(String tag) { return (BPollFrequency)fast.getRange().get(tag); }

  private BPollFrequency(int ordinal) { super(ordinal); }

  public static final BPollFrequency DEFAULT = fast;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPollFrequency.class);
}
