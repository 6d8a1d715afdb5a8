// Stand-in for the host framework: an enumeration value with an ordinal and a tag.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BEnum
  extends BSimple
  implements BIDataValue
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();

  public String getDisplayTag(Context cx) { return getTag(); }
  public String toString(Context cx) { return getDisplayTag(cx); }
  public boolean isActive() { return getOrdinal() != 0; }
  public BEnum getEnum() { return this; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnum.class);
}
