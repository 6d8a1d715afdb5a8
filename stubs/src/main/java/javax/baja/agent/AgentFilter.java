// Stand-in for the host framework: a test that keeps some agents of an agent list.
package javax.baja.agent;

import javax.baja.sys.Type;

public abstract class AgentFilter
{
  public abstract boolean include(AgentInfo agent);

  /** Keeps the agents whose type is (or implements) a type. */
  public static AgentFilter is(Type type)
  {
    return new AgentFilter()
    {
      public boolean include(AgentInfo agent) { return agent.getAgentType().is(type); }
    };
  }

  /** Keeps the agents that every filter keeps. */
  public static AgentFilter and(AgentFilter... filters)
  {
    return new AgentFilter()
    {
      public boolean include(AgentInfo agent)
      {
        for (AgentFilter f : filters) if (!f.include(agent)) return false;
        return true;
      }
    };
  }
}
