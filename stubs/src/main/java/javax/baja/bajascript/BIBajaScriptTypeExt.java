// Stand-in for the host framework: an agent giving a type its BajaScript (browser) counterpart.
package javax.baja.bajascript;

import javax.baja.agent.BIAgent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

public interface BIBajaScriptTypeExt
  extends BIAgent
{
  JsInfo getTypeExtJs(Context cx);

  Type TYPE = Sys.loadType(BIBajaScriptTypeExt.class);
}
