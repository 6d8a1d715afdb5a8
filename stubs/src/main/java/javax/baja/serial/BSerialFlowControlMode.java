// Stand-in for the host framework: the flow control of a serial port.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialFlowControlMode
  extends BFrozenEnum
{
  public static final BSerialFlowControlMode none = new BSerialFlowControlMode(0);
  public static final BSerialFlowControlMode rtsCts = new BSerialFlowControlMode(1);
  public static final BSerialFlowControlMode xonXoff = new BSerialFlowControlMode(2);

  public static BSerialFlowControlMode make(int ordinal) { return (BSerialFlowControlMode)none.getRange().get(ordinal, false); }
  public static BSerialFlowControlMode make(String tag) { return (BSerialFlowControlMode)none.getRange().get(tag); }

  private BSerialFlowControlMode(int ordinal) { super(ordinal); }

  public static final BSerialFlowControlMode DEFAULT = none;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialFlowControlMode.class);
}
