// Stand-in for the host framework: the identity and addressing of a LON node; a change is
// reported to the device that holds it.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceData
  extends BComponent
{
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property programId = newProperty(0, BProgramId.DEFAULT, null);
  public static final Property nodeState = newProperty(0, BLonNodeState.DEFAULT, null);
  public static final Property subnetNodeId = newProperty(0, BSubnetNode.DEFAULT, null);
  public static final Property channelId = newProperty(0, 0, null);
  public static final Property addressCount = newProperty(0, 15, null);
  public static final Property addressTable = newProperty(0, BAddressTable.DEFAULT, null);

  public BNeuronId getNeuronId() { return (BNeuronId)get(neuronId); }
  public void setNeuronId(BNeuronId v) { set(neuronId, v, null); }
  public BProgramId getProgramId() { return (BProgramId)get(programId); }
  public void setProgramId(BProgramId v) { set(programId, v, null); }
  public BLonNodeState getNodeState() { return (BLonNodeState)get(nodeState); }
  public void setNodeState(BLonNodeState v) { set(nodeState, v, null); }
  public BSubnetNode getSubnetNodeId() { return (BSubnetNode)get(subnetNodeId); }
  public void setSubnetNodeId(BSubnetNode v) { set(subnetNodeId, v, null); }
  public void setChannelId(int v) { setInt(channelId, v, null); }
  public void setAddressCount(int v) { setInt(addressCount, v, null); }
  public BAddressTable getAddressTable() { return (BAddressTable)get(addressTable); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceData.class);

  public void set(Property p, BValue v, Context cx)
  {
    super.set(p, v, cx);
    if (getParent() instanceof BLonDevice && ((BLonDevice)getParent()).isRunning())
      ((BLonDevice)getParent()).deviceDataChanged(p, cx);
  }
}
