// Stand-in for the host framework: a component of options that a user edits and saves.
package javax.baja.ui.options;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOptions
  extends BComponent
{
  public BOptions() {}

  /** The user's options of a type: the ones kept for the run, else new ones. */
  public static BOptions load(Type type)
  {
    synchronized (loaded) { return loaded.computeIfAbsent(type, t -> (BOptions)t.getInstance()); }
  }

  /** Keeps the options; the stand-in keeps them in memory for the run. */
  public void save() { saved = true; }
  public boolean isSaved() { return saved; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptions.class);

  private boolean saved;
  private static final Map<Type, BOptions> loaded = new HashMap<>();
}
