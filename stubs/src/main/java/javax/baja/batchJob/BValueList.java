// Stand-in for the host framework: an immutable list of values of one type.
package javax.baja.batchJob;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Encoded as the type spec followed by each value's encoding, escaped and separated by ','.
 */
public final class BValueList
  extends BSimple
{
  public static final BValueList DEFAULT = new BValueList(new BValue[0]);

  public static BValueList make(BValue value) { return new BValueList(new BValue[] { value }); }

  public static BValueList make(BValue[] values) { return new BValueList(values.clone()); }

  public static BValueList add(BValueList list, BValue value)
  {
    BValue[] v = Arrays.copyOf(list.values, list.values.length + 1);
    v[list.values.length] = value;
    return new BValueList(v);
  }

  private BValueList(BValue[] values) { this.values = values; }

  /** The values, in an array of their class (BString[] for strings). */
  public BValue[] toArray()
  {
    Class<?> cls = values.length == 0 ? BValue.class : values[0].getClass();
    for (BValue v : values) if (!cls.isInstance(v)) cls = BValue.class;
    BValue[] a = (BValue[])Array.newInstance(cls, values.length);
    System.arraycopy(values, 0, a, 0, values.length);
    return a;
  }

  public String encodeToString() throws IOException
  {
    StringBuilder s = new StringBuilder(values.length == 0 ? "" : values[0].getType().toString());
    for (BValue v : values) s.append(',').append(SlotPath.escape(((BSimple)v).encodeToString()));
    return s.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.isEmpty()) return DEFAULT;
    String[] parts = s.split(",", -1);
    BSimple proto = (BSimple)Sys.getType(parts[0]).getInstance();
    BValue[] v = new BValue[parts.length - 1];
    for (int i = 1; i < parts.length; i++) v[i - 1] = (BValue)proto.decodeFromString(SlotPath.unescape(parts[i]));
    return new BValueList(v);
  }

  public boolean equals(Object o) { return o instanceof BValueList && Arrays.equals(((BValueList)o).values, values); }
  public int hashCode() { return Arrays.hashCode(values); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueList.class);

  private final BValue[] values;
}
