// Stand-in for the host framework: a Px view added as a slot of a component; the slot is the agent.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractPxView
  extends BComponent
  implements BIAgent, AgentInfo
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractPxView.class);

  /** The id of a slot agent is its slot name. */
  public String getAgentId() { return getName(); }
  public TypeInfo getAgentType() { return getType().getTypeInfo(); }
  public String getAppName() { return null; }
  public BPermissions getRequiredPermissions() { return BPermissions.operatorRead; }
  public BObject getInstance() { return this; }
}
