// Stand-in for the host framework: a complex with dynamic slots, a life cycle, actions, topics
// and links, living in a station.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.agent.AgentList;
import javax.baja.agent.BAbstractPxView;
import javax.baja.category.BCategoryMask;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.space.BComponentSpace;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;
import javax.baja.naming.SlotPath;
import javax.baja.spy.SpyWriter;
import javax.baja.tag.Entity;
import javax.baja.tag.Relations;
import javax.baja.tag.Tags;
import javax.baja.tag.util.SmartTagSet;
import javax.baja.util.IFuture;

public class BComponent
  extends BComplex
  implements Entity, BINavNode, BIProtected
{
  public BComponent() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

  public boolean isComponent() { return true; }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStopped() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property property, Context cx) {}
  public void added(Property property, Context cx) {}
  public void removed(Property property, BValue oldValue, Context cx) {}
  public void renamed(Property property, String oldName, Context cx) {}
  public void reordered(Context cx) {}
  public void fired(Topic topic, BValue event, Context cx) {}
  /** Called when the first subscriber subscribes, and when the last one unsubscribes. */
  public void subscribed() {}
  public void unsubscribed() {}
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}
  public void checkRename(Property property, String newName, Context cx) {}
  public void checkRemove(Property property, Context cx) {}
  public boolean isParentLegal(BComponent parent) { return true; }

  /** Writes this component's diagnostics page: its slots and values. */
  public void spy(SpyWriter out) throws Exception
  {
    out.startTable(true);
    out.trTitle(getType() + " " + toPathString(), 2);
    for (Property p : getPropertiesArray()) out.prop(p.getName(), get(p));
    out.endTable();
  }
  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }
  public boolean isMounted() { return station != null; }
  BStation station() { return station; }

  /** The handle that the station gave this component when it was mounted, or null. */
  public Object getHandle() { return handle == 0 ? null : Integer.toHexString(handle); }

  /** Gives this unmounted component the handle a saved station file holds for it (hex). */
  public void setHandle(String hex)
  {
    if (isMounted()) throw new IllegalStateException("Already mounted: " + toPathString());
    handle = Integer.parseInt(hex, 16);
  }

  public BOrd getHandleOrd() { return handle == 0 ? BOrd.NULL : BOrd.make("h:" + Integer.toHexString(handle)); }

  public BOrd getAbsoluteOrd() { return isMounted() ? BOrd.make("station:|" + getSlotPath()) : getHandleOrd(); }

  public BOrd getNavOrd() { return getAbsoluteOrd(); }

  public BComponent getRootComponent()
  {
    BComponent c = this;
    while (c.getParentComponent() != null) c = c.getParentComponent();
    return c;
  }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  /** The registry's agents on the type, after the component's own Px view slots. */
  public AgentList getAgents(Context cx)
  {
    AgentList l = super.getAgents(cx);
    BAbstractPxView[] v = getChildren(BAbstractPxView.class);
    for (int i = v.length - 1; i >= 0; i--) l.add(0, v[i]);
    return l;
  }

  /** The ord of the slot path in the component's space: slot:/a/b. */
  public BOrd getSlotPathOrd()
  {
    javax.baja.naming.SlotPath p = getSlotPath();
    return p == null ? BOrd.NULL : BOrd.make(p.toString());
  }

  public BOrd getOrdInSpace() { return getSlotPathOrd(); }

  /** The ord of the component in its session: station: and its slot path. */
  public BOrd getOrdInSession() { return BOrd.make("station:|" + getSlotPathOrd()); }

  /**
   * The mix-in of the type: the value of that type this component holds, else a new one added as
   * the dynamic slot module_TypeName.
   */
  public BValue getMixIn(Type type)
  {
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v != null && v.getType().is(type)) return v;
    }
    if (type.isAbstract() || !BIMixIn.class.isAssignableFrom(type.getTypeClass())) return null;
    BValue v = (BValue)type.getInstance();
    add(type.getModuleName() + "_" + type.getTypeName(), v, 0, BFacets.NULL, null);
    return v;
  }

  /** The space the component is mounted in: its station's, or null. */
  public BComponentSpace getComponentSpace() { return station == null ? null : station.getComponentSpace(); }

  public javax.baja.space.BSpace getSpace() { return getComponentSpace(); }

  /** The permissions of the context's user here; code that runs for no user has them all. */
  public BPermissions getPermissions(Context cx)
  {
    javax.baja.user.BUser user = cx == null ? null : cx.getUser();
    return user == null ? BPermissions.all : user.getPermissions().getPermissions(getAppliedCategoryMask());
  }

  /** The categories set on this component (empty: those of its parent apply). */
  public BCategoryMask getCategoryMask() { return categoryMask; }

  public void setCategoryMask(BCategoryMask mask, Context cx) { categoryMask = mask == null ? BCategoryMask.NULL : mask; }

  public BCategoryMask getAppliedCategoryMask()
  {
    if (!categoryMask.isNull()) return categoryMask;
    BComponent p = getParentComponent();
    return p == null ? BCategoryMask.NULL : p.getAppliedCategoryMask();
  }

  /** The framework hook: 1 is the component's slot map. */
  public Object fw(int id, Object a, Object b, Object c, Object d)
  {
    if (id == 1) return new com.tridium.sys.schema.ComponentSlotMap(this);
    return super.fw(id, a, b, c, d);
  }

  public BValue getActionParameterDefault(Action action)
  {
    BValue def = action.getParameterDefault();
    return def == null ? null : def.newCopy();
  }

////////////////////////////////////////////////////////////////
// Display names and nav
////////////////////////////////////////////////////////////////

  /** The display name of a slot: the format in the displayNames slot, else the unescaped name. */
  public String getDisplayName(Slot slot, Context cx)
  {
    BValue names = get("displayNames");
    if (names instanceof BNameMap)
    {
      BFormat f = ((BNameMap)names).get(slot.getName());
      if (f != null) return f.format(this, cx);
    }
    return super.getDisplayName(slot, cx);
  }

  /** Sets the display name of a slot, kept in the displayNames slot (a BNameMap). */
  public void setDisplayName(Slot slot, BFormat format, Context cx)
  {
    BValue names = get("displayNames");
    BNameMap map = BNameMap.make(names instanceof BNameMap ? (BNameMap)names : BNameMap.DEFAULT, slot.getName(), format);
    if (getProperty("displayNames") == null) add("displayNames", map, Flags.HIDDEN | Flags.METADATA, BFacets.NULL, cx);
    else set("displayNames", map, cx);
  }

  /** Whether the component shows in the nav tree. */
  public boolean isNavChild() { return true; }

  public String getNavName() { return getName(); }
  public String getNavDisplayName(Context cx) { return getDisplayName(cx); }
  public BINavNode getNavParent() { return getParentComponent(); }
  public BINavNode[] getNavChildren()
  {
    List<BINavNode> list = new ArrayList<>();
    for (BComponent c : getChildComponents()) if (c.isNavChild()) list.add(c);
    return list.toArray(new BINavNode[0]);
  }
  public BIcon getNavIcon() { return getIcon(); }

////////////////////////////////////////////////////////////////
// Tags and relations (javax.baja.tag; com.tridium.sys.tag)
////////////////////////////////////////////////////////////////

  /** The direct tags (escaped "dictionary:name" slots) and those the smart dictionaries imply. */
  public Tags tags() { return new SmartTagSet(this, new com.tridium.sys.tag.ComponentTags(this)); }

  /** The direct relations (BRelation slots, both ways) and those the smart dictionaries imply. */
  public Relations relations() { return com.tridium.sys.tag.ComponentRelations.smart(this); }

  public Optional<BOrd> getOrdToEntity() { return handle == 0 ? Optional.empty() : Optional.of(BOrd.make("station:|" + getHandleOrd())); }

  /** The relations this component holds (outbound). */
  public BRelation[] getComponentRelations() { return getChildren(BRelation.class); }

  /** The relations the components of its tree hold to this one (inbound). */
  public RelationKnob[] getRelationKnobs() { return com.tridium.sys.tag.ComponentRelations.knobsTo(this); }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  List<Property> dynamics() { return dynamic; }

  public Property add(String name, BValue value) { return add(name, value, 0, BFacets.NULL, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, BFacets.NULL, null); }
  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, BFacets.NULL, cx); }
  public Property add(String name, BValue value, Context cx) { return add(name, value, 0, BFacets.NULL, cx); }
  public Property add(String name, BValue value, int flags, BFacets facets) { return add(name, value, flags, facets, null); }

  /** Adds a dynamic property; a null name takes the value's type name, a name ending in '?' its stem, made unique. */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value == null) throw new NullPointerException("null value");
    if (name == null) name = uniqueName(value.getType().getTypeName());
    else if (name.endsWith("?")) name = uniqueName(name.substring(0, name.length() - 1));
    if (!SlotPath.isValidName(name)) throw new IllegalNameException(name);
    if (getSlot(name) != null) throw new DuplicateSlotException(name);
    if (value instanceof BComplex && ((BComplex)value).parent != null)
      throw new BajaRuntimeException("Value for " + name + " already has a parent");
    if (value instanceof BComponent)
    {
      BComponent child = (BComponent)value;
      if (!child.isParentLegal(this) || !isChildLegal(child))
        throw new BajaRuntimeException(child.getType() + " is not legal under " + getType());
    }
    checkAdd(name, value, flags, facets, cx);
    Property p = new Property(flags, null, facets);
    p.name = name;
    p.dynamic = true;
    p.value = value;
    dynamic.add(p);
    if (value instanceof BComplex)
    {
      BComplex v = (BComplex)value;
      v.setParent(this, p);
      if (isMounted()) v.mountTree(station);
      if (running) v.startTree();
    }
    // links go live in a running station, or at once between components outside any station
    if (value instanceof BLink && (running || (!isMounted() && ((BLink)value).source != null))) ((BLink)value).activate();
    if (isMounted()) added(p, cx);
    Subscriber.deliver(this, BComponentEvent.PROPERTY_ADDED, p, value, null, cx);
    return p;
  }

  /** The base name, or the base followed by the lowest number that makes it a new slot name. */
  private String uniqueName(String base)
  {
    String name = base;
    for (int i = 1; getSlot(name) != null; i++) name = base + i;
    return name;
  }

  public void remove(String name) { remove(getProperty(name), null); }
  public void remove(String name, Context cx) { remove(getProperty(name), cx); }
  public void remove(Property p) { remove(p, null); }
  public void remove(BComponent child) { remove(child.getPropertyInParent(), null); }
  public void remove(BComplex child) { remove(child.getPropertyInParent(), null); }

  /** Removes every dynamic property. */
  public void removeAll() { removeAll(null); }

  public void removeAll(Context cx) { for (Property p : getDynamicPropertiesArray()) remove(p, cx); }

  public void remove(Property p, Context cx)
  {
    if (p == null || !p.dynamic || !dynamic.contains(p)) throw new NoSuchSlotException(String.valueOf(p));
    checkRemove(p, cx);
    BValue old = p.value;
    if (old instanceof BLink) ((BLink)old).deactivate();
    dynamic.remove(p);
    if (old instanceof BComplex) ((BComplex)old).unparent();
    if (isMounted()) removed(p, old, cx);
    Subscriber.deliver(this, BComponentEvent.PROPERTY_REMOVED, p, old, null, cx);
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }

  public void rename(Property p, String newName, Context cx)
  {
    if (!p.dynamic) throw new BajaRuntimeException("Cannot rename a frozen slot: " + p.getName());
    if (!SlotPath.isValidName(newName)) throw new IllegalNameException(newName);
    if (getSlot(newName) != null) throw new DuplicateSlotException(newName);
    checkRename(p, newName, cx);
    String old = p.name;
    p.name = newName;
    if (isMounted()) renamed(p, old, cx);
    Subscriber.deliver(this, BComponentEvent.PROPERTY_RENAMED, p, p.value, old, cx);
  }

  public void reorder(Property[] order) { reorder(order, null); }

  /** Puts the dynamic properties in the given order; those not named keep their place at the end. */
  public void reorder(Property[] order, Context cx)
  {
    List<Property> next = new ArrayList<>();
    for (Property p : order) if (p != null && p.dynamic && dynamic.contains(p) && !next.contains(p)) next.add(p);
    for (Property p : dynamic) if (!next.contains(p)) next.add(p);
    dynamic.clear();
    dynamic.addAll(next);
    if (isMounted()) reordered(cx);
    Subscriber.deliver(this, BComponentEvent.PROPERTIES_REORDERED, null, null, null, cx);
  }

  public void reorderToTop(Property p) { reorderToTop(p, null); }

  public void reorderToTop(Property p, Context cx)
  {
    List<Property> order = new ArrayList<>(dynamic);
    order.remove(p);
    order.add(0, p);
    reorder(order.toArray(new Property[0]), cx);
  }

  public void reorderToBottom(Property p) { reorderToBottom(p, null); }

  public void reorderToBottom(Property p, Context cx)
  {
    List<Property> order = new ArrayList<>(dynamic);
    order.remove(p);
    order.add(p);
    reorder(order.toArray(new Property[0]), cx);
  }

  public BValue newCopy(boolean exact)
  {
    BComponent copy = (BComponent)super.newCopy(exact);
    for (Property p : dynamic) copy.add(p.name, p.value.newCopy(exact), p.flags, p.facets);
    return copy;
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Runs the action: an async one through post(), any other at once through its doXxx method. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if (arg == null && action.getParameterDefault() != null) arg = action.getParameterDefault().newCopy();
    BValue result = null;
    if ((getFlags(action) & Flags.ASYNC) != 0) post(action, arg, cx);
    else result = doInvoke(action, arg, cx);
    // links from the action invoke their targets with the same argument
    if (running) for (Knob k : knobs) if (k.sourceSlot() == action) k.propagate(arg, cx);
    return result;
  }

  /** Queues an async action; here it runs at once on the calling thread. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /** Calls the action's doXxx method: (), (arg), (Context) or (arg, Context). */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    if (action.value != null)
    {
      try { return action.value.invoke(this, arg); }
      catch (RuntimeException e) { throw e; }
      catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
    }
    Method m = findDoMethod(getClass(), action.getName());
    if (m == null) throw new BajaRuntimeException("No method for action " + action.getName() + " on " + getType());
    Class<?>[] params = m.getParameterTypes();
    Object[] args = new Object[params.length];
    for (int i = 0; i < params.length; i++) args[i] = Context.class.isAssignableFrom(params[i]) ? cx : arg;
    try
    {
      Object r = m.invoke(this, args);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t.toString(), t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e.toString(), e);
    }
  }

  static Method findDoMethod(Class<?> cls, String action)
  {
    String name = "do" + Character.toUpperCase(action.charAt(0)) + action.substring(1);
    for (Class<?> c = cls; c != null; c = c.getSuperclass())
    {
      for (Method m : c.getDeclaredMethods())
      {
        if (m.getName().equals(name) && m.getParameterCount() <= 2 && !m.isBridge()
          && (m.getParameterCount() < 2 || Context.class.isAssignableFrom(m.getParameterTypes()[1])))
        {
          m.setAccessible(true);
          return m;
        }
      }
    }
    return null;
  }

  public void fire(Topic topic, BValue event) { fire(topic, event, null); }

  public void fire(Topic topic, BValue event, Context cx)
  {
    if (!running) return;
    fired(topic, event, cx);
    Subscriber.deliver(this, BComponentEvent.TOPIC_FIRED, topic, event, null, cx);
    for (Knob k : knobs) if (k.sourceSlot() == topic) k.propagate(event, cx);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    BLink link = new BLink(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    link.source = source;
    return link;
  }

  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }

  /** Adds a link from the source slot to the target slot of this; an equal link is not added twice. */
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    for (BLink l : getLinks(targetSlot))
      if (l.getSourceSlotName().equals(sourceSlot.getName()) && l.getSourceComponent() == source) return l;
    BLink link = makeLink(source, sourceSlot, targetSlot, null);
    add(name == null ? uniqueName("link") : name, link);
    if (running) link.activate();
    return link;
  }

  public LinkCheck checkLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    return doCheckLink(source, sourceSlot, targetSlot, cx);
  }

  protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) { return LinkCheck.makeValid(); }

  /** The links into this component. */
  public BLink[] getLinks() { return getChildren(BLink.class); }

  public BLink[] getLinks(Slot targetSlot)
  {
    List<BLink> list = new ArrayList<>();
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(targetSlot.getName())) list.add(l);
    return list.toArray(new BLink[0]);
  }

  /** The links out of this component. */
  public Knob[] getKnobs() { return knobs.toArray(new Knob[0]); }

  public Knob[] getKnobs(Slot sourceSlot)
  {
    List<Knob> list = new ArrayList<>();
    for (Knob k : knobs) if (k.sourceSlot() == sourceSlot) list.add(k);
    return list.toArray(new Knob[0]);
  }

  void facetsChanged(Property p) { Subscriber.deliver(this, BComponentEvent.FACETS_CHANGED, p, get(p), null, null); }

  void propertyChanged(Property p, Context cx)
  {
    if (isMounted()) changed(p, cx);
    Subscriber.deliver(this, BComponentEvent.PROPERTY_CHANGED, p, get(p), null, cx);
    if (running) for (Knob k : knobs) if (k.sourceSlot() == p) k.propagate(get(p), cx);
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  void mountTree(BStation s)
  {
    station = s;
    handle = s.register(this, handle);
    super.mountTree(s);
  }

  void unmountTree()
  {
    for (BComponent c : childComponents()) c.unmountTree();
    if (station != null) station.unregister(this);
    station = null;
  }

  void startTree()
  {
    if (running) return;
    running = true;
    try { fw(11, null, null, null, null); }  // the framework's started hook: running, before started()
    catch (RuntimeException e) { logError("started", e); }
    try { started(); }
    catch (Exception e) { logError("started", e); }
    super.startTree();
    for (BLink l : getLinks()) l.activate();
    try { descendantsStarted(); }
    catch (Exception e) { logError("descendantsStarted", e); }
  }

  void stopTree()
  {
    if (!running) return;
    for (BComponent c : childComponents()) c.stopTree();
    try { descendantsStopped(); }
    catch (Exception e) { logError("descendantsStopped", e); }
    for (BLink l : getLinks()) l.deactivate();
    running = false;
    try { stopped(); }
    catch (Exception e) { logError("stopped", e); }
    try { fw(12, null, null, null, null); }  // the framework's stopped hook
    catch (RuntimeException e) { logError("stopped", e); }
  }

  void steadyTree()
  {
    if (!running) return;
    try { atSteadyState(); }
    catch (Exception e) { logError("atSteadyState", e); }
    for (BComponent c : childComponents()) c.steadyTree();
  }

  /**
   * This stub only prints callback failures to standard error; Niagara itself reports them through
   * its logging.
   */
  private void logError(String what, Exception e)
  {
    System.err.println("ERROR " + toPathString() + " " + what + ": " + e);
  }

  private final List<Property> dynamic = new CopyOnWriteArrayList<>();
  final List<Knob> knobs = new CopyOnWriteArrayList<>();
  final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
  int nextKnobId = 1;
  private volatile BCategoryMask categoryMask = BCategoryMask.NULL;
  private volatile boolean running;
  private volatile BStation station;
  int handle;
}
