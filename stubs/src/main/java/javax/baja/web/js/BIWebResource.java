// Stand-in for the host framework: a file set served to the browser (a JS build or a style sheet).
package javax.baja.web.js;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWebResource
  extends BInterface
{
  /** The files of the resource. */
  BOrd[] getFiles();

  /** The types of the resources this one needs first. */
  Type[] getDependencies();

  Type TYPE = Sys.loadType(BIWebResource.class);

  /** The resources reached from some builds: each by its type spec, with its file ids and needs. */
  final class DependencyGraph
  {
    /** Adds a resource type and, first, the resources it depends on. */
    public void add(Type type)
    {
      String key = type.toString();
      if (nodes.containsKey(key)) return;
      Map<String, Object> node = new LinkedHashMap<>();
      nodes.put(key, node);
      BIWebResource r = (BIWebResource)instance(type);
      List<String> files = new ArrayList<>();
      for (BOrd f : r.getFiles()) files.add(toId(f));
      List<String> deps = new ArrayList<>();
      for (Type d : r.getDependencies())
      {
        add(d);
        deps.add(d.toString());
      }
      node.put("files", files);
      node.put("deps", deps);
    }

    public boolean isEmpty() { return nodes.isEmpty(); }

    /** The graph as a JSON object: {"module:Type": {"files": [...], "deps": [...]}, ...}. */
    public Map<String, Object> toJSON() { return nodes; }

    static String toId(BOrd ord)
    {
      String s = ord.toString();
      if (s.startsWith("module://")) s = "nmodule/" + s.substring("module://".length());
      return s.endsWith(".js") ? s.substring(0, s.length() - 3) : s;
    }

    private static Object instance(Type type)
    {
      try { return type.getTypeClass().getField("INSTANCE").get(null); }
      catch (ReflectiveOperationException e) { return type.getInstance(); }
    }

    private final Map<String, Object> nodes = new LinkedHashMap<>();
  }
}
