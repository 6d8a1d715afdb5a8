// Stand-in for the host framework: a module's RequireJS configuration file.
package javax.baja.web.js;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRequireJsConfig
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIRequireJsConfig.class);
}
