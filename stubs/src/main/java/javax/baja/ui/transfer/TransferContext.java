// Stand-in for the host framework: what a cut, copy, paste, delete or drop works on.
package javax.baja.ui.transfer;

import javax.baja.ui.BWidget;

public class TransferContext
{
  public TransferContext(BWidget widget) { this.widget = widget; }

  public BWidget getWidget() { return widget; }

  private final BWidget widget;
}
