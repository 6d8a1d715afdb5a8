// Stand-in for the host framework: a cursor over the slots of a complex.
package javax.baja.sys;

public class SlotCursor<T extends Slot>
  implements Cursor<T>
{
  SlotCursor(BComplex owner, T[] slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next() { return ++i < slots.length; }
  public T get() { return slots[i]; }
  public T slot() { return slots[i]; }
  public BValue getValue() { return slots[i] instanceof Property ? owner.get((Property)slots[i]) : null; }
  public BObject getTarget() { return getValue(); }
  public void close() {}

  private final BComplex owner;
  private final T[] slots;
  private int i = -1;
}
