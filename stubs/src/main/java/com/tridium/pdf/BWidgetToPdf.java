// Stand-in for the host framework: writes widgets into a PDF document: labels and tables as text,
// any other widget painted; a view is first turned into the PDF flow pane registered on its type.
package com.tridium.pdf;

import com.tridium.pdf.gx.PdfDocument;
import com.tridium.sys.registry.ModuleIncludes;

import javax.baja.gx.BFont;
import javax.baja.gx.Insets;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

public class BWidgetToPdf
  extends BPdfExporter
{
  public static final double LINE_GAP = 4;

  public BWidgetToPdf() {}

  /** Exports a widget: through the PDF flow pane registered on its type, else the widget itself. */
  public void export(PdfOp op) throws Exception
  {
    BWidget widget = (BWidget)op.get();
    BWidget content = widget;
    for (Type t = widget.getType(); t != null && content == widget; t = t.getSuperType())
      for (String spec : ModuleIncludes.agentsOn(t.toString()))
      {
        BObject agent = Sys.getType(spec).getInstance();
        if (!(agent instanceof BPdfFlowPane)) continue;
        ((BPdfFlowPane)agent).fromWidget(widget, op);
        content = (BWidget)agent;
        break;
      }
    renderDocument(content, new PdfDocument(op.getOutputStream(), op.getWidth(), op.getHeight()), op);
  }

  /** Writes the widget (a pane's children one under the other) and closes the document. */
  public void renderDocument(BWidget widget, PdfDocument doc, PdfOp op)
  {
    Insets m = doc.getMargins();
    y = m.top;
    render(widget, doc);
    doc.close();
  }

  private double y;

  private void render(BWidget w, PdfDocument doc)
  {
    if (!w.isVisible() || w instanceof BNullWidget) return;
    if (w instanceof BLabel) line(doc, ((BLabel)w).getText(), ((BLabel)w).getFont());
    else if (w instanceof BTable) table(doc, (BTable)w);
    else if (w instanceof BPane) for (BWidget k : w.getChildWidgets()) render(k, doc);
    else
    {
      w.computePreferredSize();
      double h = Math.max(w.getPreferredHeight(), w.getHeight());
      if (h <= 0) return;
      room(doc, h);
      doc.push();
      doc.translate(doc.getMargins().left, y);
      w.paint(doc);
      doc.pop();
      y += h + LINE_GAP;
    }
  }

  private void table(PdfDocument doc, BTable t)
  {
    TableModel model = t.getModel();
    BFont bold = BFont.make(t.getCellFont(), t.getCellFont().getSize());
    StringBuilder head = new StringBuilder();
    for (int c = 0; c < model.getColumnCount(); c++) head.append(c == 0 ? "" : " | ").append(model.getColumnName(c));
    line(doc, head.toString(), BFont.make(bold.getName(), bold.getSize(), BFont.BOLD));
    for (int r = 0; r < model.getRowCount(); r++)
    {
      StringBuilder row = new StringBuilder();
      for (int c = 0; c < model.getColumnCount(); c++) row.append(c == 0 ? "" : " | ").append(t.getCellText(r, c));
      line(doc, row.toString(), t.getCellFont());
    }
  }

  private void line(PdfDocument doc, String text, BFont font)
  {
    if (font == null || font.isNull()) font = BFont.DEFAULT;
    double h = font.getSize() + LINE_GAP;
    room(doc, h);
    doc.setFont(font);
    doc.drawString(text, doc.getMargins().left, y + font.getAscent());
    y += h;
  }

  /** A new page when the height does not fit on this one. */
  private void room(PdfDocument doc, double h)
  {
    if (y + h > doc.getPageSize().height - doc.getMargins().bottom && y > doc.getMargins().top)
    {
      doc.newPage();
      y = doc.getMargins().top;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetToPdf.class);
}
