// Stand-in for the host framework: sorting helpers.
package javax.baja.nre.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  /** A stable sort by natural order. */
  public static void sort(Object[] a) { Arrays.sort(a); }

  public static <T> void sort(T[] a, Comparator<? super T> c) { Arrays.sort(a, c); }

  private SortUtil() {}
}
