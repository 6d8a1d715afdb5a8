// Stand-in for the host framework: the source end of an active link.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public class Knob
{
  protected Knob(BLink link, Slot sourceSlot)
  {
    this.link = link;
    this.sourceSlot = sourceSlot;
  }

  public BLink getLink() { return link; }
  public BComponent getSourceComponent() { return link.getSourceComponent(); }
  public String getSourceSlotName() { return sourceSlot.getName(); }
  public BComponent getTargetComponent() { return link.getTargetComponent(); }
  public Slot getTargetSlot() { return link.getTargetSlot(); }
  public String getTargetSlotName() { return link.getTargetSlotName(); }

  /** The source's ord as the link holds it. */
  public BOrd getSourceOrd() { return link.getSourceOrd(); }

  public BOrd getTargetOrd()
  {
    BComponent t = getTargetComponent();
    return t == null ? BOrd.NULL : t.getHandleOrd();
  }

  Slot sourceSlot() { return sourceSlot; }

  /** Hands a value or event to the target slot: set a property, invoke an action, fire a topic. */
  void propagate(BValue value, Context cx)
  {
    BComponent target = getTargetComponent();
    Slot slot = getTargetSlot();
    if (target == null || slot == null || !link.getEnabled()) return;
    BValue v = value == null ? null : value.newCopy();
    if (slot.isProperty() && v != null) target.set(slot.asProperty(), v, cx);
    else if (slot.isAction()) target.invoke(slot.asAction(), v, cx);
    else if (slot.isTopic()) target.fire(slot.asTopic(), v, cx);
  }

  private final BLink link;
  private final Slot sourceSlot;
}
