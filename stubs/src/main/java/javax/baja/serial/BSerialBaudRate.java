// Stand-in for the host framework: the standard serial baud rates; each ordinal is the rate.
package javax.baja.serial;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialBaudRate
  extends BBaudRate
{
  public static final BSerialBaudRate baud300 = new BSerialBaudRate(300);
  public static final BSerialBaudRate baud600 = new BSerialBaudRate(600);
  public static final BSerialBaudRate baud1200 = new BSerialBaudRate(1200);
  public static final BSerialBaudRate baud2400 = new BSerialBaudRate(2400);
  public static final BSerialBaudRate baud4800 = new BSerialBaudRate(4800);
  public static final BSerialBaudRate baud9600 = new BSerialBaudRate(9600);
  public static final BSerialBaudRate baud19200 = new BSerialBaudRate(19200);
  public static final BSerialBaudRate baud38400 = new BSerialBaudRate(38400);
  public static final BSerialBaudRate baud57600 = new BSerialBaudRate(57600);
  public static final BSerialBaudRate baud76800 = new BSerialBaudRate(76800);
  public static final BSerialBaudRate baud115200 = new BSerialBaudRate(115200);

  public static BSerialBaudRate make(int ordinal) { return (BSerialBaudRate)baud9600.getRange().get(ordinal, false); }
  public static BSerialBaudRate make(String tag) { return (BSerialBaudRate)baud9600.getRange().get(tag); }

  private BSerialBaudRate(int ordinal) { super(ordinal); }

  public static final BSerialBaudRate DEFAULT = baud9600;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialBaudRate.class);
}
