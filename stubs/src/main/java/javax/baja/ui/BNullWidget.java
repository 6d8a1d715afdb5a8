// Stand-in for the host framework: an empty widget.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullWidget
  extends BWidget
{
  public BNullWidget() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullWidget.class);
}
