// Stand-in for the host framework: the JavaScript build of the converters module (registration only; no file ships).
package javax.baja.converters.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BConvertersJsBuild
  extends BJsBuild
{
  public static final BConvertersJsBuild INSTANCE = new BConvertersJsBuild();

  private BConvertersJsBuild() { super("converters", BOrd.make("module://converters/rc/converters.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConvertersJsBuild.class);
}
