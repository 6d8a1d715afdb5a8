// Stand-in for the host framework: sorting helpers.
package javax.baja.nre.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  /** A stable sort by natural order. */
  public static void sort(Object[] a) { Arrays.sort(a); }

  public static <T> void sort(T[] a, Comparator<? super T> c) { Arrays.sort(a, c); }

  /** Sorts the keys by the comparator, moving the values (a parallel array) the same way. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, Comparator c)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    Object[] k = keys.clone(), v = values.clone();
    Arrays.sort(order, (x, y) -> c.compare(k[x], k[y]));
    for (int i = 0; i < order.length; i++)
    {
      keys[i] = k[order[i]];
      values[i] = v[order[i]];
    }
  }

  /** Sorts the keys by natural order, ascending or descending, moving the values the same way. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, boolean ascending)
  {
    Comparator<Object> c = (x, y) -> ((Comparable)x).compareTo(y);
    sort(keys, values, ascending ? c : c.reversed());
  }

  private SortUtil() {}
}
