package com.tridium.uxBuilder.servlet;

import com.tridium.bajaui.ux.BUxNullWidget;
import com.tridium.json.JSONWriter;
import com.tridium.sys.schema.ComplexType;
import com.tridium.uxBuilder.BWebWidgetWrapper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.bajascript.BIBajaScriptTypeExt;
import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.PxDecoder;
import javax.baja.util.BTypeSpec;
import javax.baja.util.LexiconModule;
import javax.baja.web.BIFormFactor;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.BIWebResource;
import javax.baja.web.js.JsInfo;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;

public class PxUxDecoder
  extends PxDecoder
{

 /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BIFile file)
    throws Exception
  {
    this(file, false, null);
  }

  /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BIFile file, boolean includePxProperties, Context cx)
      throws Exception
  {
    this(file.getAbsoluteOrd(), new BufferedInputStream(file.getInputStream()), includePxProperties, false, false, cx);
  }

  /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BIFile file, boolean includePxProperties, boolean editMode, boolean pxReadonly, Context cx)
      throws Exception
  {
    this(file.getAbsoluteOrd(), new BufferedInputStream(file.getInputStream()), includePxProperties, editMode, pxReadonly, cx);
  }

  /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BOrd baseOrd, InputStream in) throws Exception
  {
    this(baseOrd, in, false, false, false, null);
  }

  /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BOrd baseOrd, InputStream in, boolean includePxProperties, Context cx) throws Exception
  {
    this(baseOrd, in, includePxProperties, false, false, cx);
  }

  /**
   * Create a decoder used for processing a Px view in a browser.
   *
   * If includePxProperties or editMode is true then written json will contain a "props" object.  These
   * can be used for display purpose, but should NOT be used be used to a server push values.
   *
   */
  public PxUxDecoder(BOrd baseOrd, InputStream in, boolean includePxProperties, boolean editMode, boolean pxReadonly, Context cx) throws Exception
  {
    super(baseOrd, in, cx);
    this.baseOrd = baseOrd;
    this.cx = cx;
    this.includePxProperties = includePxProperties;
    this.editMode = editMode;
    this.pxReadonly = pxReadonly;
  }

  public void setProfileAppNames(String[] profileAppNames)
  {
    this.profileAppNames = profileAppNames;
  }

  /**
   * Decode the XML document into a series of JSONWriter events.  The JSON
   * object written is a represenation of the object graph defined in the
   * Px document.
   * <br/><br/>
   * Each JSON object has a "t" property for type which has a type spec for
   * the baja type of the object.  If type is a Baja simple, then the "v" property
   * is its string encoding.
   * <br/><br/>
   * Otherwise if the type is a complex, then the "p" property is an array
   * of objects with their "n" property as the slot name.  Slots have their
   * "v" property as the string encoding to write in a .bog file, and "t"
   * property if the type of the slot is more specified than its current value.
   *
   * <pre>
   * // example Button with right dock layout:
   *
   * { t: "control:Button",
   *   p: [
   *     { n: "layout",
   *       v: "dock.h(2,2). dock.f(2,2)",
   *       t: "control:DockLayout"
   *     },
   *     { n: "text",
   *       v: "Click Me"
   *     }]
   * }
   * </pre>
   */
  public void decodeToJson(JSONWriter writer)
      throws Exception
  {
    if (log.isLoggable(Level.FINE)) log.fine("Starting decode of px file " + baseOrd);
    long start = System.currentTimeMillis();

    try {
      XElem root = parse();
      decodeHeader(root);
      decodeImport(root);

      // The JSON object is opened only after parsing and header decoding succeed, so a parse
      // failure writes nothing.
      writer.object();
      decodeProperties(root, writer);
      decodeLayers(root, writer);
      decodeContent(root, writer);
      // The type map is written last because decodeProperties and decodeContent fill it while they
      // run; writing it earlier would leave it incomplete.
      decodeTypeInfoMap(writer);
      writer.key("pxReadonly").value(pxReadonly);
      writer.endObject();
    }
    finally
    {
      long end = System.currentTimeMillis();
      if (log.isLoggable(Level.FINE)) log.fine("Decoded " + baseOrd + " in " + (end - start) + "ms");
    }

  }

  private void decodeProperties(XElem root, JSONWriter writer)
  {
    // The "props" key is written only when Px properties were requested or in edit mode. A missing
    // properties element writes no key at all.
    if (!includePxProperties && !editMode)
    {
      return;
    }

    XElem elem = root.elem("properties");

    if (elem == null)
    {
      return;
    }

    XElem[] propElems = elem.elems("property");
    writer.key("props").array();

    for (XElem propElem : propElems)
    {
      String name = propElem.get("name");
      String type = propElem.get("type");
      String value = propElem.get("value");
      writer.object();
      writer.key("n").value(name);
      writer.key("t").value(type);
      writer.key("v").value(value);
      mapTypeInfo(toType(type, propElem));

      XElem[] targElems = propElem.elems("target");
      writer.key("ta").array();
      for (XElem targElem : targElems)
      {
        writer.object();
        String path = targElem.get("ord");
        writer.key("o").value(path);
        writer.endObject();
      }
      writer.endArray();
      writer.endObject();
    }

    writer.endArray();
  }

  private void decodeLayers(XElem root, JSONWriter writer)
  {
    // Layers are needed only by the editor; in other modes the "layers" key is absent.
    if (!editMode) { return; }
    XElem layersElement = root.elem("layers");

    if (layersElement == null)
    {
      return;
    }

    // Write the available layers to the JSON
    writer.key("layers").array();
    for (XElem layerElement : layersElement.elems("layer")) {
      String name = layerElement.get("name");
      String status = layerElement.get("status");
      writer.object();
      writer.key("n").value(name);
      writer.key("status").value(status);
      writer.endObject();
    }
    writer.endArray();
  }

  private void decodeContent(XElem root, JSONWriter writer)
  {
    XElem widgetElem = getContentElem(root);
    writer.key("content");
    decodeFromElem(widgetElem, null, null, null, writer);
  }

  private void decodeFromElem(XElem x, String name, String flags, String facets, JSONWriter writer)
  {
    TypeInfo type = toType(x);

    TypeInfo wrapperType = getWidgetWrapperType(type);

    writer.object();
    // A widget that has a usable JavaScript view but no JavaScript widget is sent as
    // BWebWidgetWrapper. In edit mode "pxt" keeps the real Px type so it can be saved back.
    writer.key("t").value(wrapperType == null ? type : BWebWidgetWrapper.TYPE);
    if (editMode)
    {
      writer.key("pxt").value(type);
    }

    // Only the root has a null name; child names come from the element's name attribute.
    if (name != null) // skip for root
    {
      writer.key("n").value(name);
    }

    if (flags != null)
    {
      writer.key("f").value(flags);
    }

    if (facets != null && !facets.isEmpty()) writer.key("ft").value(facets);

    // simple
    if (type.is(BSimple.TYPE))
    {
      String string = x.get("value");
      writer.key("v").value(string);
      mapTypeInfo(type);
    }
    else // complex
    {
      // Complex types are mapped before their properties and kids are decoded, so the type map
      // also covers every nested type.
      mapTypeInfo(type);
      decodeProps(x, type, wrapperType, writer);
    }
    writer.endObject();
  }

  private void mapTypeInfo(TypeInfo type)
  {
    // Results are cached per type. A type with no matching agent stores nothing and is looked up
    // again on each occurrence.
    if (typeToJsInfo.get(type) != null)
    {
      return;
    }
    else
    {
      AgentList list = PxUxAgentFilter.getAgentList(type);
      AgentInfo jsWidgetInfo = null;
      list = list.filter(new PxUxAgentFilter(type, profileAppNames));

      // The first agent left after filtering wins, so the order from getAgentList (most specific
      // type first for widgets) decides which JavaScript is used.
      if (list.size() > 0)
        jsWidgetInfo = list.get(0);

      if (jsWidgetInfo != null)
      {
        BObject infoInstance = jsWidgetInfo.getInstance();
        JsInfo info;

        if (infoInstance instanceof BIJavaScript)
        {
          info = ((BIJavaScript)infoInstance).getJsInfo(null);
        }
        else
        {
          // Any passing agent that is not BIJavaScript is treated as a BIBajaScriptTypeExt; the
          // filter only admits those two kinds or JavaScript form-factor views.
          info = ((BIBajaScriptTypeExt)infoInstance).getTypeExtJs(null);
        }
        typeToJsInfo.put(type, info);
      }
    }
  }

  private void decodeTypeInfoMap(JSONWriter writer)
  {
    writer.key("typeMap");
    writer.object();
    for (Map.Entry<TypeInfo,JsInfo> entry : typeToJsInfo.entrySet())
    {
      TypeInfo type = entry.getKey();
      writer.key(type.toString());
      writer.object();
      writer.key("js").value(entry.getValue().getJsId());

      BIWebResource.DependencyGraph deps = entry.getValue().resolveDependencies();
      // The dependency graph is omitted when empty, to keep the entry small.
      if (!deps.isEmpty()) writer.key("dg").value(deps.toJSON());

      if (type.is(BWidget.TYPE))
      {
        writer.key("w").value(true);
      }
      else if (type.is(BBinding.TYPE))
      {
        writer.key("b").value(true);
      }

      writer.endObject();
    }
    writer.endObject();
  }

  private TypeInfo toType(String typeSpecStr, XElem elem)
  {
    BTypeSpec typeSpec = BTypeSpec.make(typeSpecStr);
    String typeName = typeSpec.getTypeName();
    // Types are cached by type name for the life of this decoder. A failed registry lookup becomes
    // a decode error that points at the element.
    TypeInfo type = (TypeInfo)types.get(typeName);
    if (type != null) return type;
    try
    {
      type = Sys.getRegistry().getType(typeSpecStr);
      types.put(typeSpec.getTypeName(), type);
    }
    catch (Exception e) { throw err("Unknown type " + typeName, elem); }
    return type;
  }

  private void decodeProps(XElem x, TypeInfo complexInfo, TypeInfo wrapperType, JSONWriter writer)
  {
    String type = complexInfo.getTypeName();
    String handle = null;
    boolean isVisiblePropertySet = false;
    boolean isEnabledPropertySet = false;

    // props with any non-standard meta-data
    writer.key("p").array();
    for (int i=0; i<x.attrSize(); i++)
    {
      String name = x.attrName(i);
      // The name attribute is the slot name, which the parent already wrote as "n".
      if ("name".equals(name)) continue;

      try
      {
        Type propertyType = null;

        // for js property skip custom widgets, because we override
        if ("js".equals(name) && wrapperType != null)
        {
          // A wrapped widget's own js value is dropped; the wrapper view ord added after the loop
          // replaces it.
          if (LOG.isLoggable(Level.WARNING))
            LOG.warning(LEX.getText("validateMedia.jsPropertyOverwritten", null, new Object[]{complexInfo}));
          continue;
        }
        else
        {
          ComplexType cType = (ComplexType)complexInfo.getTypeSpec().getResolvedType();
          Property p = cType.getFrozenProperty(name);
          if (p != null)
            propertyType = p.getType();
        }

        // an "h" attribute that is not a property of a component is its handle
        if (propertyType == null && "h".equals(name) && complexInfo.is(BComponent.TYPE))
        {
          // "h" counts as the handle only for components that have no frozen "h" property;
          // otherwise it is written as an ordinary property.
          handle = x.attrValue(i);
        }
        else
        {
          writer.object();
          writer.key("n").value(name);
          if("visible".equals(name))
            isVisiblePropertySet = true;

          if("enabled".equals(name))
            isEnabledPropertySet = true;
          
          writer.key("v").value(x.attrValue(i));
          if (propertyType != null)
          {
            writer.key("t").value(propertyType);
          }
          writer.endObject();
        }
      }
      catch (XException e) { throw e; }
      catch (Exception e)  { throw err("Cannot decode " + type + '.' + name, x, e); }

    }
    // wrapped widgets point their js property at the wrapping view
    if (wrapperType != null)
    {
      // For example, a wrapper view type "m:V" gives js = "view:m:V", typed as an Ord.
      writer.object().key("n").value("js").key("v").value("view:" + wrapperType ).key("t").value("baja:Ord").endObject();
    }

    // Px attributes omit default values, so a type whose frozen "visible" defaults to false gets
    // it written out explicitly. Without this the client would fall back to its own default.
    if(!isVisiblePropertySet)
    {
      //add visible=false property if required
    ComplexType cType = (ComplexType)complexInfo.getTypeSpec().getResolvedType();
    Property p = cType.getFrozenProperty("visible");
    if (p != null)
    {
      BValue value = p.getDefaultValue();
      if (value instanceof BBoolean)
      {
        boolean isVisible = ((BBoolean) value).getBoolean();
        if(!isVisible)
        {
          writer.object();
          writer.key("n").value("visible");
          writer.key("v").value("false");
          writer.key("t").value("baja:Boolean");
          writer.endObject();
        }
      }

    }
    }
    // The same applies to "enabled": a false default is written out unless the attribute already
    // set it.
    if(!isEnabledPropertySet)
    {
      //add enabled=false property if required
    ComplexType cType = (ComplexType)complexInfo.getTypeSpec().getResolvedType();
    Property p = cType.getFrozenProperty("enabled");
    if (p != null)
    {
      BValue value = p.getDefaultValue();
      if (value instanceof BBoolean)
      {
        boolean isEnabled = ((BBoolean) value).getBoolean();
        if(!isEnabled)
        {
          writer.object();
          writer.key("n").value("enabled");
          writer.key("v").value("false");
          writer.key("t").value("baja:Boolean");
          writer.endObject();
        }
      }

    }
    }
    writer.endArray();

    // handle
    if (handle != null) writer.key("h").value(handle);

    // kids
    XElem[] kids = x.elems();
    writer.key("k").array();
    for (XElem kid : kids)
    {
      // A missing name, flags or facets attribute is passed as null, and decodeFromElem then skips
      // that key.
      String name = kid.get("name", null);
      String flags = kid.get("f", null);
      String facets = kid.get("ft", null);

      decodeFromElem(kid, name, flags, facets, writer);
    }
    writer.endArray();
  }

  static TypeInfo getWidgetWrapperType(TypeInfo type)
  {
    // Non-widgets are never wrapped.
    if (!type.is(BWidget.TYPE)) return null;

    AgentList agents = PxUxAgentFilter.getAgentList(type);
    // If there are any JS widgets for this type, then we don't want to
    // wrap.
    if (hasJsWidgetAlready(agents))
    {
      // A real JavaScript widget takes precedence over wrapping. BUxNullWidget agents do not count
      // as one.
      return null;
    }

    AgentList jsViews = agents.filter(IS_USABLE_VIEW);
    if (jsViews.size() == 0) return null;

    // Of the usable JavaScript views, the list default is the wrapper type.
    return jsViews.getDefault().getAgentType();

  }

  private static boolean hasJsWidgetAlready(AgentList agents)
  {
    int size = agents.size();
    for (int i=0; i<size; i++)
    {
      TypeInfo type = agents.get(i).getAgentType();
      if (isJsWidget(type) && !isNullWidget(type)) return true;
    }
    return false;
  }

  private static boolean isNullWidget(TypeInfo type)
  {
    return type.is(BUxNullWidget.TYPE);
  }

  private static boolean isView(TypeInfo type)
  {
    return type.is(BIJavaScript.TYPE) && type.is(BIFormFactor.TYPE);
  }

  private static boolean isJsWidget(TypeInfo type)
  {
    return type.is(BIJavaScriptWidget.TYPE);
  }


  ///////////////////////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////////////////////

  private final boolean editMode;
  private final boolean pxReadonly;
  private final boolean includePxProperties;
  private final Map<TypeInfo, JsInfo> typeToJsInfo = new HashMap<>();
  private String[] profileAppNames;

  private static final LexiconModule LEX = LexiconModule.make(PxUxDecoder.class);
  private static final Logger LOG = Logger.getLogger(PxUxDecoder.class.getName());

  private static final AgentFilter IS_USABLE_VIEW = new AgentFilter() {
    @Override
    public boolean include(AgentInfo agent)
    {
      TypeInfo type = agent.getAgentType();
      // Null widgets are excluded even when they qualify as a JavaScript form-factor view.
      return isView(type) && !isNullWidget(type);
    }
  };
}
