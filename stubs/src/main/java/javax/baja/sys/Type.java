// Stand-in for the host framework: the runtime type of a host class, with its frozen slots.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

public class Type
{
  protected Type(Class<?> cls, String module, String name)
  {
    this.cls = cls;
    this.module = module;
    this.name = name;
  }

  public String getModuleName() { return module; }
  public String getTypeName() { return name; }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(module, name); }
  public BModule getModule() { return BModule.make(module); }
  public Class<?> getTypeClass() { return cls; }
  public TypeInfo getTypeInfo() { return Sys.getRegistry().getType(cls); }
  public String getDisplayName(Context cx) { return getTypeInfo().getDisplayName(cx); }
  public String toString() { return module + ":" + name; }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean is(TypeInfo t) { return t != null && getTypeInfo().is(t); }
  public boolean isAbstract() { return cls.isInterface() || Modifier.isAbstract(cls.getModifiers()); }

  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.loadType(s);
  }

  /**
   * A new instance: the class's no-argument constructor, or for a simple without one its DEFAULT
   * (or NULL) constant, for a singleton its INSTANCE.
   */
  public BObject getInstance()
  {
    try
    {
      return (BObject)cls.getConstructor().newInstance();
    }
    catch (NoSuchMethodException e)
    {
      for (String f : new String[] { "DEFAULT", "NULL", "INSTANCE" })
      {
        try { return (BObject)cls.getField(f).get(null); }
        catch (ReflectiveOperationException ignore) {}
      }
      throw new BajaRuntimeException("Cannot make an instance of " + this);
    }
    catch (ReflectiveOperationException e)
    {
      Throwable c = e.getCause() == null ? e : e.getCause();
      throw new BajaRuntimeException("Cannot make an instance of " + this + ": " + c, c);
    }
  }

  /** The frozen slots: those of the super types first, each class's in declaration order. */
  public Slot[] getSlots()
  {
    Slot[] s = slots;
    if (s == null)
    {
      List<Slot> list = new ArrayList<>();
      Map<Slot, Slot> over = new IdentityHashMap<>();
      boolean complete = true;
      Type sup = getSuperType();
      if (sup != null) { list.addAll(List.of(sup.getSlots())); over.putAll(sup.overrides); }
      if (BComplex.class.isAssignableFrom(cls))
      {
        resolveSlotNames(cls);
        for (Field f : cls.getDeclaredFields())
        {
          if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
          try
          {
            f.setAccessible(true);
            Slot slot = (Slot)f.get(null);
            if (slot == null) complete = false;
            else if (slot.declaringClass == cls) declare(list, over, slot);
          }
          catch (ReflectiveOperationException | RuntimeException ignore) {}
        }
      }
      s = list.toArray(new Slot[0]);
      if (!complete) return s;    // asked for while the class is still initialising
      overrides = over;
      slots = s;
    }
    return s;
  }

  public Slot getSlot(String name)
  {
    for (Slot s : getSlots()) if (s.getName().equals(name)) return s;
    return null;
  }

  public Property[] getProperties()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : getSlots()) if (s.isProperty()) list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  /** Names the frozen slots that a class declares after its static fields. */
  static synchronized void resolveSlotNames(Class<?> cls)
  {
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot slot = (Slot)f.get(null);
        if (slot != null && slot.declaringClass == cls && slot.name == null) slot.name = f.getName();
      }
      catch (ReflectiveOperationException | RuntimeException ignore) {}
    }
  }

  public int hashCode() { return cls.hashCode(); }

  final Class<?> cls;
  final String module;
  final String name;
  /** A slot that redeclares an inherited one of its name (an override) takes its place. */
  private static void declare(List<Slot> list, Map<Slot, Slot> over, Slot slot)
  {
    for (int i = 0; i < list.size(); i++)
    {
      Slot old = list.get(i);
      if (old.getName() == null || !old.getName().equals(slot.getName())) continue;
      list.set(i, slot);
      over.replaceAll((k, v) -> v == old ? slot : v);
      over.put(old, slot);
      return;
    }
    list.add(slot);
  }

  /** The slot of this type that stands for a frozen slot of a super type (itself unless overridden). */
  public Slot frozen(Slot slot)
  {
    if (slots == null) getSlots();
    Slot s = overrides.get(slot);
    return s == null ? slot : s;
  }

  private volatile Slot[] slots;
  private volatile Map<Slot, Slot> overrides = new IdentityHashMap<>();
}
