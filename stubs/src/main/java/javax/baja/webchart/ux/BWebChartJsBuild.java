// Stand-in for the host framework: the JavaScript build of the webChart module (registration only; no file ships).
package javax.baja.webchart.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BWebChartJsBuild
  extends BJsBuild
{
  public static final BWebChartJsBuild INSTANCE = new BWebChartJsBuild();

  private BWebChartJsBuild() { super("webChart", BOrd.make("module://webChart/rc/webChart.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebChartJsBuild.class);
}
