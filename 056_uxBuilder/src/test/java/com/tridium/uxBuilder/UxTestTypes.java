package com.tridium.uxBuilder;

import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Px widgets of the tests (module "uxBuilderTest"): a gauge with a JavaScript widget, a subclass of
 * it that adds a property, and a chart that has only a JavaScript view.
 */
public final class UxTestTypes
{
  /**
   * Supported through BTestGaugeUx, which warns when value is negative.
   */
  public static class BTestGauge
    extends BWidget
  {
    public static final Property value = newProperty(0, 0.0, null);

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestGauge.class);
  }

  /**
   * Adds max to a supported widget, so the media warns that only the superclass is supported.
   */
  public static final class BTestBigGauge
    extends BTestGauge
  {
    public static final Property max = newProperty(0, 100.0, null);

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestBigGauge.class);
  }

  /**
   * Has no JavaScript widget of its own; it is supported only through BTestChartView.
   */
  public static final class BTestChart
    extends BWidget
  {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestChart.class);
  }

  /** The gauge's JavaScript widget: it warns about a negative value. */
  public static final class BTestGaugeUx
    extends BSingleton
    implements BIJavaScriptWidget
  {
    /**
     * The servlet's typeMap gives this as nmodule/uxBuilderTest/rc/Gauge, without the .js.
     */
    public JsInfo getJsInfo(Context cx) { return JsInfo.make(BOrd.make("module://uxBuilderTest/rc/Gauge.js")); }

    public String validateWidget(BComponent widget, Context cx)
    {
      // Null means no warning. A message is added after the media's own warnings.
      return widget.getDouble(BTestGauge.value) < 0 ? "negative gauge" : null;
    }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestGaugeUx.class);
  }

  public static final class BTestChartView
    extends BSingleton
    implements BIJavaScript, BIFormFactorMax
  {
    public JsInfo getJsInfo(Context cx) { return JsInfo.make(BOrd.make("module://uxBuilderTest/rc/Chart.js")); }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestChartView.class);
  }

  private UxTestTypes() {}
}
