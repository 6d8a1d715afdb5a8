// Stand-in for the host framework: a JavaScript agent that adds to a manager view in the browser.
package javax.baja.webeditors.mgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

public interface BIJavaScriptMgrAgent
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIJavaScriptMgrAgent.class);
}
