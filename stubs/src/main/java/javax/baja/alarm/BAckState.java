// Stand-in for the host framework: the acknowledgement state of an alarm.
package javax.baja.alarm;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAckState
  extends BFrozenEnum
{
  public static final int UNACKED = 0;
  public static final int ACKED = 1;
  public static final int ACK_PENDING = 2;

  public static final BAckState unacked = new BAckState(UNACKED);
  public static final BAckState acked = new BAckState(ACKED);
  public static final BAckState ackPending = new BAckState(ACK_PENDING);

  public static BAckState make(int ordinal) { return (BAckState)unacked.getRange().get(ordinal, false); }

  private BAckState(int ordinal) { super(ordinal); }

  public static final BAckState DEFAULT = unacked;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAckState.class);
}
