// Stand-in for the host framework: adds an ndriver manager view (with its help) to a component's agents.
package com.tridium.ndriver.util;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;

public final class AgentInfoUtil
{
  /** The agents with the agent of the given id added at the end when it is missing. */
  public static AgentList getAgentsHelp(AgentList agents, String module, String agentId, String helpName, String label)
  {
    for (AgentInfo a : agents) if (a.getAgentId().equals(agentId)) return agents;
    agents.add(agentId);
    return agents;
  }

  private AgentInfoUtil() {}
}
