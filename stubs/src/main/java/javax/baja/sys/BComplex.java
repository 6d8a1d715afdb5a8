// Stand-in for the host framework: a value made of named property slots (the base of structs and
// components), with its frozen slots declared by newProperty/newAction/newTopic.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;

import com.tridium.sys.schema.NProperty;

public abstract class BComplex
  extends BValue
{
////////////////////////////////////////////////////////////////
// Slot declarations
////////////////////////////////////////////////////////////////

  private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  private static <S extends Slot> S declare(S slot, Class<?> cls)
  {
    slot.declaringClass = cls;
    return slot;
  }

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return declare(new NProperty(flags, def, facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return declare(new NProperty(flags, BBoolean.make(def), facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return declare(new NProperty(flags, BInteger.make(def), facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return declare(new NProperty(flags, BLong.make(def), facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return declare(new NProperty(flags, BFloat.make(def), facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return declare(new NProperty(flags, BDouble.make(def), facets), WALKER.getCallerClass()); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return declare(new NProperty(flags, BString.make(def), facets), WALKER.getCallerClass()); }
  protected static Action newAction(int flags, BValue def, BFacets facets) { return declare(new Action(flags, def, facets), WALKER.getCallerClass()); }
  protected static Action newAction(int flags, BFacets facets) { return declare(new Action(flags, null, facets), WALKER.getCallerClass()); }
  protected static Topic newTopic(int flags, BFacets facets) { return declare(new Topic(flags, null, facets), WALKER.getCallerClass()); }
  protected static Topic newTopic(int flags, Type eventType, BFacets facets) { return declare(new Topic(flags, eventType, facets), WALKER.getCallerClass()); }

  public boolean isComplex() { return true; }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  /** The display name of this value in its parent. */
  public String getDisplayName(Context cx)
  {
    if (parent != null && propInParent != null) return parent.getDisplayName(propInParent, cx);
    return getType().getDisplayName(cx);
  }

  /** The display name of one of this complex's slots: a frozen slot's friendly name ("points" is "Points"), a dynamic slot's unescaped name. */
  public String getDisplayName(Slot slot, Context cx)
  {
    return slot.isFrozen() ? javax.baja.nre.util.TextUtil.toFriendly(slot.getName()) : SlotPath.unescape(slot.getName());
  }

  public BComponent getParentComponent()
  {
    BComplex p = parent;
    while (p != null && !(p instanceof BComponent)) p = p.parent;
    return (BComponent)p;
  }

  /** This, if a component, else the component that holds this struct. */
  BComponent owner()
  {
    BComplex c = this;
    while (c != null && !(c instanceof BComponent)) c = c.parent;
    return (BComponent)c;
  }

  public SlotPath getSlotPath()
  {
    if (parent == null) return isStationRoot() ? new SlotPath("/") : null;
    SlotPath pp = parent.getSlotPath();
    if (pp == null) return null;
    return new SlotPath(pp.getBody().equals("/") ? "/" + getName() : pp.getBody() + "/" + getName());
  }

  boolean isStationRoot() { return false; }

  public String toPathString()
  {
    SlotPath p = getSlotPath();
    if (p != null) return p.getBody();
    return parent == null ? "" : parent.toPathString() + "/" + getName();
  }

  public String toString(Context cx) { return getDisplayName(cx); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  /** All slots: the frozen ones of the type, then the dynamic properties in order. */
  public Slot[] getSlotsArray()
  {
    Slot[] frozen = getType().getSlots();
    Property[] dyn = dynamics().toArray(new Property[0]);    // one snapshot: slots may be added meanwhile
    Slot[] all = new Slot[frozen.length + dyn.length];
    System.arraycopy(frozen, 0, all, 0, frozen.length);
    System.arraycopy(dyn, 0, all, frozen.length, dyn.length);
    return all;
  }

  public Slot getSlot(String name)
  {
    if (name == null) return null;
    for (Property p : dynamics()) if (name.equals(p.name)) return p;
    return getType().getSlot(name);
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    if (s instanceof Property && s.dynamic && ((Property)s).value instanceof BAction) return ((BAction)((Property)s).value).asAction();
    return s instanceof Action ? (Action)s : null;
  }

  public Property[] getPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : getSlotsArray()) if (s instanceof Property) list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  public Property[] getFrozenPropertiesArray() { return getType().getProperties(); }

  public Property[] getDynamicPropertiesArray() { return dynamics().toArray(new Property[0]); }

  public Action[] getActionsArray()
  {
    List<Action> list = new ArrayList<>();
    for (Slot s : getSlotsArray())
    {
      if (s instanceof Action) list.add((Action)s);
      else if (s.dynamic && ((Property)s).value instanceof BAction) list.add(((BAction)((Property)s).value).asAction());
    }
    return list.toArray(new Action[0]);
  }

  public SlotCursor<Property> getProperties() { return new SlotCursor<>(this, getPropertiesArray()); }

  public SlotCursor<Slot> getSlots() { return new SlotCursor<>(this, getSlotsArray()); }

  public int getFlags(Slot slot)
  {
    if (!slot.dynamic) slot = getType().frozen(slot);
    Integer f = flags == null ? null : flags.get(slot);
    return f != null ? f : slot.flags;
  }

  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }

  public synchronized void setFlags(Slot slot, int f, Context cx)
  {
    if (!slot.dynamic) slot = getType().frozen(slot);
    if (flags == null) flags = new IdentityHashMap<>();
    flags.put(slot, f);
    BComponent owner = owner();
    if (owner != null) Subscriber.deliver(owner, BComponentEvent.FLAGS_CHANGED, slot, null, null, cx);
  }

  public BFacets getSlotFacets(Slot slot)
  {
    if (!slot.dynamic) slot = getType().frozen(slot);
    BFacets f = facets == null ? null : facets.get(slot);
    return f != null ? f : slot.getFacets();
  }

  /** Gives the slot other facets on this instance. */
  public synchronized void setFacets(Slot slot, BFacets f)
  {
    if (slot.dynamic) slot.facets = f == null ? BFacets.NULL : f;
    else
    {
      slot = getType().frozen(slot);
      if (facets == null) facets = new IdentityHashMap<>();
      facets.put(slot, f == null ? BFacets.NULL : f);
    }
    BComponent owner = owner();
    if (owner != null && owner.isMounted() && slot.isProperty()) owner.facetsChanged(slot.asProperty());
  }

  public int getSlotCount() { return getSlotsArray().length; }

  public int getPropertyCount() { return getPropertiesArray().length; }

  /** Whether the component that holds this is running. */
  public boolean isRunning()
  {
    BComponent c = owner();
    return c != null && c.isRunning();
  }

  /** Loads the slots of a proxy from its station; every value here is local, so it returns this. */
  public BComplex loadSlots() { return this; }

  /** Keeps a proxy's values up to date for a while; every value here is local, so it does nothing. */
  public void lease() {}

  public void lease(int depth) {}

  public void lease(int depth, long time) {}

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p)
  {
    if (p.dynamic) return p.value;
    p = (Property)getType().frozen(p);
    synchronized (this)
    {
      if (values == null) values = new IdentityHashMap<>();
      BValue v = values.get(p);
      if (v == null && !values.containsKey(p))
      {
        v = p.defaultValue == null ? null : p.defaultValue.newCopy(true);
        values.put(p, v);
        if (v instanceof BComplex) ((BComplex)v).setParent(this, p);
      }
      return v;
    }
  }

  public BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(String name, BValue v) { set(name, v, null); }

  public void set(String name, BValue v, Context cx)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    set(p, v, cx);
  }

  public void set(Property p, BValue v, Context cx)
  {
    if (v == null) throw new NullPointerException("null value for " + p.getName());
    if (!p.dynamic) p = (Property)getType().frozen(p);
    if (v instanceof BComplex && ((BComplex)v).parent != null && ((BComplex)v).parent != this)
      throw new BajaRuntimeException("Value of " + p.getName() + " already has a parent");
    BValue old = get(p);
    synchronized (this)
    {
      if (p.dynamic) p.value = v;
      else values.put(p, v);
    }
    if (old instanceof BComplex && old != v) ((BComplex)old).unparent();
    BComponent owner = owner();
    if (v instanceof BComplex && old != v)
    {
      ((BComplex)v).setParent(this, p);
      if (owner != null && owner.isMounted()) ((BComplex)v).mountTree(owner.station());
      if (owner != null && owner.isRunning()) ((BComplex)v).startTree();
    }
    if (owner != null) owner.propertyChanged(topProperty(p), cx);
  }

  /** The property of the owning component that holds the given property of this value. */
  private Property topProperty(Property p)
  {
    BComplex c = this;
    while (!(c instanceof BComponent) && c.parent != null)
    {
      p = c.propInParent;
      c = c.parent;
    }
    return p;
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { return get(p).toString(); }

  public void setBoolean(Property p, boolean v) { set(p, BBoolean.make(v), null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v) { set(p, BInteger.make(v), null); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v) { set(p, BLong.make(v), null); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v) { set(p, BDouble.make(v), null); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v) { set(p, BString.make(v), null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /** The property values that are instances of the class, in slot order. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (cls.isInstance(v)) list.add((T)v);
    }
    return list.toArray((T[])Array.newInstance(cls, list.size()));
  }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  public BValue newCopy(boolean exact)
  {
    BComplex copy = (BComplex)getType().getInstance();
    copyInto(copy, exact);
    return copy;
  }

  /**
   * A copy here gets only the frozen properties and the flags of frozen slots. The framework's
   * newCopy also copies dynamic properties.
   */
  void copyInto(BComplex copy, boolean exact)
  {
    if (flags != null)
    {
      copy.flags = new IdentityHashMap<>();
      for (Map.Entry<Slot, Integer> e : flags.entrySet()) if (!e.getKey().dynamic) copy.flags.put(e.getKey(), e.getValue());
    }
    for (Property p : getFrozenPropertiesArray())
    {
      BValue v = get(p);
      if (v != null) copy.set(p, v.newCopy(exact), null);
    }
  }

  /** Sets each frozen property of this to a copy of the value of the source's property of that name. */
  public void copyFrom(BComplex src)
  {
    for (Property p : getFrozenPropertiesArray())
    {
      Property sp = src.getProperty(p.getName());
      if (sp == null) continue;
      BValue v = src.get(sp);
      if (v != null) set(p, v.newCopy(true), null);
    }
  }

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (!(o instanceof BComplex) || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    Property[] a = getPropertiesArray(), b = c.getPropertiesArray();
    if (a.length != b.length) return false;
    for (int i = 0; i < a.length; i++)
    {
      if (!a[i].getName().equals(b[i].getName())) return false;
      BValue x = get(a[i]), y = c.get(b[i]);
      if (x == null ? y != null : !x.equivalent(y)) return false;
    }
    return true;
  }

////////////////////////////////////////////////////////////////
// Internals
////////////////////////////////////////////////////////////////

  List<Property> dynamics() { return List.of(); }

  void setParent(BComplex parent, Property p)
  {
    this.parent = parent;
    this.propInParent = p;
  }

  void unparent()
  {
    if (this instanceof BComponent)
    {
      BComponent c = (BComponent)this;
      if (c.isRunning()) c.stopTree();
      if (c.isMounted()) c.unmountTree();
    }
    else
    {
      for (BComponent c : childComponents()) c.unparent();
    }
    parent = null;
    propInParent = null;
  }

  /** The components among the values of this, and those held by its structs. */
  List<BComponent> childComponents()
  {
    List<BComponent> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BComponent) list.add((BComponent)v);
      else if (v instanceof BComplex) list.addAll(((BComplex)v).childComponents());
    }
    return list;
  }

  void mountTree(BStation station)
  {
    for (BComponent c : childComponents()) c.mountTree(station);
  }

  void startTree()
  {
    for (BComponent c : childComponents()) c.startTree();
  }

  BComplex parent;
  Property propInParent;
  private Map<Property, BValue> values;
  private Map<Slot, Integer> flags;
  private Map<Slot, BFacets> facets;
}
