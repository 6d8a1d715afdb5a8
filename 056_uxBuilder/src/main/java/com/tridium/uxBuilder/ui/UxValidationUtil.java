package com.tridium.uxBuilder.ui;

import com.tridium.sys.schema.ComplexType;
import com.tridium.sys.schema.NProperty;
import com.tridium.ui.util.ValidationUtil;
import com.tridium.uxBuilder.servlet.PxUxAgentFilter;

import javax.baja.agent.AgentList;
import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.gx.BBrush;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.ui.BBinding;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.shape.BShape;
import javax.baja.util.BConverter;
import javax.baja.util.LexiconModule;
import javax.baja.web.js.BIJavaScript;

/**
 * Provides validation methods used by the PxEditor to call customized JavaScript validation
 * exposed via the BIJavaScriptWidget service.
 */
public final class UxValidationUtil
{
  private UxValidationUtil()
  {
  }

//////////////////////////////////////////////////////////////////
// Validation Methods
//////////////////////////////////////////////////////////////////

  /**
   * Used by PxEditor to validate the subtree of a widget from the
   * BIJavaScriptWidget service.
   *
   * First the supported types are validated via getUxMediaSubclassWarnings().
   * Then the standard webWarnings are applied.
   * Lastly a call to the JavaScript module's validateWidget is made.
   *
   * @param widget {@code BWidget} to be validated for use in a Px.
   * @param cx Context to be used for lexicon translation.
   * @return a String representation of the validation warnings.
   */
  public static String validateWidget(BWidget widget, Context cx)
  {
    StringBuilder b = new StringBuilder();
    TypeInfo typeInfo = widget.getType().getTypeInfo();

    // check if this is an Px Media type that we support
    if (!BUxMedia.INSTANCE.isWidgetSupported(typeInfo))
    {
      // Unsupported types return at once with this single message, so no other warnings are built
      // for them.
      return BAJA_UI_LEX.getText("validateMedia.unsupportedType", cx, new Object[]{typeInfo});
    }
    // if it's a null just leave it alone (legacy null not frozen)
    if (widget.getType().is(BNullWidget.TYPE))
    {
      return null;
    }

    String subclassWarnings = getUxMediaSubclassWarnings(widget, cx);
    if (subclassWarnings != null)
    {
      // add the subclass warnings and keep validating
      b.append(subclassWarnings);
    }

    // next check against standard baja web warnings
    String webWarnings = ValidationUtil.getWebWarnings(widget, cx);
    if (webWarnings != null)
    {
      // Every warning group after the first is preceded by a newline. The result is
      // newline-separated, with no leading or trailing separator.
      if (b.length() > 0) b.append('\n');
      b.append(webWarnings);
    }

    // add Px specific validation
    String uxMediaWarnings = getUxMediaWarnings(widget, cx);
    if (uxMediaWarnings != null)
    {
      if (b.length() > 0) b.append('\n');
      b.append(uxMediaWarnings);
    }

    // if the widget we are trying to validate doesn't have a registered JavaScript
    // agent then we can't validate it any further
    AgentList list = PxUxAgentFilter.getAgentList(typeInfo).filter(new PxUxAgentFilter(typeInfo));
    if (list.size() > 0)
    {
      // try and if it is a BIJavaScriptWidget, validate the widget
      BIJavaScript js = (BIJavaScript)list.getDefault().getInstance();
      // A default agent that is a BIJavaScript but not a BIJavaScriptWidget contributes no custom
      // warning.
      if (js instanceof BIJavaScriptWidget)
      {
        BIJavaScriptWidget uxWidget = (BIJavaScriptWidget)js;
        String customWarning = uxWidget.validateWidget(widget, cx);
        if (customWarning != null)
        {
          if (b.length() > 0) b.append('\n');
          b.append(customWarning);
        }
      }
    }
    // Null rather than an empty string signals that there are no warnings, the same as in the
    // other validate methods.
    return b.length() > 0 ? b.toString() : null;
  }

  /**
   * Validates that any Image brushes used on BShapes are tiled and that
   * no Image brush is used in a slot named "foreground".
   *
   * @param widget {@code BWidget} to be validated for use in a Px.
   * @param cx Context to be used for lexicon translation.
   * @return a String representation of the validation warnings.
   */
  public static String getUxMediaWarnings(BWidget widget, Context cx)
  {
    StringBuilder b = new StringBuilder();
    boolean imageBrushForegroundWarning = false;
    // Only the widget's own direct properties are scanned, not nested components.
    for (SlotCursor<Property> c = widget.getProperties(); c.next(); )
    {
      BValue value = c.get();
      String slotName = c.slot().getName();
      // check if a brush slot named "foreground" is using an Image as the brush
      if (value instanceof BBrush)
      {
        BBrush brush = (BBrush)value;
        if (brush.getPaint() instanceof BBrush.Image)
        {
          // Several image brushes in foreground slots still produce one warning, because the flag
          // only records that one was seen.
          if ("foreground".equals(slotName)) imageBrushForegroundWarning = true;
        }
      }
    }
    if (imageBrushForegroundWarning)
    {
      if (b.length() > 0) b.append('\n');
      b.append(LEX.getText("validateMedia.imageBrushForegroundWarning", cx));
    }

    // check to ensure any image brushes used on a BShape are set as tiled
    if (widget instanceof BShape)
    {
      BShape shape = (BShape)widget;
      BBrush.Paint fillPaint = shape.getFill().getPaint();
      if (fillPaint instanceof BBrush.Image)
      {
        // Any tile value other than 1 is rejected. Fill and stroke are checked separately, so both
        // failing adds the same message twice.
        if (((BBrush.Image) fillPaint).getTile() != 1)
        {
          if (b.length() > 0) b.append('\n');
          b.append(LEX.getText("validateMedia.onlyTiledImagesForShapes", cx));
        }
      }

      BBrush.Paint strokePaint = shape.getStroke().getPaint();
      if (strokePaint instanceof BBrush.Image)
      {
        if (((BBrush.Image) strokePaint).getTile() != 1)
        {
          if (b.length() > 0) b.append('\n');
          b.append(LEX.getText("validateMedia.onlyTiledImagesForShapes", cx));
        }
      }
    }

    return b.length() > 0 ? b.toString() : null;
  }

  /**
   * Validates a BBinding to ensure that is can work with the Px and that any converters used are supported types.
   *
   * @param binding The binding to be validated.
   * @param cx The context.
   * @return a String representation of the validation warnings.
   */
  public static String validateBinding(BBinding binding, Context cx)
  {
    StringBuilder b = new StringBuilder();
    String subClassWarnings = getUxMediaSubclassWarnings(binding, cx);
    if (subClassWarnings != null)
    {
      b.append(subClassWarnings);
    }

    // check all immediate child converters to ensure they are valid Px Media types
    BConverter[] converters = binding.getChildren(BConverter.class);
    for (BConverter converter : converters)
    {
      TypeInfo converterInfo = converter.getType().getTypeInfo();

      // An unsupported converter skips its subclass check, so it yields exactly one message.
      if (!isTypeSupported(converterInfo))
      {
        if (b.length() > 0) b.append('\n');
        b.append(BAJA_UI_LEX.getText("validateMedia.unsupportedType", cx, new Object[]{converterInfo}));
      }
      else
      {
        // check to see if we are adding properties that are not supported
        String converterSubClassWarnings = getUxMediaSubclassWarnings(converter, cx);
        if (converterSubClassWarnings != null)
        {
          if (b.length() > 0) b.append('\n');
          b.append(converterSubClassWarnings);
        }
      }
    }

    return b.length() > 0 ? b.toString() : null;
  }

  /**
   * @return true is there is a supporting JavaScript module for this TypeInfo.
   */
  public static boolean isTypeSupported(TypeInfo type)
  {
    // the type is supported only if it has a registered JavaScript agent
    AgentList list = PxUxAgentFilter.getAgentList(type).filter(new PxUxAgentFilter(type));

    // This is true when an agent is found for the type and passes the filter, which may include
    // agents PxUxAgentFilter.getAgentList supplies for supertypes. It is not limited to an
    // exact-type registration.
    return (list.size() > 0);
  }

//////////////////////////////////////////////////////////////////
// Helpers
//////////////////////////////////////////////////////////////////

  /**
   * Compares the passed in widget or binding to the attached JavaScript module or the closest
   * JavaScript module supported.  If the widget has any slots added that aren't
   * found in the JavaScript module a validation warning is returned.
   *
   * @param c The BComplex to be checked.
   * @param cx The context.
   * @return a String describing the possible violation.
   */
  public static String getUxMediaSubclassWarnings(BComplex c, Context cx)
  {
    TypeInfo typeInfo = c.getType().getTypeInfo();

    // first check for an exact match
    AgentList specificList = Sys.getRegistry().getSpecificAgents(typeInfo).
      filter(new PxUxAgentFilter(typeInfo));

    // if we have an exact type agent no more validation is needed
    if (specificList.size() > 0)
    {
      return null;
    }

    // next check the closest agent up the inheritance tree
    TypeInfo supportedTypeInfo = getClosestSupportAgent(typeInfo);
    // Null means the walk reached BWidget or BBinding without finding an agent, so the type is
    // treated as unsupported outright.
    if (supportedTypeInfo == null)
    {
      return BAJA_UI_LEX.getText("validateMedia.unsupportedType", cx, new Object[]{typeInfo});
    }

    // the type must not define any more frozen properties than the
    // closest supported type, otherwise warn
    //noinspection ConstantConditions
    NProperty[] frozenProperties = ((ComplexType)supportedTypeInfo.getTypeSpec().getResolvedType()).getFrozenProperties();
    // Both arrays come from getFrozenProperties(), so "dynamic" here means the frozen properties
    // of the checked type itself. Extra slots are taken to be the tail beyond the supported type's
    // count. For example, a supported type with 4 frozen properties and a subclass with 6 reports
    // the names at index 4 and 5.
    NProperty[] dynamicProperties = ((ComplexType)typeInfo.getTypeSpec().getResolvedType()).getFrozenProperties();

    // if this has more properties warn
    if (dynamicProperties.length > frozenProperties.length)
    {
      StringBuilder b = new StringBuilder();
      // Names are joined with ", " so the lexicon entry gets one argument listing every added
      // property, such as "a, b".
      for (int i = frozenProperties.length; i < dynamicProperties.length; i++)
      {
        if (b.length() > 0)
        {
          b.append(", ");
        }
        b.append(dynamicProperties[i].getName());
      }
      return LEX.getText("validateMedia.onlySubclassSupportedMissingProperties", cx, new Object[]{typeInfo, b.toString()});
    }

    // this is a subclass of a supported type that adds no properties
    return LEX.getText("validateMedia.onlySubclassSupported", cx, new Object[]{typeInfo});
  }

  /**
   * Get the nearest {@code TypeInfo} that has a supporting JavaScript agent.
   *
   * @param typeInfo starting point to walk up the tree.
   * @return TypeInfo
   */
  public static TypeInfo getClosestSupportAgent(TypeInfo typeInfo)
  {
    TypeInfo ti = typeInfo;

    // The walk stops at BWidget and BBinding, and neither root is ever checked for an agent. A
    // type below neither root must reach one of these through getSuperType before the loop can
    // end.
    while (!ti.equals(BWidget.TYPE.getTypeInfo()) && !ti.equals(BBinding.TYPE.getTypeInfo()))
    {
      // check for an agent registered on exactly this type
      AgentList specificList = Sys.getRegistry().getSpecificAgents(ti).
        filter(new PxUxAgentFilter(ti));

      // found the closest type with a registered agent
      if (specificList.size() > 0)
      {
        return ti;
      }

      ti = ti.getSuperType();
    }

    return null;
  }

  /**
   * Provides a way to allow JavaScript modules control over whether or not to allow their children to
   * be validated when the parent is validated in the Px editor.  This is needed to keep the editor
   * from killing off slot specific validation of children in the case of a conditional widget like BPxSwitch.
   *
   * @param widget The parent widget to ask the child validation
   * @param childWidget A child widget nested under the parent
   * @param cx The context to use when calling for JavaScript module.
   * @return true is validation is required.
   */
  public static boolean isChildWidgetValidationRequired(BComponent widget, BComponent childWidget, Context cx)
  {
    TypeInfo typeInfo = widget.getType().getTypeInfo();

    // check for a JavaScript registered for the selected widget type
    AgentList list = PxUxAgentFilter.getAgentList(typeInfo).filter(new PxUxAgentFilter(typeInfo));

    if (list.size() > 0)
    {
      // The answer about child widgets comes from the default agent only.
      BIJavaScript js = (BIJavaScript)list.getDefault().getInstance();

      if (js instanceof BIJavaScriptWidget)
      {
        BIJavaScriptWidget uxWidget = (BIJavaScriptWidget)js;
        return uxWidget.isChildWidgetValidationRequired(widget, childWidget, cx);
      }
    }

    // default to true
    return true;
  }

  /**
   * Provides a way to allow JavaScript modules control over whether or not to allow their bindings to
   * be validated when the parent is validated in the Px editor.  This is needed to keep the editor
   * from killing off slot specific validation of bindings in the case of a conditional widget like BPxSwitch.
   *
   * @param widget The widget to ask the child binding validation
   * @param binding The binding to be validated
   * @param cx The context to use when calling for JavaScript module.
   * @return true is validation is required.
   */
  public static boolean isBindingValidationRequired(BComponent widget, BComponent binding, Context cx)
  {
    TypeInfo typeInfo = widget.getType().getTypeInfo();

    // check for a JavaScript registered for the selected widget type
    AgentList list = PxUxAgentFilter.getAgentList(typeInfo).filter(new PxUxAgentFilter(typeInfo));

    if (list.size() > 0)
    {
      BIJavaScript js = (BIJavaScript)list.getDefault().getInstance();

      if (js instanceof BIJavaScriptWidget)
      {
        BIJavaScriptWidget uxWidget = (BIJavaScriptWidget)js;
        return uxWidget.isBindingValidationRequired(widget, binding, cx);
      }
    }

    // default to true
    return true;
  }

//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////
  private static final LexiconModule LEX = LexiconModule.make(UxValidationUtil.class);
  /**
   * Unsupported-type messages come from the bajaui lexicon. Px-specific messages come from this
   * module's own lexicon, LEX.
   */
  private static final LexiconModule BAJA_UI_LEX = LexiconModule.make("bajaui");
}
