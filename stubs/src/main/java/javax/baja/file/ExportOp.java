// Stand-in for the host framework: one export: the object to export and the stream to write to.
package javax.baja.file;

import java.io.OutputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public class ExportOp
{
  public ExportOp(BObject target, OutputStream out, Context cx)
  {
    this.target = target;
    this.out = out;
    this.cx = cx;
  }

  /** The object to export. */
  public BObject get() { return target; }

  public OutputStream getOutputStream() { return out; }

  public Context getContext() { return cx; }

  private final BObject target;
  private final OutputStream out;
  private final Context cx;
}
