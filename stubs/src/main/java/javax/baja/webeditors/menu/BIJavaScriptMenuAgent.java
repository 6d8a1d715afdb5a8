// Stand-in for the host framework: a JavaScript agent that adds entries to a target's menu in the browser.
package javax.baja.webeditors.menu;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

public interface BIJavaScriptMenuAgent
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIJavaScriptMenuAgent.class);
}
