// Stand-in for the host framework: the options of the user, one instance of each type for the run.
package javax.baja.ui.options;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserOptions
  extends BOptions
{
  public BUserOptions() {}

  /** The user's options of a type: made with their defaults the first time. */
  public static BUserOptions load(Type type) { return loaded.computeIfAbsent(type, t -> (BUserOptions)t.getInstance()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserOptions.class);

  private static final Map<Type, BUserOptions> loaded = new ConcurrentHashMap<>();
}
