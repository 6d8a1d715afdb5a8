package com.tridium.lonIp.messages;

import com.tridium.lonworks.loncomm.NAppBuffer;

import javax.baja.lonworks.BLocalLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * A LonTalk message carried over the channel (type 1). The body is the message in the comm
 * stack's buffer form, with this node's subnet/node as its source.
 */
public class DataMessage
  extends LonIpMessage
{
  public DataMessage() { packetType = 1; }

  public DataMessage(NAppBuffer appBuf, BLonNetwork lonworks)
  {
    this();
    this.appBuf = appBuf;
    this.lonworks = lonworks;
  }

  public NAppBuffer getAppBuffer() { return appBuf; }

  /** True when the message is addressed to the device: its subnet/node or its neuron id. */
  public boolean isMyMessage(BLocalLonDevice dev)
  {
    LonAddress dest = appBuf.getDestAddress();
    // A message with no destination address is never counted as this node's.
    if (dest == null) return false;
    BDeviceData dd = dev.getDeviceData();
    switch (dest.getAddressType())
    {
      case LonAddress.SUBNET_NODE: return dest.equals(dd.getSubnetNodeId());
      case LonAddress.NEURON_ID: return dest.equals(dd.getNeuronId());
      // Other address types, such as group or broadcast, are not matched here.
      default: return false;
    }
  }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    // The body is everything left in the stream, which make limits to the packet's length.
    appBuf = NAppBuffer.makeAppBuffer(in.readByteArray(in.available()));
  }

  public void toOutputStream(LonOutputStream out)
  {
    // Only an outgoing message built with a network gets this node's subnet/node as its source. A
    // decoded one is written back as it came.
    if (lonworks != null) appBuf.setSourceAddress(lonworks.getLocalLonDevice().getDeviceData().getSubnetNodeId());
    out.writeByteArray(appBuf.toNetworkBytes());
  }

  public String toString() { return "data " + appBuf; }

  private NAppBuffer appBuf;
  private BLonNetwork lonworks;
}
