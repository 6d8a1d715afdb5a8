// Stand-in for the host framework: walks the values under a component, depth first, down to a
// depth, giving those of the given types (all values when no types are given).
package com.tridium.bql.cursor;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public class BogCursor
  implements Cursor<BValue>
{
  public BogCursor(BComplex root, int depth, Type[] types, boolean includeRoot, Context cx)
  {
    this.types = types;
    if (includeRoot && matches(root)) found.add(root);
    walk(root, depth);
  }

  public boolean next() { return ++i < found.size(); }

  public BValue get() { return found.get(i); }

  private void walk(BComplex c, int depth)
  {
    if (depth <= 0) return;
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v == null) continue;
      if (matches(v)) found.add(v);
      if (v instanceof BComplex) walk((BComplex)v, depth - 1);
    }
  }

  private boolean matches(BValue v)
  {
    if (types == null || types.length == 0) return true;
    for (Type t : types) if (v.getType().is(t)) return true;
    return false;
  }

  private final Type[] types;
  private final List<BValue> found = new ArrayList<>();
  private int i = -1;
}
