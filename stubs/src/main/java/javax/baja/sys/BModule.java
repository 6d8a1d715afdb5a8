// Stand-in for the host framework: a module, known by its name in the registry.
package javax.baja.sys;

import java.util.concurrent.ConcurrentHashMap;

import javax.baja.util.Lexicon;

public final class BModule
  extends BObject
{
  public static BModule make(String name) { return modules.computeIfAbsent(name, BModule::new); }

  private BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public String getName() { return name; }

  public Lexicon getLexicon() { return Lexicon.make(name); }

  public String toString() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);

  private static final ConcurrentHashMap<String, BModule> modules = new ConcurrentHashMap<>();
  private final String name;
}
