// Stand-in for the host framework: ord helpers.
package javax.baja.naming;

import java.util.Collection;
import java.util.List;

public final class OrdUtil
{
  /**
   * The target's ord with the given view query parameters left out (or kept only those, when
   * include is true); a view query left with no view and no parameters goes.
   */
  public static BOrd getOrdWithoutViewQueryParameters(OrdTarget target, Collection<String> params, boolean include)
  {
    ViewQuery vq = target.getViewQuery();
    BOrd base = target.getOrdWithoutViewQuery();
    if (vq == null) return base;
    Collection<String> names = params == null ? List.of() : params;
    StringBuilder body = new StringBuilder(vq.getViewId());
    String sep = "?";
    for (String n : vq.getParameterNames())
    {
      if (names.contains(n) != include) continue;
      body.append(sep).append(n).append('=').append(vq.getParameter(n));
      sep = ";";
    }
    return body.length() == 0 ? base : BOrd.make(base, "view:" + body);
  }

  private OrdUtil() {}
}
