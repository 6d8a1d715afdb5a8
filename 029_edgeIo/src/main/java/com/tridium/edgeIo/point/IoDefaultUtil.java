package com.tridium.edgeIo.point;

import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.json.JSONObject;
import com.tridium.platEdgeIo.BEdgeIoPlatformService;

import java.nio.charset.StandardCharsets;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

/**
 * IoDefaultUtil exports the defaults (the fallback values) of the output points to the
 * platform's IO defaults file, which the co-processor applies on comm loss. The file is a JSON
 * object with an entry per point id (hex): {"301": {"DefaultValue": 0.0}, ...}.
 */
public final class IoDefaultUtil
{
  /**
   * Update the file with the defaults of the network's output points; it is written only when an
   * entry is new or changed.
   */
  public static void exportIoDefaults(BEdgeIoNetwork net)
  {
    try
    {
      BEdgeIoPlatformService service = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);
      byte[] old = service.ioDefaultsFileRead();
      // An empty file starts a new object. Entries for point ids no longer in the network are
      // kept, never removed.
      JSONObject defaults = old.length == 0 ? new JSONObject() : new JSONObject(new String(old, StandardCharsets.UTF_8));
      // Written only on change, so a save that alters no default leaves the file untouched.
      if (update(net.getLocal().getPoints(), defaults))
      {
        // Indent 2 gives the layout "\"301\": {\n    \"DefaultValue\"".
        service.ioDefaultsFileWrite(defaults.toString(2).getBytes(StandardCharsets.UTF_8));
      }
    }
    catch (Exception e)
    {
      // Any failure, including file text that is not JSON, is logged rather than thrown to the
      // caller.
      net.log().warning("Failed to export IO defaults: " + e);
    }
  }

  private static boolean update(BComponent c, JSONObject defaults)
  {
    boolean changed = false;
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BEdgeIoProxyExt)
      {
        BEdgeIoProxyExt ext = (BEdgeIoProxyExt)kid;
        // Inputs and undefined points get no entry, so 0x201 never appears in the file.
        if (!ext.isDefined() || !ext.isWriteable()) continue;
        // Keyed by the id in hex: 0x301 becomes "301".
        String key = Integer.toHexString(ext.getPointId());
        JSONObject entry = defaults.optJSONObject(key);
        if (entry == null)
        {
          // The placeholder's type follows the point kind (false or 0.0). A new entry counts as a
          // change even if updateDefault then reports none.
          entry = new JSONObject().put("DefaultValue", ext.isBoolean() ? (Object)Boolean.FALSE : (Object)0.0);
          defaults.put(key, entry);
          changed = true;
        }
        // |= does not short-circuit, so every ext is updated even after a change is found.
        changed |= ext.updateDefault(entry);
      }
      else
      {
        // Recurses through every non-ext child to reach the proxy exts beneath it.
        changed |= update(kid, defaults);
      }
    }
    return changed;
  }

  private IoDefaultUtil() {}
}
