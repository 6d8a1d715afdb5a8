// Stand-in for the host framework: a trend record of an enum value.
package javax.baja.history;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumTrendRecord
  extends BTrendRecord
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  public void setValue(BDynamicEnum v) { set(value, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumTrendRecord.class);
}
