// Stand-in for the host framework: an agent whose browser side is a JavaScript module.
package javax.baja.web.js;

import javax.baja.agent.BIAgent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIJavaScript
  extends BIAgent
{
  JsInfo getJsInfo(Context cx);

  Type TYPE = Sys.loadType(BIJavaScript.class);
}
