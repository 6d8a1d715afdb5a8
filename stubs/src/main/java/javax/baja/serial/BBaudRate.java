// Stand-in for the host framework: a serial baud rate; drivers subclass it with their own rates.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBaudRate
  extends BFrozenEnum
{
  protected BBaudRate(int ordinal) { super(ordinal); }

  /** The rate in bits a second: the ordinal. */
  public int getBaudRate() { return getOrdinal(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBaudRate.class);
}
