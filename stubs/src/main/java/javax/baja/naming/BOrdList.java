// Stand-in for the host framework: a list of ords, one per line when encoded.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrdList
  extends BSimple
  implements BIDataValue
{
  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;

  public static BOrdList make(BOrd ord) { return new BOrdList(new BOrd[] { ord }); }

  public static BOrdList make(BOrd[] ords) { return ords.length == 0 ? NULL : new BOrdList(ords.clone()); }

  /** A new list: the list with the ord added at its end. */
  public static BOrdList add(BOrdList list, BOrd ord)
  {
    BOrd[] a = java.util.Arrays.copyOf(list.ords, list.ords.length + 1);
    a[a.length - 1] = ord;
    return new BOrdList(a);
  }

  public static BOrdList remove(BOrdList list, int index)
  {
    List<BOrd> l = new ArrayList<>(java.util.Arrays.asList(list.ords));
    l.remove(index);
    return make(l.toArray(new BOrd[0]));
  }

  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public boolean isNull() { return ords.length == 0; }
  public int size() { return ords.length; }
  public BOrd get(int i) { return ords[i]; }
  public BOrd[] toArray() { return ords.clone(); }

  public String encodeToString() { return String.join("\n", java.util.Arrays.stream(ords).map(BOrd::toString).toArray(String[]::new)); }

  public BObject decodeFromString(String s)
  {
    List<BOrd> list = new ArrayList<>();
    for (String line : s.split("\n")) if (!line.trim().isEmpty()) list.add(BOrd.make(line));
    return make(list.toArray(new BOrd[0]));
  }

  public String toString(javax.baja.sys.Context cx) { return encodeToString().replace("\n", ", "); }
  public boolean equals(Object o) { return o instanceof BOrdList && java.util.Arrays.equals(((BOrdList)o).ords, ords); }
  public int hashCode() { return java.util.Arrays.hashCode(ords); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdList.class);

  private final BOrd[] ords;
}
