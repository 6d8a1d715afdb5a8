/*
 * Serves the UX builder's media requests over HTTP, reporting a source's media type, changing it,
 * and saving px files from a JSON document. getMediaInfo and setMediaInfo share an audition-mode
 * list of px-file and px-view ords. The list is built once by populateOrds/populate, cached in the
 * HTTP session under CLASS_NAME, and pruned in place by tryResolve whenever an entry no longer
 * resolves. savePxFile decodes a JSON widget tree through decodeWidgetFromJson, decodePropsAndKids
 * and decodeValue, then writes it with a PxEncoder. It stores the target ord in the static baseOrd
 * that decodeValue reads, and all three public methods are synchronized on the class so they run
 * one at a time.
 */
package com.tridium.uxBuilder.ui;

import static com.tridium.box.json.BsonDecoderPlugin.unmarshal;
import static com.tridium.util.PxUtil.typeInfo;
import static com.tridium.web.WebUtil.getParameter;
import static java.util.Collections.singletonList;
import static java.util.logging.Level.FINE;
import static java.util.logging.Level.FINER;
import static javax.baja.naming.BOrd.make;
import static javax.baja.naming.OrdUtil.getOrdWithoutViewQueryParameters;
import static javax.baja.sys.Sys.getStation;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONWriter;
import com.tridium.json.quick.QuickJSONWriter;
import com.tridium.sys.schema.ComponentSlotMap;
import com.tridium.ui.util.MediaUtil;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.baja.agent.BAbstractPxView;
import javax.baja.agent.BPxView;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.types.text.BPxFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.naming.ViewQuery;
import javax.baja.nav.BINavNode;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Localizable;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.BLayerStatus;
import javax.baja.ui.px.BLayerTag;
import javax.baja.ui.px.PxEncoder;
import javax.baja.ui.px.PxLayer;
import javax.baja.ui.px.PxProperty;
import javax.baja.util.BTypeSpec;
import javax.baja.virtual.BVirtualGateway;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Static-only utility; the private constructor prevents instances.
 */
public final class UxMediaUtil
{


  private UxMediaUtil()
  {
  }


  /**
   * Writes a JSON object with media information about the source. Takes the URL parameters
   * auditionMode, auditionModeRemove, applyIncrement, next and showValidationWarnings.
   * <br> The JSONObject has the following values:
   * <ul>
   * <li>nextOrd - in audition mode, the ord of the next resolvable pxFile or view in the series,
   * if there is one
   * <li>auditionIndex - in audition mode, the current index in the queue, or -1 if none was found
   * <li>auditionSize - in audition mode, the current number of ords loaded in the queue
   * <li>mediaType - the current media type vendor:type
   *
   * <li>isPxFile - true if the ord references a px file
   *
   * <li>validationWarnings - when showValidationWarnings is set, a report on whether the media
   * has any problems
   * </ul>
   */
  public static synchronized void getMediaInfo(OrdTarget source,
                                               HttpServletRequest req,
                                               HttpServletResponse rsp,
                                               Context context) throws Exception
  {
    // The response is written as one JSON object; each key is added only in the branch that
    // computes it.
    Writer writer = rsp.getWriter();
    JSONWriter jsonWriter = QuickJSONWriter.make(writer);

    jsonWriter.object();
    boolean auditionMode = getParameter(req, "auditionMode", Boolean::parseBoolean, false);
    boolean next = getParameter(req, "next", Boolean::parseBoolean, false);
    boolean showValidationWarnings =
      getParameter(req, "showValidationWarnings", Boolean::parseBoolean, false);
    boolean auditionModeRemove =
      getParameter(req, "auditionModeRemove", Boolean::parseBoolean, false);
    boolean applyIncrement = getParameter(req, "applyIncrement", Boolean::parseBoolean, false);

    // Dropping the cached list before audition mode runs makes getList rebuild it from the current
    // station and file tree on this same request.
    if (auditionModeRemove)
    {
      if (LOG.isLoggable(FINE))
      {
        LOG.log(FINE, "Removing Audition Mode cache");
      }

      req.getSession().removeAttribute(CLASS_NAME);
    }

    if (auditionMode)
    {
      List<String> list = getList(req, context);
      // Builds the ord in the same "ord|view:id" shape that populate stores, so indexOf can find
      // it. For example, a component with view query "view:myView" becomes the component ord plus
      // "|view:myView". A px file keeps its plain ord.
      BOrd ord;
      if (source.get() instanceof BPxFile)
      {
        ord = source.getOrdWithoutViewQuery();
      }
      else
      {
        // find the view for the source ord if there is one passed in
        ViewQuery viewQuery = source.getViewQuery();
        if (viewQuery != null && viewQuery.getViewId() != null)
        {
          ord = make(source.getOrdWithoutViewQuery(), "view:" + viewQuery.getViewId());
        }
        else
        {
          // otherwise, find the view in the source ord
          BAbstractPxView abstractPxView = MediaUtil.getAbstractPxView(source, context);
          if (abstractPxView != null)
          {
            ord = make(source.getOrdWithoutViewQuery(), "view:" + abstractPxView.getAgentId());
          }
          else
          {
            ord = source.getOrdWithoutViewQuery();
          }
        }
      }

      int nextIndex = -1;
      // Yields -1 when the source is not in the cached list; tryResolve returns -1 for that in the
      // non-increment branch.
      int index = list.indexOf(ord.toString());

      // With applyIncrement the search starts one step before or after the current entry. Without
      // it, the current entry itself is checked, and if it fails it is removed and the search
      // moves forward.
      if (applyIncrement)
      {
        nextIndex = getNextResolvableIndex(list, index, next, context);
      }
      else
      {
        nextIndex = tryResolve(list, index, true, context);
      }

      // Guards list.get, since tryResolve may have shrunk the list or returned -1.
      if (nextIndex < list.size() && nextIndex > -1)
      {
        String nextOrd = list.get(nextIndex);
        jsonWriter.key("nextOrd").value(nextOrd);
      }

      jsonWriter.key("auditionIndex").value(nextIndex);
      jsonWriter.key("auditionSize").value(list.size());
    }

    BTypeSpec mediaTypeSpec = MediaUtil.getMedia(source, context);

    if (showValidationWarnings)
    {
      // The type to validate defaults to the current media type when no mediaType parameter is
      // given. The parameter is slot-path unescaped before BTypeSpec parses it.
      BTypeSpec validateTypeSpec = BTypeSpec.make(getParameter(req,
        "mediaType",
        SlotPath::unescape,
        mediaTypeSpec.toString()));

      jsonWriter.key("validationWarnings")
        .value(MediaUtil.getValidationWarnings(validateTypeSpec, source, context));
    }

    jsonWriter.key("mediaType").value(String.valueOf(MediaUtil.getMedia(source, context)));
    jsonWriter.key("isPxFile").value(source.get() instanceof BPxFile);

    jsonWriter.endObject();
  }


  /**
   * Retrieves the list of ords from a session, if they are populated, otherwise sends a call to
   * populateOrds in order to populate the list of ords<br>
   */
  @SuppressWarnings("unchecked")
  private static List<String> getList(HttpServletRequest req, Context context) throws Exception
  {

    // Caches the audition list per HTTP session under CLASS_NAME. Any object there that is not a
    // List causes a rebuild that replaces it. tryResolve later removes entries from this list in
    // place.
    List<String> list;
    Object o = req.getSession().getAttribute(CLASS_NAME);
    if (o instanceof List)
    {
      list = (List<String>)o;
    }
    else
    {
      list = populateOrds(context);
      req.getSession().setAttribute(CLASS_NAME, list);
    }
    return list;
  }


  /**
   * Given an index, applies an increment (wrapping around the ends of the list) and checks with
   * tryResolve() for the next resolvable index. If the list is empty, it returns -1.
   *
   * @param list array of ords to check
   * @param index the starting point in the array where the increment is to be applied
   * @param next indicates if the next index is to be incremented or decremented
   * @return the next resolvable index, or -1 if the list has no more ords to check
   */
  private static int getNextResolvableIndex(List<String> list,
                                            int index,
                                            boolean next,
                                            Context context)
  {
    // Worked wrap: size 5, index 4, next true gives 5, which wraps to 0. Index 0 with next false
    // gives -1, which wraps to 4. Index -1 (source not found) with next true gives 0; with next
    // false it gives -2, which wraps to 4.
    int nextIndex = index + (next ? 1 : -1);

    if (nextIndex < 0)
    {
      nextIndex = list.size() - 1;
    }
    else if (nextIndex >= list.size())
    {
      nextIndex = 0;
    }

    // Only fails for an empty list: 0 is not below a size of 0, so -1 is returned.
    if (nextIndex < list.size() && nextIndex > -1)
    {
      return tryResolve(list, nextIndex, next, context);
    }

    return -1;
  }


  /**
   * Resolve nextIndex to the list, and if it does not resolve, make a recursive call with an
   * incremented index to see if it resolves, to ultimately, remove the unresolvable ords by
   * index;
   *
   * @param list the current loaded list of ords that need to resolve
   * @param nextIndex the current index to resolve
   * @param next if the incrementation is to be applied by positive 1
   */
  private static int tryResolve(List<String> list, int nextIndex, boolean next, Context context)
  {
    // -1 means "not in the list", so nothing is resolved or removed.
    if (nextIndex == -1)
    {
      return -1;
    }

    String nextOrd = list.get(nextIndex);

    try
    {
      // Resolved with no base object, so each entry must be an absolute ord.
      OrdTarget target = make(nextOrd).resolve(null, context);

      // A component entry counts only if it still has a px view. A missing view is thrown so the
      // catch below treats it like an ord that failed to resolve.
      if (target.get() instanceof BComponent)
      {
        BAbstractPxView pxView = MediaUtil.getAbstractPxView(target, context);
        if (pxView == null)
        {
          throw new Exception("View is missing:" + pxView);
        }

      }

      // ORD has resolved. Return this index back.
      return nextIndex;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(FINER))
      {
        LOG.log(FINER, "removing " + nextIndex + ": " + list.get(nextIndex), e);
      }
      // Each failure removes one entry, so the recursion through getNextResolvableIndex ends when
      // an entry resolves or the list is empty (-1).
      list.remove(nextIndex);
    }

    // Steps again from the removed position in the same direction, wrapping at the ends.
    return getNextResolvableIndex(list, nextIndex, next, context);
  }


  /**
   * Sets the media type to a given ord through set parameters. Example usage:
   * http://localhost/?ord=file:^driver/myPx.pxFile&mediaType=baja:String
   */
  public static synchronized void setMediaInfo(OrdTarget source,
                                               HttpServletRequest req,
                                               HttpServletResponse rsp,
                                               Context context) throws Exception
  {

    // A missing mediaType leaves the media untouched; the method still replies with nextOrd.
    String mediaType = getParameter(req, "mediaType", SlotPath::unescape, null);
    boolean auditionMode = getParameter(req, "auditionMode", Boolean::parseBoolean, false);
    boolean preserveIdentities =
      getParameter(req, PRESERVE_IDENTITIES, Boolean::parseBoolean, false);

    Writer writer = rsp.getWriter();

    if (mediaType != null)
    {
      try
      {
        // Any failure is rethrown as a localized "cannotChangeMedia" error that carries
        // getNiceMessage's text.
        MediaUtil.setMedia(source, mediaType, preserveIdentities, context);
      }
      catch (Exception e)
      {
        throw new LocalizableException("uxBuilder",
          "servlet.cannotChangeMedia",
          new Object[]
          {
            getNiceMessage(e, context)
          },
          e);
      }
    }
    // The default nextOrd is the source itself, minus the "ux" view query parameter.
    String nextOrd = getNextOrd(source);

    if (auditionMode)
    {
      List<String> list = getList(req, context);
      // In audition mode the client sends back the auditionIndex that getMediaInfo reported.
      // tryResolve checks that entry, and moves forward if it has to prune it.
      int auditionIndex = getParameter(req, "auditionIndex", Integer::parseInt, -1);
      int nextIndex = tryResolve(list, auditionIndex, true, context);
      if (nextIndex < list.size() && nextIndex > -1)
      {
        nextOrd = list.get(nextIndex);
      }
    }

    JSONWriter jsonWriter = QuickJSONWriter.make(writer);
    jsonWriter.object();
    jsonWriter.key("nextOrd").value(nextOrd);
    jsonWriter.endObject();
  }


  /**
   * Decodes the widget, layers and px properties from the JSON request body and encodes them
   * through a PxEncoder into the target px file
   */
  public static synchronized void savePxFile(OrdTarget originatingTarget,
                                             HttpServletRequest req,
                                             Context context) throws Exception
  {
    // Stored for decodeValue, which reads it while the body is decoded. Class-level
    // synchronization keeps concurrent saves from mixing up this value.
    baseOrd = originatingTarget.getOrd();
    BObject objTarget = originatingTarget.get();

    // For a component, the view named in the view query must be a BPxView slot. The px file it
    // references becomes the file to write.
    if (objTarget instanceof BComponent)
    {
      // sets the target to the px file of the component's view
      BComponent comp = (BComponent)objTarget;
      String viewId = originatingTarget.getViewQuery().getViewId();
      BPxView view = (BPxView)comp.get(viewId);
      objTarget = view.getPxFile().resolve(null, context).get();
    }

    BIFile pxFile = (BIFile)objTarget;

    // make sure the user may write to the file
    BFileSystem.INSTANCE.checkWritePermission(pxFile.getFilePath(), context);

    // readLine drops line terminators, so the body lines are joined with nothing between them
    // before being parsed as one JSON object.
    StringBuilder buffer = new StringBuilder();

    BufferedReader reader = req.getReader();
    String line;
    while ((line = reader.readLine()) != null)
    {
      buffer.append(line);
    }
    JSONObject jsonStructure = new JSONObject(buffer.toString());
    // The "content" object is the root widget, and the cast requires its "t" type to be a widget.
    BWidget widget =
      (BWidget)decodeWidgetFromJson(jsonStructure.getJSONObject(CONTENT), context);
    PxLayer[] layers = decodeLayersFromJson(jsonStructure);
    PxProperty[] properties = decodeProperties(jsonStructure, context);

    try (OutputStream out = pxFile.getOutputStream())
    {
      PxEncoder encoder = new PxEncoder(out);
      // preserve identities when px properties are passed or when requested
      boolean preserveIdentities = properties.length > 0 || getPreserveIdentities(jsonStructure);
      encoder.setPreserveIdentities(preserveIdentities);
      // Every saved file is tagged with the uxBuilder:UxMedia media type, whatever media it had
      // before.
      BTypeSpec media = BTypeSpec.make("uxBuilder:UxMedia");
      encoder.encodeDocumentWithMedia(widget, properties, layers, media);
    }
  }


  /**
   * Returns false when the key is absent.
   */
  private static boolean getPreserveIdentities(JSONObject jsonObject)
  {
    if (jsonObject.has(PRESERVE_IDENTITIES))
    {
      return jsonObject.getBoolean(PRESERVE_IDENTITIES);
    }

    return false;
  }


  // ---------------------------------
  // Decoder
  // ---------------------------------


  private static PxLayer[] decodeLayersFromJson(JSONObject jsonStructure)
  {

    // Each "layers" entry needs "n" and "status"; with no "layers" key the file gets no layers.
    if (jsonStructure.has(LAYERS))
    {
      JSONArray jsonLayers = jsonStructure.getJSONArray(LAYERS);
      PxLayer[] layers = new PxLayer[jsonLayers.length()];
      for (int i = 0; i < jsonLayers.length(); i++)
      {
        JSONObject jsonLayer = jsonLayers.getJSONObject(i);
        String name = jsonLayer.getString(NAME);
        BLayerStatus status = BLayerStatus.make(jsonLayer.getString("status"));
        layers[i] = new PxLayer(name, status);
      }
      return layers;
    }
    return new PxLayer[0];
  }


  private static PxProperty[] decodeProperties(JSONObject jsonStructure, Context context)
    throws Exception
  {

    // Each "props" entry needs a name, a type spec under "t" and a value under "v"; "ta" targets
    // are optional.
    if (jsonStructure.has(PROPS))
    {
      JSONArray jsonProperties = jsonStructure.getJSONArray(PROPS);
      PxProperty[] properties = new PxProperty[jsonProperties.length()];
      for (int i = 0; i < jsonProperties.length(); i++)
      {
        JSONObject jsonProperty = jsonProperties.getJSONObject(i);
        String name = jsonProperty.getString(NAME);
        BTypeSpec type = BTypeSpec.make(jsonProperty.getString(TYPE_SPEC));
        BValue value = decodeValue(jsonProperty.getJSONObject(VALUE), context);

        SlotPath[] targets = new SlotPath[0];
        if (jsonProperty.has(TARGETS))
        {
          JSONArray jsonTargets = jsonProperty.getJSONArray(TARGETS);
          targets = new SlotPath[jsonTargets.length()];
          for (int j = 0; j < jsonTargets.length(); j++)
          {
            String path = jsonTargets.getJSONObject(j).getString(ORD);
            // Strips the leading "slot:" scheme before building the SlotPath, so "slot:/a/b"
            // becomes "/a/b".
            targets[j] = new SlotPath(path.substring("slot:".length()));
          }
        }
        properties[i] = new PxProperty(name, type, value, targets);
      }
      return properties;
    }
    return new PxProperty[0];
  }


  private static BValue decodeWidgetFromJson(JSONObject jsonStructure, Context context)
    throws Exception
  {

    // The "t" key must name a registered type; the registry's instance becomes the starting value.
    String typeSpec = jsonStructure.getString(TYPE_SPEC);
    TypeInfo type = Sys.getRegistry().getType(typeSpec);

    BValue value = (BValue)type.getInstance();
    // A simple type is replaced outright by the decoded "v" value. A complex one is filled in
    // place from its properties and kids.
    if (value instanceof BSimple)
    {
      value = decodeValue(jsonStructure.getJSONObject(VALUE), context);
    }
    else
    {
      decodePropsAndKids(jsonStructure, (BComplex)value, context);
    }

    return value;
  }


  private static BValue decodeValue(JSONObject value, Context context) throws Exception
  {
    return decodeValue(value, null, context);
  }


  private static BValue decodeValue(JSONObject value, Type expectedType, Context context)
    throws Exception
  {
    // Decodes the BSON-style JSON into a Baja object. expectedType is null for dynamic slots,
    // which keep whatever type was decoded.
    Object o = unmarshal(value, context);
    if (expectedType != null)
    {
      // A number is cast to the expected numeric type. For example, a decoded 3.0 for a property
      // of another number type becomes that type.
      if (o instanceof BNumber)
      {
        o = BNumber.cast(((BNumber)o).getDouble(), expectedType);
      }
      else if (expectedType.is(BSimple.TYPE) && !expectedType.is(BString.TYPE) &&
        o instanceof BString)
      {
        // A string sent for a non-string simple property is parsed with that simple type's
        // decodeFromString.
        o = BTypeSpec
          .make(expectedType)
          .getResolvedType()
          .getInstance()
          .asSimple()
          .decodeFromString(((BValue)o).toString());
      }
    }
    ((BValue)o).fw(205, baseOrd, context, null, null);
    return (BValue)o;
  }


  private static void decodePropsAndKids(JSONObject jsonStructure, BComplex comp, Context context)
    throws Exception
  {
    // Kid names made only of digits, such as "3", "-2" or "1.5", are treated as unnamed.
    Pattern numeric = Pattern.compile("-?\\d+(\\.\\d+)?");
    JSONArray props = jsonStructure.getJSONArray(PROPERTIES);
    JSONArray kids = jsonStructure.getJSONArray(KIDS);
    String type = comp.getType().getTypeName();

    for (int i = 0; i < props.length(); i++)
    {
      JSONObject jsonProperty = props.getJSONObject(i);
      String name = jsonProperty.getString(NAME);
      JSONObject value = jsonProperty.getJSONObject(VALUE);
      try
      {
        Property prop = comp.getProperty(name);
        if (prop == null)
        {
          // Names with no existing property are special keys or new dynamic slots. "h" sets the
          // component handle, "LayerTag" must decode to a BLayerTag, and any other name is added
          // with its decoded value.
          if (name.equals(HANDLE) && comp.isComponent())
          {
            ((ComponentSlotMap)comp.fw(1)).setHandle(value);
          }
          else if (name.equals(LAYER_TAG) && comp.isComponent())
          {
            BLayerTag propValue = (BLayerTag)decodeValue(value, context);
            prop = comp.asComponent().add(LAYER_TAG, propValue);
          }
          else
          {
            BValue propValue = decodeValue(value, context);
            prop = comp.asComponent().add(name, propValue);
          }
        }
        else
        {
          BValue propValue = comp.get(prop);
          // Existing properties are decoded against their declared type and must be simple;
          // complex values arrive as kids instead.
          propValue = decodeValue(value, prop.getType(), context);
          if (!propValue.isSimple())
          {
            throw new LocalizableException("uxBuilder", "servlet.expectingSimpleType");
          }
          comp.set(prop, propValue);
        }

        String flags = jsonProperty.has(FLAGS) ? jsonProperty.getString(FLAGS) : null;
        if (flags != null)
        {
          // Flags apply to the property just set or added, so prop is non-null here.
          comp.setFlags(prop, Flags.decodeFromString(flags));
        }
      }
      catch (Exception e)
      {
        // The error names the owning type and the property that failed, and keeps the original
        // exception as its cause.
        throw new LocalizableException("uxBuilder",
          "servlet.cannotDecode",
          new Object[]
          {
            type,
            name,
            getNiceMessage(e, context)
          },
          e);
      }
    }

    // Kids are decoded recursively through decodeWidgetFromJson, so whole subtrees are rebuilt.
    for (int i = 0; i < kids.length(); i++)
    {
      JSONObject kid = kids.getJSONObject(i);
      String name;
      name = kid.has(NAME) ? kid.getString(NAME) : null;
      if (name != null && numeric.matcher(name).matches())
      {
        name = null;
      }
      try
      {
        BValue kidWidget = decodeWidgetFromJson(kid, context);
        // A named kid that matches an existing property replaces its value. Otherwise it is added,
        // with a null name when unnamed or numeric.
        Property prop = name != null ? comp.getProperty(name) : null;
        if (prop != null)
        {
          comp.set(name, kidWidget);
        }
        else
        {
          prop = comp.asComponent().add(name, kidWidget);
        }
        String flags = kid.has(FLAGS) ? kid.getString(FLAGS) : null;
        String facets = kid.has(FACETS) ? kid.getString(FACETS) : null;
        if (flags != null)
        {
          comp.setFlags(prop, Flags.decodeFromString(flags));
        }
        // An empty facets string is skipped rather than decoded.
        if (facets != null && !facets.isEmpty())
        {
          comp.setFacets(prop, (BFacets)BFacets.DEFAULT.decodeFromString(facets));
        }
      }
      catch (Exception e)
      {
        throw new LocalizableException("uxBuilder",
          "servlet.cannotDecodeKid",
          new Object[]
          {
            type,
            kid.getString(NAME),
            getNiceMessage(e, context)
          },
          e);
      }
    }
    // Each binding is appended as a dynamic slot with a null name.
    if (jsonStructure.has(BINDINGS))
    {
      JSONArray bindings = jsonStructure.getJSONArray(BINDINGS);
      for (int i = 0; i < bindings.length(); i++)
      {
        BValue binding = decodeValue(bindings.getJSONObject(i), context);
        comp.asComponent().add(null, binding);
      }
    }
  }


  // ---------------------------------
  // Helpers
  // ---------------------------------


  private static String getNiceMessage(Exception e, Context context)
  {
    // Localizable exceptions are rendered in the request's context; for others the message is
    // used, falling back to the class name.
    if (e instanceof LocalizableException)
    {
      return ((Localizable)e).toString(context);
    }
    String message = e.getLocalizedMessage();
    if (message == null || message.isEmpty())
    {
      return e.getClass().getName();
    }
    return message;
  }


  private static String getNextOrd(OrdTarget target)
  {
    // Removes only the "ux" view query parameter from the target's ord.
    return getOrdWithoutViewQueryParameters(target, IGNORED_VIEW_QUERY_PARAMS, false).toString();
  }


  // ---------------------------------
  // Populators
  // ---------------------------------


  /**
   * Loops through the station components and the station files with their children, and
   * collects the ords of px files and of px views into a new list.
   */
  private static List<String> populateOrds(Context context) throws Exception
  {
    List<String> list = new ArrayList<>();
    if (LOG.isLoggable(FINE))
    {
      LOG.log(FINE, "Generating new list");
    }

    // Station components are scanned only when the user has operator read on the station; the file
    // tree is scanned either way.
    if (getStation().getPermissions(context).hasOperatorRead())
    {
      populate(getStation(), list, context);
    }

    try
    {
      // A failure resolving or walking the file root is logged, and the component ords gathered so
      // far are still returned.
      BIFile fileRoot = (BIFile)make("file:^").get();

      // list of files, except the ones under "nstations/..."
      populate(fileRoot, list, context);
    }
    catch (Exception e)
    {
      LOG.log(FINE, "Problem with populating station files", e);
    }

    return list;
  }


  /**
   * Recursively populates ords from the BObjects for a given object
   */
  private static void populate(BINavNode root, List<String> list, Context context)
  {
    // don't go into virtual gateways
    if (VIRTUAL_GATEWAY != null && root.getType().is(VIRTUAL_GATEWAY))
    {
      return;
    }

    // Px files are added directly; their nav children are still visited below.
    if (root instanceof BPxFile)
    {
      String navOrd = String.valueOf(root.getNavOrd().relativizeToSession());
      addToList(list, navOrd);
    }
    else if (root instanceof BIFile)
    {
      String navOrd = String.valueOf(root.getNavOrd().relativizeToSession());

      // Returning skips the nstations directory and everything under it.
      if ("file:^nstations".equals(navOrd))
      {
        return; // skip the nstations directory
      }
    }
    else
    {
      // loop through and find views of components / pxFiles
      root.asObject().getAgents(context).forEach(agentInfo ->
      {
        if (agentInfo instanceof BAbstractPxView)
        {
          BAbstractPxView abstractPxView = (BAbstractPxView)agentInfo;
          Property property = abstractPxView.getPropertyInParent();

          // Views held in frozen properties are left out of the list.
          if (property != null && property.isFrozen())
          {
            if (LOG.isLoggable(FINE))
            {
              String message = "PxView is frozen:" + property.getName();
              BComponent parentComponent = abstractPxView.getParentComponent();
              if (parentComponent != null)
              {
                message = "PxView is frozen:" + parentComponent.getSlotPath() + '/' +
                  property.getName();
              }
              LOG.log(FINE, message);
            }
            return;
          }

          if (agentInfo instanceof BPxView)
          {
            BPxView pxView = (BPxView)agentInfo;
            BOrd pxFileOrd = pxView.getPxFile();

            // resolve before adding to the list
            try
            {
              // A BPxView is listed only if its px file ord resolves to a BPxFile now. This keeps
              // broken views out of the audition series.
              BObject file = pxFileOrd.get(null, context);
              if (!(file instanceof BPxFile))
              {
                if (LOG.isLoggable(FINE))
                {
                  LOG.log(FINE,
                    "PxView does not reference a PxFile:" + file);
                }
                return;
              }
            }
            catch (Exception e)
            {
              if (LOG.isLoggable(FINE))
              {
                LOG.log(FINE, "Problem resolving PxFile ord" + pxFileOrd, e);
              }
              return;
            }

            // the px file ord has resolved to a px file
            String navOrd =
              root.getNavOrd().relativizeToSession() + "|view:" + abstractPxView.getAgentId();
            addToList(list, navOrd);
          }
          else if ((SUBSTITUTE_PX_VIEW == null ||
            !abstractPxView.getType().is(SUBSTITUTE_PX_VIEW)))
          {
            String navOrd =
              root.getNavOrd().relativizeToSession() + "|view:" + abstractPxView.getAgentId();
            addToList(list, navOrd);
          }
        }
      });
    }

    // Recurses into every nav child unless a return above ended this node.
    for (BINavNode child : root.getNavChildren())
    {
      populate(child, list, context);
    }
  }


  private static void addToList(List<String> list, String ord)
  {
    // The logged index is the position the ord will take in the list.
    if (LOG.isLoggable(FINER))
    {
      LOG.log(FINER, list.size() + ": " + ord);
    }
    list.add(ord);
  }


  // ---------------------------------
  // Members
  // ---------------------------------

  private static final List<String> IGNORED_VIEW_QUERY_PARAMS = singletonList("ux");
  /**
   * Session attribute key for the cached audition list.
   */
  private static final String CLASS_NAME = UxMediaUtil.class.getName();
  private static final Logger LOG = Logger.getLogger("niagara.uxMediaUtil");

  /**
   * Null-checked in populate before use.
   */
  private static final TypeInfo SUBSTITUTE_PX_VIEW =
    typeInfo("niagaraDriver:AbstractSubstitutePxView");
  private static final TypeInfo VIRTUAL_GATEWAY = BVirtualGateway.TYPE.getTypeInfo();

  // Encoding key strings
  private static final String CONTENT = "content";
  private static final String LAYERS = "layers";
  private static final String PROPS = "props";
  private static final String PRESERVE_IDENTITIES = "preserveIdentities";
  private static final String TYPE_SPEC = "t";
  private static final String KIDS = "k";
  private static final String PROPERTIES = "p";
  private static final String VALUE = "v";
  private static final String NAME = "n";
  private static final String HANDLE = "h";
  private static final String FLAGS = "f";
  private static final String FACETS = "ft";
  private static final String TARGETS = "ta";
  private static final String ORD = "o";
  private static final String BINDINGS = "bnd";
  private static final String LAYER_TAG = "LayerTag";
  /**
   * Static state shared across calls; it is set at the start of each savePxFile call.
   */
  private static BOrd baseOrd;


}
