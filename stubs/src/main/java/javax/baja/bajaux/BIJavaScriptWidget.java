// Stand-in for the host framework: a JavaScript agent that is a bajaux widget usable in Px pages.
package javax.baja.bajaux;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

public interface BIJavaScriptWidget
  extends BIJavaScript
{
  /** A warning about the widget's setup for the Px editor, or null. */
  default String validateWidget(BComponent widget, Context cx) { return null; }

  /** Whether the Px editor checks a child widget of the widget. */
  default boolean isChildWidgetValidationRequired(BComponent widget, BComponent childWidget, Context cx) { return true; }

  /** Whether the Px editor checks a binding of the widget. */
  default boolean isBindingValidationRequired(BComponent widget, BComponent binding, Context cx) { return true; }

  Type TYPE = Sys.loadType(BIJavaScriptWidget.class);
}
