// Stand-in for the host framework: a type known to the registry (listed in a module-include.xml),
// described without loading its class until asked to.
package javax.baja.registry;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.sys.registry.NAgentList;

public class TypeInfo
{
  TypeInfo(String spec, String className)
  {
    this.spec = spec;
    this.className = className;
  }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(spec); }
  public String getModuleName() { return spec.substring(0, spec.indexOf(':')); }
  public String getTypeName() { return spec.substring(spec.indexOf(':') + 1); }
  public String getTypeClassName() { return className; }
  public ModuleInfo getModule() { return Sys.getRegistry().getModule(getModuleName()); }

  /** The lexicon's "Type.displayName" text of the module, else the type name with spaces. */
  public String getDisplayName(Context cx)
  {
    String key = getTypeName() + ".displayName";
    String text = Lexicon.make(getModuleName()).get(key);
    return text != null ? text : getTypeName().replaceAll("([a-z])([A-Z])", "$1 $2");
  }

  public BIcon getIcon() { return getIcon(null); }

  /** The icon of a new instance of the type, else the plain object icon. */
  public BIcon getIcon(Context cx)
  {
    try { return isAbstract() ? BIcon.std("object.png") : getInstance().getIcon(); }
    catch (RuntimeException | LinkageError e) { return BIcon.std("object.png"); }
  }

  /** Loads the type. */
  public Type getType() { return Sys.getType(spec); }

  public BObject getInstance() { return getType().getInstance(); }

  Class<?> typeClass()
  {
    try { return Class.forName(className, false, TypeInfo.class.getClassLoader()); }
    catch (ClassNotFoundException | LinkageError e) { return null; }
  }

  public boolean isAbstract()
  {
    Class<?> c = typeClass();
    return c == null || c.isInterface() || Modifier.isAbstract(c.getModifiers());
  }

  public boolean isInterface()
  {
    Class<?> c = typeClass();
    return c != null && c.isInterface();
  }


  public boolean is(TypeInfo t)
  {
    Class<?> a = typeClass(), b = t == null ? null : t.typeClass();
    return a != null && b != null && b.isAssignableFrom(a);
  }

  public boolean is(Type t) { return t != null && is(Sys.getRegistry().getType(t)); }

  public TypeInfo getSuperType()
  {
    Class<?> c = typeClass();
    return c == null || c.getSuperclass() == null ? null : Sys.getRegistry().getType(c.getSuperclass());
  }

  public TypeInfo[] getInterfaces()
  {
    List<TypeInfo> list = new ArrayList<>();
    Class<?> c = typeClass();
    if (c != null) for (Class<?> i : c.getInterfaces()) if (ModuleIncludes.spec(i.getName()) != null) list.add(Sys.getRegistry().getType(i));
    return list.toArray(new TypeInfo[0]);
  }

  public AgentList getAgents() { return Sys.getRegistry().getAgents(this); }

  /** This type as an agent. */
  public AgentInfo getAgentInfo() { return new NAgentList.TypeAgentInfo(spec); }

  public String toString() { return spec; }
  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }

  private final String spec;
  private final String className;
}
