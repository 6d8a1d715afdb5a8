package com.tridium.bacnetOws;

import javax.baja.agent.AgentList;
import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Customize BBacnetDeviceFolder with specific to OWS implementation of
 * the BacnetNetwork
 */
@Deprecated
@NiagaraType
public class BBacnetOwsDeviceFolder
    extends BBacnetDeviceFolder
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetOwsDeviceFolder.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BBacnetOwsNetwork || parent instanceof BBacnetOwsDeviceFolder;
  }
  
  public final BBacnetOwsNetwork owsNetwork()
  {
    return (BBacnetOwsNetwork)getNetwork();
  }

  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    // Remove the generic BacnetDeviceManager agents
    agents.remove("bacnet:BacnetDeviceManager");
    agents.remove("bacnet:BacnetDeviceUxManager");
    return agents;
  }

  // toString
  public String toString(Context cx)
  {
    return "BBacnetOwsDeviceFolder:"+getName();
  }
}
