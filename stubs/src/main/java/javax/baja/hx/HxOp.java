// Stand-in for the host framework: the writing of an hx (server-side HTML) view: its target, its
// HTML writer, its scoped form names, and the scripts the page must load and run.
package javax.baja.hx;

import java.util.ArrayList;
import java.util.List;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.web.WebOp;

public class HxOp
  extends WebOp
{
  /** The op of a page on a target, written to an HTML writer. */
  public HxOp(WebOp op, OrdTarget target, HtmlWriter out)
  {
    super(op, target);
    this.out = out;
    this.path = "";
    this.javaScript = new ArrayList<>();
    this.onload = new ArrayList<>();
  }

  private HxOp(HxOp parent, String name, OrdTarget target)
  {
    super(parent, target);
    this.out = parent.out;
    this.path = parent.scope(name);
    this.javaScript = parent.javaScript;
    this.onload = parent.onload;
    this.readonly = parent.readonly;
  }

  /** The op of a part of the page (a child view) on another target. */
  public HxOp make(String name, OrdTarget target) { return new HxOp(this, name, target); }

  public HtmlWriter getHtmlWriter() { return out; }

  /** The dotted name path of this op in the page. */
  public String getPath() { return path; }

  /** A form name unique in the page: the path and the name. */
  public String scope(String name) { return path.isEmpty() ? name : path + "." + name; }

  public void setReadonly(boolean readonly) { this.readonly = readonly; }
  /** Whether the view may offer edits: the op is not read-only and the user may write the target. */
  public boolean canWrite() { return !readonly && super.canWrite(); }

  /** Adds a script file that the page loads (each once). */
  public void addJavaScript(BOrd file) { if (!javaScript.contains(file)) javaScript.add(file); }
  public BOrd[] getJavaScript() { return javaScript.toArray(new BOrd[0]); }

  /** Adds a script statement that the page runs when loaded. */
  public void addOnload(String script) { onload.add(script); }
  public String[] getOnload() { return onload.toArray(new String[0]); }

  private final HtmlWriter out;
  private final String path;
  private final List<BOrd> javaScript;
  private final List<String> onload;
  private boolean readonly;
}
