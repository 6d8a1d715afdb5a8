// Stand-in for the host framework: the workbench's tools and services, one instance of each type
// (what a "tool:module:Type" ord resolves to), and which services are running.
package javax.baja.workbench.tool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class WbServiceManager
{
  WbServiceManager() {}

  /** The tool of a type spec: made (and started as a component) on first use. */
  public synchronized BComponent getTool(String spec)
  {
    BComponent tool = tools.get(spec);
    if (tool != null) return tool;
    tool = (BComponent)Sys.getType(spec).getInstance();
    tools.putIfAbsent(spec, tool);
    tool = tools.get(spec);
    try
    {
      tool.started();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("tool " + spec + " failed to start: " + e, e);
    }
    return tool;
  }

  public synchronized boolean isRunning(TypeInfo type) { return running.contains(type.toString()); }

  public void start(TypeInfo type) { start((BWbService)getTool(type.toString())); }

  synchronized void start(BWbService service)
  {
    String spec = service.getType().toString();
    tools.putIfAbsent(spec, service);
    if (!running.add(spec)) return;
    try
    {
      service.serviceStarted();
    }
    catch (Exception e)
    {
      running.remove(spec);
      throw new IllegalStateException("service " + spec + " failed to start: " + e, e);
    }
  }

  static final WbServiceManager INSTANCE = new WbServiceManager();

  private final Map<String, BComponent> tools = new HashMap<>();
  private final Set<String> running = new HashSet<>();
}
