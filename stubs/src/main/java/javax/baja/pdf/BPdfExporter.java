// Stand-in for the host framework: an exporter of an object (a view) to a PDF document of a page
// size in inches; registered as an agent on the types it exports.
package javax.baja.pdf;

import java.io.OutputStream;

import javax.baja.gx.BSize;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPdfExporter
  extends BComponent
{
  public static final Property pageSize = newProperty(0, BSize.make(8.5, 11), null);

  public BSize getPageSize() { return (BSize)get(pageSize); }
  public void setPageSize(BSize v) { set(pageSize, v, null); }

  public abstract void export(PdfOp op) throws Exception;

  /** Exports the object to the stream in pages of this exporter's size. */
  public void export(BObject target, OutputStream out, Context cx) throws Exception
  {
    export(new PdfOp(target, out, getPageSize().width(), getPageSize().height(), cx));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfExporter.class);
}
