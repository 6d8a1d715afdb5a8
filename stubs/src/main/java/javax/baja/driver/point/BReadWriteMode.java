// Stand-in for the host framework: whether a proxy point reads, writes or both.
package javax.baja.driver.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BReadWriteMode
  extends BFrozenEnum
{
  public static final BReadWriteMode readonly = new BReadWriteMode(0);
  public static final BReadWriteMode readWrite = new BReadWriteMode(1);
  public static final BReadWriteMode writeonly = new BReadWriteMode(2);

  public static BReadWriteMode make(int ordinal) { return (BReadWriteMode)readonly.getRange().get(ordinal, false); }
  public static BReadWriteMode make(String tag) { return (BReadWriteMode)readonly.getRange().get(tag); }

  private BReadWriteMode(int ordinal) { super(ordinal); }

  public static final BReadWriteMode DEFAULT = readonly;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReadWriteMode.class);
}
