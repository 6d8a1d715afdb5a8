// Stand-in for the host framework: a module's style sheets for the browser.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BCssResource
  extends BSingleton
  implements BIWebResource
{
  protected BCssResource(BOrd[] files) { this.files = files; }

  public BOrd[] getFiles() { return files.clone(); }
  public Type[] getDependencies() { return new Type[0]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCssResource.class);

  private final BOrd[] files;
}
