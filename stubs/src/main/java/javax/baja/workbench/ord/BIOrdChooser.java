// Stand-in for the host framework: a dialog that lets the user choose an ord.
package javax.baja.workbench.ord;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIOrdChooser
  extends BInterface
{
  /** The chosen ord, or null if the dialog was cancelled. */
  BOrd openChooser(BWidget owner, BObject base, BOrd ord, Context cx);

  Type TYPE = Sys.loadType(BIOrdChooser.class);
}
