// Stand-in for the host framework: a binding that shows a workbench view of its ord's target in
// its widget.
package javax.baja.workbench.view;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;

public class BWbViewBinding
  extends BBinding
{
  public BWbViewBinding() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbViewBinding.class);
}
