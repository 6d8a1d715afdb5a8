// Stand-in for the host framework: the "view:" query of an ord, "view:module:Type?param=value;...".
package javax.baja.naming;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewQuery
  implements OrdQuery
{
  public ViewQuery(String body)
  {
    this.body = body == null ? "" : body;
    int q = this.body.indexOf('?');
    viewId = q < 0 ? this.body : this.body.substring(0, q);
    if (q >= 0)
    {
      for (String pair : this.body.substring(q + 1).split(";"))
      {
        if (pair.isEmpty()) continue;
        int eq = pair.indexOf('=');
        params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
      }
    }
  }

  public String getScheme() { return "view"; }
  public String getBody() { return body; }

  /** The type spec of the view, or "" for the default view. */
  public String getViewId() { return viewId; }

  public String getParameter(String name) { return params.get(name); }
  public String getParameter(String name, String def) { return params.getOrDefault(name, def); }
  public String[] getParameterNames() { return params.keySet().toArray(new String[0]); }

  public String toString() { return "view:" + body; }
  public boolean equals(Object o) { return o instanceof ViewQuery && ((ViewQuery)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  private final String body;
  private final String viewId;
  private final Map<String, String> params = new LinkedHashMap<>();
}
