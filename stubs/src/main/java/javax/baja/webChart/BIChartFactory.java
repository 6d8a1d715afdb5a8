// Stand-in for the host framework: a JavaScript agent that makes the web charts of a chart type.
package javax.baja.webChart;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

public interface BIChartFactory
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIChartFactory.class);
}
