// Stand-in for the host framework: the parity of a serial port.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialParity
  extends BFrozenEnum
{
  public static final BSerialParity none = new BSerialParity(0);
  public static final BSerialParity odd = new BSerialParity(1);
  public static final BSerialParity even = new BSerialParity(2);
  public static final BSerialParity mark = new BSerialParity(3);
  public static final BSerialParity space = new BSerialParity(4);

  public static BSerialParity make(int ordinal) { return (BSerialParity)none.getRange().get(ordinal, false); }
  public static BSerialParity make(String tag) { return (BSerialParity)none.getRange().get(tag); }

  private BSerialParity(int ordinal) { super(ordinal); }

  public static final BSerialParity DEFAULT = none;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialParity.class);
}
