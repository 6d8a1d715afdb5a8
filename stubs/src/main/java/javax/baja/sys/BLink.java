// Stand-in for the host framework: a link from a slot of a source component to a slot of the
// component that holds the link; active links carry property values, topic events and action calls.
package javax.baja.sys;

import javax.baja.naming.BOrd;

import com.tridium.sys.engine.NKnob;

public class BLink
  extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v, null); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);

  public BLink() {}

  public BLink(BOrd sourceOrd, String sourceSlot, String targetSlot, boolean enabled)
  {
    setSourceOrd(sourceOrd);
    setSourceSlotName(sourceSlot);
    setTargetSlotName(targetSlot);
    setEnabled(enabled);
  }

  /** A link from a slot of the source to a slot of the component it will be added to. */
  public BLink(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    this(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    this.source = source;
  }

  /** The source component: the one the link was made from, or its ord resolved from the target. */
  public BComponent getSourceComponent()
  {
    if (source == null && getTargetComponent() != null && !getSourceOrd().isNull())
    {
      try { source = (BComponent)getSourceOrd().get(getTargetComponent()); }
      catch (RuntimeException e) { return null; }
    }
    return source;
  }

  public BComponent getTargetComponent() { return getParentComponent(); }

  public Slot getSourceSlot()
  {
    BComponent s = getSourceComponent();
    return s == null ? null : s.getSlot(getSourceSlotName());
  }

  public Slot getTargetSlot()
  {
    BComponent t = getTargetComponent();
    return t == null ? null : t.getSlot(getTargetSlotName());
  }

  public boolean isActive() { return knob != null; }

  /** Registers a knob on the source, if the source can be found. */
  public synchronized void activate()
  {
    if (knob != null || !getEnabled()) return;
    BComponent s = getSourceComponent();
    Slot slot = getSourceSlot();
    if (s == null || slot == null || getTargetSlot() == null) return;
    knob = new NKnob(this, slot, s.nextKnobId++);
    s.knobs.add(knob);
    if (slot.isProperty() && getTargetSlot().isProperty()) knob.propagate(s.get(slot.asProperty()), null);
  }

  public synchronized void deactivate()
  {
    if (knob == null) return;
    if (source != null) source.knobs.remove(knob);
    knob = null;
  }

  transient BComponent source;
  private transient Knob knob;
}
