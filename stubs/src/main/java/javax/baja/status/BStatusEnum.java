// Stand-in for the host framework: an enum with a status.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusEnum
  extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  /** Sets the value; a frozen enum is kept as the dynamic enum of its ordinal and range. */
  public void setValue(BEnum v) { set(value, BDynamicEnum.make(v), null); }
  public BEnum getEnum() { return getValue(); }

  public BStatusEnum() {}

  public BStatusEnum(BEnum v) { setValue(v); }

  public BStatusEnum(BEnum v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  /** The tag of the value in the range of the context's facets, else in its own range. */
  public String valueToString(Context cx)
  {
    BObject r = cx == null ? null : cx.getFacets().get(BFacets.RANGE);
    return r instanceof BEnumRange && ((BEnumRange)r).isOrdinal(getValue().getOrdinal()) ? ((BEnumRange)r).getTag(getValue().getOrdinal()) : getValue().getTag();
  }

  public String toString(Context cx) { return valueToString(cx) + " " + getStatus(); }

  public String toString() { return getValue().getTag() + " " + getStatus(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
}
