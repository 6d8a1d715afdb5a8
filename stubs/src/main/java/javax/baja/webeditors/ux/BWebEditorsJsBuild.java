// Stand-in for the host framework: the JavaScript build of the webEditors module (registration only; no file ships).
package javax.baja.webeditors.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BWebEditorsJsBuild
  extends BJsBuild
{
  public static final BWebEditorsJsBuild INSTANCE = new BWebEditorsJsBuild();

  private BWebEditorsJsBuild() { super("webEditors", BOrd.make("module://webEditors/rc/webEditors.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebEditorsJsBuild.class);
}
