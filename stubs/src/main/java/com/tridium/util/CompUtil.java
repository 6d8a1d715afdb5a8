// Stand-in for the host framework: component tree helpers.
package com.tridium.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;

public final class CompUtil
{
  /** The descendants of the component (not itself) that are instances of the class, depth first. */
  @SuppressWarnings("unchecked")
  public static <T> T[] getDescendants(BComponent root, Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    collect(root, cls, list);
    return list.toArray((T[])Array.newInstance(cls, list.size()));
  }

  private static <T> void collect(BComponent c, Class<T> cls, List<T> out)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (cls.isInstance(kid)) out.add(cls.cast(kid));
      collect(kid, cls, out);
    }
  }

  private CompUtil() {}
}
