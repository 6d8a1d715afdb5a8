package com.tridium.uxBuilder.ui;

import com.tridium.ui.px.PxUtil;
import com.tridium.uxBuilder.servlet.PxUxAgentFilter;

import javax.baja.agent.AgentList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.BPxMedia;

/**
 * BUxMedia is the Px media that checks widgets and bindings against the available UX agents.
 * 
 */
@NiagaraType
@NiagaraSingleton
public class BUxMedia
  extends BPxMedia
  implements PxUtil.IUxMedia
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.uxBuilder.ui.BUxMedia(2979906276)1.0$ @*/

  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region Constructor

  /**
   * Construct a singleton instance.
   */
  public BUxMedia() {}

  //endregion Constructor


  //region Static Factory Methods

  /**
   * Broker singleton instance
   */
  @Generated
  public static final BUxMedia INSTANCE = new BUxMedia();

  //endregion Static Factory Methods

  
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /**
   * Return the {@link Type} instance representing this Object's class
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BUxMedia.class);

  //endregion Type

  
  //region Fields
  
  // BUxMedia is a singleton so it has no fields.

  //endregion Fields

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  ////////////////////////////////////////////////////////////////
  // IUxMedia
  ////////////////////////////////////////////////////////////////

  @Override
  public boolean isWidgetSupported(TypeInfo type)
  {
    // Allow root of a .ux file to always be a NullWidget.

    if (type.is(BNullWidget.TYPE))
    {
      return true;
    }
    
    final AgentList pxUxList = PxUxAgentFilter.getAgentList(type);
    final AgentList list = pxUxList.filter(new PxUxAgentFilter(type));

    return list.size() > 0;
  }

  @Override
  public boolean isBindingSupported(TypeInfo type)
  {
    final AgentList pxUxList = PxUxAgentFilter.getAgentList(type);
    final AgentList list = pxUxList.filter(new PxUxAgentFilter(type));

    return list.size() > 0;
  }

  @Override
  public String validateWidget(BWidget widget, Context cx)
  {
    return UxValidationUtil.validateWidget(widget, cx);
  }

  @Override
  public String validateBinding(BBinding binding, Context cx)
  {
    return UxValidationUtil.validateBinding(binding, cx);
  }

  @Override
  public BWidget[] getChildWidgetsToValidate(BWidget widget, Context cx)
  {
    // In order to prevent migrating inner substitutes for Px Views or Field Editors, do not migrate their inner contents.
    // The workbench types may not be available, so they are only checked when they were found.
    if ((WB_VIEW_TYPE_INFO != null && widget.getType().is(WB_VIEW_TYPE_INFO)) || (WB_FIELD_EDITOR_TYPE_INFO != null && widget.getType().is(WB_FIELD_EDITOR_TYPE_INFO)))
    {
      return EMPTY_WIDGETS;
    }

    return super.getChildWidgetsToValidate(widget, cx);
  }

  @Override
  public boolean isChildWidgetValidationRequired(BComponent widget, BComponent childWidget, Context cx)
  {
    return UxValidationUtil.isChildWidgetValidationRequired(widget, childWidget, cx);
  }

  @Override
  public boolean isBindingValidationRequired(BComponent widget, BComponent binding, Context cx)
  {
    return UxValidationUtil.isBindingValidationRequired(widget, binding, cx);
  }

  private static final BWidget[] EMPTY_WIDGETS = new BWidget[0];
  private static final TypeInfo WB_VIEW_TYPE_INFO = com.tridium.util.PxUtil.typeInfo("workbench:WbView");
  private static final TypeInfo WB_FIELD_EDITOR_TYPE_INFO = com.tridium.util.PxUtil.typeInfo("workbench:WbFieldEditor");
}
