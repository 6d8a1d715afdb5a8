// Stand-in for the host framework: a change to a component (a slot changed, added, removed,
// renamed, reordered, a topic fired...), as subscribers receive it.
package javax.baja.sys;

public class BComponentEvent
  extends BStruct
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int PROPERTIES_REORDERED = 4;
  public static final int TOPIC_FIRED = 5;
  public static final int FLAGS_CHANGED = 6;
  public static final int FACETS_CHANGED = 7;
  public static final int COMPONENT_STARTED = 8;
  public static final int COMPONENT_STOPPED = 9;
  public static final int ACTION_INVOKED = 10;

  private static final String[] ID_STRINGS = { "propertyChanged", "propertyAdded", "propertyRemoved",
    "propertyRenamed", "propertiesReordered", "topicFired", "flagsChanged", "facetsChanged",
    "componentStarted", "componentStopped", "actionInvoked" };

  public static String[] getIdStrings() { return ID_STRINGS.clone(); }

  public static final Property id = newProperty(Flags.READONLY, 0, null);
  public static final Property slotName = newProperty(Flags.READONLY, "", null);

  public BComponentEvent() {}

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value, String oldName, Context cx)
  {
    setInt(BComponentEvent.id, id);
    setString(slotName, slot == null ? "" : slot.getName());
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.oldName = oldName;
    this.cx = cx;
  }

  public int getId() { return getInt(id); }
  public String getIdString() { return ID_STRINGS[getId()]; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return getString(slotName); }
  /** The new value of a changed or added property, the old value of a removed one, a topic's event. */
  public BValue getValue() { return value; }
  public Context getContext() { return cx; }

  public BValue newCopy(boolean exact)
  {
    BComponentEvent e = (BComponentEvent)super.newCopy(exact);
    e.source = source;
    e.slot = slot;
    e.value = value;
    e.oldName = oldName;
    e.cx = cx;
    return e;
  }

  public Object clone() { return newCopy(true); }

  public String toString() { return getIdString() + " " + (source == null ? "" : source.toPathString()) + "." + getSlotName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);

  private transient BComponent source;
  private transient Slot slot;
  private transient BValue value;
  private transient String oldName;
  private transient Context cx;
}
