package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;

/**
 * This handles the request for the mBus network device.
 * 
 *
 */
public final class MbusReqSkeMessage
  extends MbusMessage
{
  /**
   * Constructor used to create an mBus network request
   */
  public MbusReqSkeMessage(BMbusDevice device, BAbstractMbusNetwork network)
  {    
    super();
    // SND_NKE is sent with the FCB off.
    setCFieldNoFcb(0x49);
    setFcBitInUse(false);
    setFcBitState(false);
    
    if (device != null)
    { 
      // The device's FCB and the network search FCB are both reset here, and network must be
      // non-null whenever device is.
      device.setFcBitState(false);
      setMessageBaudRate(device.getBaudRate());
      setAField(device.getPrimaryAddress());
      
      if (device.getAddressMode().equals(BMbusAddressing.primary))
      {
        setAField(device.getPrimaryAddress());
      }
      else
      {
        // address used for a secondary addressed device
        setAField(253);
      }
      
      network.setSearchFcBitState(false);
    }
  }
}
