// Stand-in for the host framework: one export to PDF: the object exported, where the PDF goes and
// the page size (inches); it is also the context of the export.
package javax.baja.pdf;

import java.io.OutputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

public class PdfOp
  extends BasicContext
{
  public PdfOp(BObject target, OutputStream out, double width, double height, Context cx)
  {
    super(cx == null ? Context.NULL : cx);
    this.target = target;
    this.out = out;
    this.width = width;
    this.height = height;
  }

  public BObject get() { return target; }
  public OutputStream getOutputStream() { return out; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  private final BObject target;
  private final OutputStream out;
  private final double width, height;
}
