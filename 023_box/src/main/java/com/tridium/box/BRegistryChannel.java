package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRegistryChannel ("reg") serves "type": a registered type (its spec the body) with whether it is
 * abstract and the specs of its super types. The answers are built once and kept, unless the
 * service's server cache setting is low.
 */
@NiagaraType
public final class BRegistryChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRegistryChannel.class);

  @Override
  public String getChannelName() { return "reg"; }

  @Override
  public void started()
  {
    // The service's cache setting applies from the start, so a low setting keeps nothing from the
    // first request on.
    clearBuilder(getBoxService().getServerCacheConfig());
  }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"type".equals(relPath)) return false;
    String spec = msg.toString();
    // Answers are kept per spec, so a repeated spec gets the same object without reading the
    // registry again.
    JSONObject answer = built.get(spec);
    if (answer == null)
    {
      TypeInfo type = Sys.getRegistry().getType(spec);
      JSONArray supers = new JSONArray();
      // Nearest super type first, up to the root, whose super type is null; a root type gets an
      // empty array.
      for (TypeInfo t = type.getSuperType(); t != null; t = t.getSuperType())
        supers.put(t.toString());
      answer = new JSONObject().put("t", type.toString()).put("a", type.isAbstract()).put("s", supers);
      // With a low cache setting the answer is built for this request only.
      if (caching) built.put(spec, answer);
    }
    boxOut.value(answer);
    return true;
  }

  /**
   * Drop the answers built so far; with a low server cache setting none are kept from now on.
   */
  public void clearBuilder(BServerCacheConfig config)
  {
    // The setting is taken before the clear, so what was kept under the old setting is dropped.
    caching = !config.isLow();
    built.clear();
  }

  private final Map<String, JSONObject> built = new ConcurrentHashMap<>();
  private volatile boolean caching = true;
}
