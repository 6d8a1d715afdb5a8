// Stand-in for the host framework: the ordered agents on a target; the first is the default.
package javax.baja.agent;

public interface AgentList
  extends Iterable<AgentInfo>
{
  int size();

  AgentInfo get(int index);

  /** The first agent, or null when the list is empty. */
  AgentInfo getDefault();

  AgentInfo[] list();

  /** Adds the agent of a type spec at the end. */
  void add(String agentId);

  void add(int index, AgentInfo agent);

  void remove(int index);

  /** Removes the agent with an id (type spec), if listed. */
  void remove(String agentId);

  /** Moves the agent with an id to the top, making it the default. */
  void toTop(String agentId);

  /** Moves the agents the filter includes to the top, in their order. */
  void toTop(AgentFilter filter);

  /** A new list of the agents the filter includes. */
  AgentList filter(AgentFilter filter);
}
