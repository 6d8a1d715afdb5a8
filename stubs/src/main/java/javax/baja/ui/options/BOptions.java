// Stand-in for the host framework: a component of options that a user edits and saves.
package javax.baja.ui.options;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOptions
  extends BComponent
{
  public BOptions() {}

  /** Keeps the options; the stand-in keeps them in memory for the run. */
  public void save() { saved = true; }
  public boolean isSaved() { return saved; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptions.class);

  private boolean saved;
}
