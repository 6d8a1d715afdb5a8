// Stand-in for the host framework: a dialog that picks a directory; as the file chooser, it
// answers null (cancelled) unless a test set the ord it answers with.
package javax.baja.ui.file;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BDirectoryChooser
  extends BFileChooser
{
  public static BDirectoryChooser make(BWidget owner) { return new BDirectoryChooser(owner); }

  public BDirectoryChooser() {}
  protected BDirectoryChooser(BWidget owner) { super(owner, false); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectoryChooser.class);
}
