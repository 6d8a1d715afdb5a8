// Stand-in for the host framework: the registry of the modules and types that the module-include.xml
// files on the class path list.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

import javax.baja.agent.AgentList;

import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.sys.registry.NAgentList;

public class Registry
{
  public static final Registry INSTANCE = new Registry();

  private Registry() {}

  /** The registered type of a "module:Name" spec; TypeNotFoundException if none. */
  public TypeInfo getType(String spec)
  {
    String cls = ModuleIncludes.className(spec);
    if (cls == null) throw new TypeNotFoundException(spec);
    return types.computeIfAbsent(spec, s -> new TypeInfo(s, cls));
  }

  public TypeInfo getType(Type t) { return getType(t.toString()); }

  /** The type of a class: the registered one, else one named after the class. */
  public TypeInfo getType(Class<?> cls)
  {
    String spec = ModuleIncludes.spec(cls.getName());
    if (spec != null) return getType(spec);
    Type t = javax.baja.sys.Sys.loadType(cls);
    return types.computeIfAbsent(t.toString(), s -> new TypeInfo(s, cls.getName()));
  }

  public boolean isType(String spec) { return ModuleIncludes.className(spec) != null; }

  public TypeInfo[] getTypes(String module)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (String spec : ModuleIncludes.specs()) if (spec.startsWith(module + ":")) list.add(getType(spec));
    return list.toArray(new TypeInfo[0]);
  }

  /** Every registered type that is the given one (or a sub type of it). */
  public TypeInfo[] getTypes(TypeInfo base)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (String spec : ModuleIncludes.specs())
    {
      TypeInfo t = getType(spec);
      if (t.is(base)) list.add(t);
    }
    return list.toArray(new TypeInfo[0]);
  }

  /** Every registered concrete class that is the given type. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (TypeInfo t : getTypes(base)) if (!t.isAbstract()) list.add(t);
    return list.toArray(new TypeInfo[0]);
  }

  public ModuleInfo getModule(String name)
  {
    if (ModuleIncludes.moduleBase(name) == null) throw new javax.baja.sys.ModuleNotFoundException(name);
    return modules.computeIfAbsent(name, ModuleInfo::new);
  }

  public ModuleInfo[] getModules()
  {
    List<ModuleInfo> list = new ArrayList<>();
    for (String m : ModuleIncludes.modules()) list.add(getModule(m));
    return list.toArray(new ModuleInfo[0]);
  }

  /** The module of a dependency name ("name" or "name-rt"). */
  public ModuleInfo moduleForDependency(String name)
  {
    int dash = name.lastIndexOf('-');
    if (ModuleIncludes.moduleBase(name) == null && dash > 0) name = name.substring(0, dash);
    return getModule(name);
  }

  /** The agents registered on the type, then on its super types and interfaces. */
  public AgentList getAgents(TypeInfo t)
  {
    List<String> specs = new ArrayList<>();
    Class<?> cls = t.typeClass();
    if (cls == null) specs.add(t.toString());
    else hierarchy(cls, specs);
    return NAgentList.forTargets(specs);
  }

  /** The agents registered on the type itself. */
  public AgentList getSpecificAgents(TypeInfo t) { return NAgentList.forTargets(List.of(t.toString())); }

  /** The registered specs of a class, its interfaces and its super classes, nearest first. */
  private static void hierarchy(Class<?> cls, List<String> specs)
  {
    java.util.ArrayDeque<Class<?>> todo = new java.util.ArrayDeque<>();
    todo.add(cls);
    while (!todo.isEmpty())
    {
      Class<?> c = todo.poll();
      String spec = ModuleIncludes.spec(c.getName());
      if (spec == null && javax.baja.sys.BObject.class.isAssignableFrom(c)) spec = javax.baja.sys.Sys.loadType(c).toString();
      if (spec != null && !specs.contains(spec)) specs.add(spec);
      todo.addAll(List.of(c.getInterfaces()));
      if (c.getSuperclass() != null && c.getSuperclass() != Object.class) todo.add(c.getSuperclass());
    }
  }

  private final Map<String, TypeInfo> types = new ConcurrentHashMap<>();
  private final Map<String, ModuleInfo> modules = new ConcurrentHashMap<>();
}
