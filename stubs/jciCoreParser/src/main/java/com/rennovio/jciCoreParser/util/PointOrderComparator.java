// Stand-in for the absent jciCoreParser module: orders the points of an import by the point order
// their library gives (points without one after, in file order); empty entries last.
package com.rennovio.jciCoreParser.util;

import java.util.Comparator;

public class PointOrderComparator
  implements Comparator<Object>
{
  public int compare(Object a, Object b)
  {
    if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
    return Integer.compare(order(a), order(b));
  }

  private static int order(Object p)
  {
    if (p instanceof FXAppPoint) return ((FXAppPoint)p).pointOrder;
    if (p instanceof PCTAppPoint) return ((PCTAppPoint)p).pointOrder;
    return Integer.MAX_VALUE;
  }
}
