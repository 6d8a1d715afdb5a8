// Stand-in for the host framework: a list of agent infos.
package com.tridium.sys.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public class NAgentList
  implements AgentList
{
  public NAgentList() {}

  /**
   * The agents registered (module-include.xml, attribute agent) on some target type specs, most
   * specific target first; each agent once.
   */
  public static NAgentList forTargets(Iterable<String> targetSpecs)
  {
    NAgentList list = new NAgentList();
    for (String target : targetSpecs)
      for (String agent : ModuleIncludes.agentsOn(target))
        if (list.indexOf(agent) < 0) list.add(agent);
    return list;
  }

  public int size() { return agents.size(); }
  public AgentInfo get(int index) { return agents.get(index); }
  public AgentInfo getDefault() { return agents.isEmpty() ? null : agents.get(0); }
  public AgentInfo[] list() { return agents.toArray(new AgentInfo[0]); }
  public Iterator<AgentInfo> iterator() { return agents.iterator(); }

  public void add(String agentId) { agents.add(new TypeAgentInfo(agentId)); }
  public void add(int index, AgentInfo agent) { agents.add(index, agent); }
  public void remove(int index) { agents.remove(index); }

  public void remove(String agentId)
  {
    int i = indexOf(agentId);
    if (i >= 0) agents.remove(i);
  }

  public void toTop(String agentId)
  {
    int i = indexOf(agentId);
    if (i > 0) agents.add(0, agents.remove(i));
  }

  public void toTop(AgentFilter filter)
  {
    List<AgentInfo> top = new ArrayList<>();
    for (AgentInfo a : agents) if (filter.include(a)) top.add(a);
    agents.removeAll(top);
    agents.addAll(0, top);
  }

  public AgentList filter(AgentFilter filter)
  {
    NAgentList list = new NAgentList();
    for (AgentInfo a : agents) if (filter.include(a)) list.agents.add(a);
    return list;
  }

  public String toString() { return agents.toString(); }

  private int indexOf(String agentId)
  {
    for (int i = 0; i < agents.size(); i++) if (agents.get(i).getAgentId().equals(agentId)) return i;
    return -1;
  }

  /** An agent that is a registered type, named by its type spec; the type need not be loadable. */
  public static class TypeAgentInfo
    implements AgentInfo
  {
    public TypeAgentInfo(String spec) { this.spec = spec; }

    public String getAgentId() { return spec; }
    public TypeInfo getAgentType() { return Sys.getRegistry().getType(spec); }
    public String getAppName() { return null; }
    public BPermissions getRequiredPermissions() { return BPermissions.operatorRead; }

    /** The type's singleton (its INSTANCE field), else a new instance. */
    public BObject getInstance()
    {
      try
      {
        Class<?> cls = Sys.getType(spec).getTypeClass();
        return (BObject)cls.getField("INSTANCE").get(null);
      }
      catch (ReflectiveOperationException e)
      {
        return Sys.getType(spec).getInstance();
      }
    }

    public String toString() { return spec; }

    private final String spec;
  }

  private final List<AgentInfo> agents = new ArrayList<>();
}
