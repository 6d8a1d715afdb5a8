// Stand-in for the host framework: array helpers.
package com.tridium.util;

import java.lang.reflect.Array;

public final class ArrayUtil
{
  /** A new array of the first's component type holding a's items, then b's. */
  public static Object add(Object[] a, Object[] b)
  {
    Object[] r = (Object[])Array.newInstance(a.getClass().getComponentType(), a.length + b.length);
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  private ArrayUtil() {}
}
