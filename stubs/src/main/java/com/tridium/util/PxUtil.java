// Stand-in for the host framework: px view helpers.
package com.tridium.util;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.agent.BAbstractPxView;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;

public final class PxUtil
{
  /** A media (such as ux) that says which widgets and bindings it can show. */
  public interface IUxMedia
  {
    boolean isWidgetSupported(TypeInfo type);
    boolean isBindingSupported(TypeInfo type);
    String validateWidget(BWidget widget, Context cx);
    String validateBinding(BBinding binding, Context cx);
    BWidget[] getChildWidgetsToValidate(BWidget widget, Context cx);
    boolean isChildWidgetValidationRequired(BComponent widget, BComponent childWidget, Context cx);
    boolean isBindingValidationRequired(BComponent widget, BComponent binding, Context cx);
  }

  /** Moves the px views of the list to its top, so that one is the default view. */
  public static AgentList movePxViewsToTop(AgentList list)
  {
    list.toTop(AgentFilter.is(BAbstractPxView.TYPE));
    return list;
  }

  /** The registered type of the spec, or null when no module has it. */
  public static TypeInfo typeInfo(String spec)
  {
    return Sys.getRegistry().isType(spec) ? Sys.getRegistry().getType(spec) : null;
  }

  private PxUtil() {}
}
