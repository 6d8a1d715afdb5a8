package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonworks.netmessages.ServicePin;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.lonworks.BLocalLonDevice;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BProgramId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonMfgId;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BIpLocalDevice extends BLocalLonDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.lonIp.BIpLocalDevice(1538547639)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BIpLocalDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  ////////////////////////////////////////////////////////////////
  // Lifecycle
  ////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    updateFaultCause();

    BDeviceData dd = getDeviceData();
    if (dd.getNeuronId().equals(BNeuronId.DEFAULT))
    {
      // First time we have started up - setup defaults
      dd.setNeuronId(createNeuronId());
      dd.setProgramId(IpLonProgramId);
      dd.setNodeState(BLonNodeState.configOnline);
      dd.setSubnetNodeId(BSubnetNode.make(1, 0x7f));
      dd.setChannelId(1);
    }
    dd.setAddressCount(15);
    
    lonNetwork().addressManager().registerLonDevice(this);
    
    lonNetwork().lonComm().registerLonListener(lonNetwork().netMessageReceiver(), 0x7f, null, ServicePin.class);
  }
  
  private BNeuronId createNeuronId()
  {
    // Build a neuron id from the low six bytes of a random value
    double rdm = Math.random();
    long lg = Double.doubleToLongBits(rdm);
    byte[] nid = new byte[6];
    for (int i = 0; i < nid.length; i++)
    {
      nid[i] = (byte)(lg & 0xff);
      lg = lg >> 8;
    }
    return BNeuronId.make(nid);
  }

  ////////////////////////////////////////////////////////////////
  // Agents
  ////////////////////////////////////////////////////////////////

  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    AgentInfo[] agentInfos = list.list();
    for (int i = 0; i < agentInfos.length; i++)
      if (agentInfos[i].getAgentType().getTypeName().equals("LocalNvManager"))
        list.remove(i);
    return list;
  }

  ////////////////////////////////////////////////////////////////
  // Property Management
  ////////////////////////////////////////////////////////////////

  public void added(Property prop, Context context) { }
  public void removed(Property prop, BValue value, Context context) { }
  public void checkAdd(String propertyName, BValue value, int flags, BFacets facets, Context cx) {}
  public void renamed(Property oldProperty, String newPropertyName, Context cx) { }

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

  public void doPing() { pingOk(); }
  public void forceStart() { }
  
  ////////////////////////////////////////////////////////////////
  // Device Data
  ////////////////////////////////////////////////////////////////
  
  // Make sure fields in this subcomponent update in response to a device data changed
  public void deviceDataChanged(Property property, Context context)
  {
    if (property == BDeviceData.neuronId ||
        property == BDeviceData.subnetNodeId ||
        property == BDeviceData.channelId ||
        property == BDeviceData.addressTable)
    {
      // Inform member of changes in my subnet-node, assuming I'm the local member
      BIpChannel ipChan = (BIpChannel)getNetwork().get("ipChannel");
      if (ipChan == null) return;
      BChannelMember locMem = ipChan.getLocalMember();
      if (locMem != null) locMem.updateLocalRoutes(this, true);
    }
  }
  
  public void updateDomainTable(){ }  
  public void updateNodeState(){ }
  
  ////////////////////////////////////////////////////////////////
  // Lifecycle
  ////////////////////////////////////////////////////////////////

  public void bindComplete()
  {
    // Inform member of changes in my subnet-node, assuming I'm the local member
    BIpChannel ipChan = (BIpChannel)getNetwork().get("ipChannel");
    if (ipChan == null) return;
    BChannelMember locMem = ipChan.getLocalMember();
    if (locMem != null) locMem.updateLocalRoutes(this, true);
  }

  ////////////////////////////////////////////////////////////////
  // IpLon Program id
  ////////////////////////////////////////////////////////////////
 
  private static final BProgramId IpLonProgramId = BProgramId.make(9, BLonMfgId.tridium, 0x0103, 0x8000, 4);
}
