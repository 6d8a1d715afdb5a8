// Stand-in for the host framework: one agent offered on a type: its type, its id and its instance.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BObject;

public interface AgentInfo
{
  /** The agent's id: its type spec, or the name of a dynamic (slot) agent. */
  String getAgentId();

  TypeInfo getAgentType();

  /** The app the agent belongs to, or null for an agent of every app. */
  String getAppName();

  /** The permissions a user needs on the target to use the agent. */
  BPermissions getRequiredPermissions();

  /** The agent object: the singleton instance of its type, a new instance, or the slot agent itself. */
  BObject getInstance();
}
