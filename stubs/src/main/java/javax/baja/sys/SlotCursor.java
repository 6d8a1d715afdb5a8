// Stand-in for the host framework: a cursor over the slots of a complex; get() is the value of the
// current property.
package javax.baja.sys;

public class SlotCursor<T extends Slot>
  implements Cursor<BValue>, Iterable<T>
{
  SlotCursor(BComplex owner, T[] slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next() { return ++i < slots.length; }

  /** Moves to the next property whose value is an instance of the class. */
  public boolean next(Class<?> cls)
  {
    while (next()) if (cls.isInstance(getValue())) return true;
    return false;
  }

  /** The value of the current property (null for an action or topic). */
  public BValue get() { return getValue(); }

  public T slot() { return slots[i]; }
  public Property property() { return (Property)slots[i]; }
  public BValue getValue() { return slots[i] instanceof Property ? owner.get((Property)slots[i]) : null; }
  public BObject getTarget() { return getValue(); }

  /** Moves to the next property that holds a value. */
  public boolean nextObject() { return next(BObject.class); }

  /** The slots not yet passed. */
  public java.util.Iterator<T> iterator() { return java.util.Arrays.asList(slots).subList(i + 1, slots.length).iterator(); }

  public void close() {}

  private final BComplex owner;
  private final T[] slots;
  private int i = -1;
}
