// Stand-in for the host framework: the medium a px document is made for; says which widgets and
// bindings it supports and validates them.
package javax.baja.ui.px;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.util.BTypeSpec;

public abstract class BPxMedia
  extends BSingleton
{
  protected BPxMedia() {}

  public BTypeSpec getTypeSpec() { return getType().getTypeSpec(); }

  public boolean isWidgetSupported(TypeInfo type) { return true; }
  public boolean isBindingSupported(TypeInfo type) { return true; }

  /** A warning about the widget, or null. */
  public String validateWidget(BWidget widget, Context cx) { return null; }
  public String validateBinding(BBinding binding, Context cx) { return null; }

  public BWidget[] getChildWidgetsToValidate(BWidget widget, Context cx) { return widget.getChildWidgets(); }
  public boolean isChildWidgetValidationRequired(BComponent widget, BComponent childWidget, Context cx) { return true; }
  public boolean isBindingValidationRequired(BComponent widget, BComponent binding, Context cx) { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxMedia.class);
}
