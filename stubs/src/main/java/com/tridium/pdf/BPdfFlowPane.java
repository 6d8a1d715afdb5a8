// Stand-in for the host framework: widgets laid out one under the other down the pages of a PDF;
// an agent on a view type fills it from the view (fromWidget).
package com.tridium.pdf;

import javax.baja.pdf.PdfOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;

public class BPdfFlowPane
  extends BPane
{
  public BPdfFlowPane() {}

  /** Fills the pane from a widget; the agents on view types do this. */
  public void fromWidget(BWidget widget, PdfOp op) {}

  /** Lays the children out, one under the other. */
  public void setupPane()
  {
    double y = 0, w = 0;
    for (BWidget k : getChildWidgets())
    {
      k.computePreferredSize();
      k.setBounds(0, y, k.getPreferredWidth(), k.getPreferredHeight());
      y += k.getPreferredHeight();
      w = Math.max(w, k.getPreferredWidth());
    }
    setPreferredSize(w, y);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfFlowPane.class);
}
