// Stand-in for the host framework: a depth-first cursor over a component and its descendants.
package com.tridium.util;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;

public class ComponentTreeCursor
  implements Cursor<BComponent>
{
  public ComponentTreeCursor(BComponent root, Context cx)
  {
    if (root != null) todo.push(root);
  }

  public boolean next()
  {
    if (todo.isEmpty())
    {
      current = null;
      return false;
    }
    current = todo.pop();
    BComponent[] kids = current.getChildComponents();
    for (int i = kids.length - 1; i >= 0; i--) todo.push(kids[i]);
    return true;
  }

  /** Moves to the next component that is an instance of the class. */
  public boolean next(Class<?> cls)
  {
    while (next()) if (cls.isInstance(current)) return true;
    return false;
  }

  public BComponent get() { return current; }

  private final Deque<BComponent> todo = new ArrayDeque<>();
  private BComponent current;
}
