// Stand-in for the host framework: the JavaScript file of a browser agent and the build it ships in.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.Type;

public final class JsInfo
{
  public static JsInfo make(BOrd js) { return new JsInfo(js, null); }

  public static JsInfo make(BOrd js, Type build) { return new JsInfo(js, build); }

  private JsInfo(BOrd js, Type build)
  {
    this.js = js;
    this.build = build;
  }

  /** The ord of the JavaScript file, e.g. module://m/rc/X.js. */
  public BOrd getJs() { return js; }

  /** The module id of the file: module://m/rc/X.js gives nmodule/m/rc/X. */
  public String getJsId() { return BIWebResource.DependencyGraph.toId(js); }

  /** The builds and style sheets the file needs: its build and all that build depends on. */
  public BIWebResource.DependencyGraph resolveDependencies()
  {
    BIWebResource.DependencyGraph g = new BIWebResource.DependencyGraph();
    if (build != null) g.add(build);
    return g;
  }

  public String toString() { return String.valueOf(js); }

  private final BOrd js;
  private final Type build;
}
