// Stand-in for the absent clUtils module: the model of a component tree (one element a component,
// with its cloud id) and the helpers that add links of their own to the components of their types.
package com.tridium.clUtils.model;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.baja.io.ValueDocEncoder;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.clUtils.util.TagUtil;

public abstract class BModelHelper
  extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModelHelper.class);

  protected static final Logger log = Logger.getLogger("clUtils.model");

  /** Registers this helper (registerHelper) for the classes it adds links to. */
  protected abstract void registerSelf();

  /** Writes the helper's links of the component; the component's element is open. */
  public abstract void encodeLinks(ValueDocEncoder encoder, BComponent component);

  public static void registerHelper(String typeClassName, BModelHelper helper) { HELPERS.put(typeClassName, helper); }

  /** The helper of the component's class, or null; the registry's helper types register on the first call. */
  public static BModelHelper getHelper(BComponent component)
  {
    synchronized (HELPERS)
    {
      if (!registered)
      {
        for (TypeInfo t : Sys.getRegistry().getConcreteTypes(TYPE.getTypeInfo())) ((BModelHelper)t.getInstance()).registerSelf();
        registered = true;
      }
    }
    return HELPERS.get(component.getClass().getName());
  }

  /** Writes the model of a component and those under it: &lt;p n t [cloudId]&gt;, the helper's links, the children. */
  public static void encodeModel(ValueDocEncoder encoder, BComponent component) throws IOException
  {
    encoder.start("p");
    encoder.attr("n", component.getName() == null ? "" : component.getName());
    encoder.attr("t", component.getType().toString());
    if (TagUtil.hasCloudId(component)) encoder.attr("cloudId", String.valueOf(TagUtil.getCloudId(component).get()));
    BModelHelper helper = getHelper(component);
    if (helper != null) helper.encodeLinks(encoder, component);
    for (BComponent child : component.getChildComponents()) encodeModel(encoder, child);
    encoder.end("p");
  }

  private static final Map<String, BModelHelper> HELPERS = new ConcurrentHashMap<>();
  private static boolean registered;
}
