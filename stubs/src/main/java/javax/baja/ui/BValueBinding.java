// Stand-in for the host framework: a binding that shows the value of its target in its widget.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValueBinding
  extends BBinding
{
  public BValueBinding() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueBinding.class);
}
