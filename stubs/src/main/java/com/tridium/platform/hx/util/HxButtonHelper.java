// Stand-in for the host framework: a button of an hx page (refresh or save).
package com.tridium.platform.hx.util;

import java.util.Map;

import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.xml.XWriter;

/**
 * Written as an HTML input that submits its action; a read-only button is written disabled.
 */
public class HxButtonHelper
{
  public static HxButtonHelper makeRefresh() { return new HxButtonHelper("refresh", "Refresh"); }

  public static HxButtonHelper makeSave() { return new HxButtonHelper("submit", "Save"); }

  public HxButtonHelper(String action, String label)
  {
    this.action = action;
    this.label = label;
  }

  public void setReadonly(boolean readonly) { this.readonly = readonly; }

  public void write(HxOp op) { write(op, null); }

  /** Writes the button; the given attributes (onclick...) replace the default submit. */
  public void write(HxOp op, Map<String, ?> attributes)
  {
    HtmlWriter out = op.getHtmlWriter();
    out.print("<input type='button' name='" + op.scope(action) + "' value='" + XWriter.safeToString(label, false) + "'");
    if (attributes == null || !attributes.containsKey("onclick"))
      out.print(" onclick=\"hx.submit('" + op.scope(action) + "')\"");
    if (attributes != null)
      for (Map.Entry<String, ?> e : attributes.entrySet())
        out.print(" " + e.getKey() + "='" + XWriter.safeToString(String.valueOf(e.getValue()), false) + "'");
    if (readonly) out.print(" disabled='disabled'");
    out.println("/>");
  }

  private final String action, label;
  private boolean readonly;
}
