package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;

/**
 * UD2 response contains the data (points) to be sent back from the mBus enabled device
 * 
 *
 */
public final class MbusReqUd2Message
  extends MbusMessage
{
  /**
   * Normal device message
   */
  public MbusReqUd2Message(BMbusDevice device, BAbstractMbusNetwork network)
  {
    super();
    setCFieldNoFcb(0x5B);
    // single character frame
    setFrame(0);

    if (device != null)
    {
      // The in-use flag is copied as it is, but the device FCB is toggled below even when the FCB
      // is not in use.
      setFcBitInUse(device.getFcBitInUse());
      setFcBitState(device.getFcBitState());
      setMessageBaudRate(device.getBaudRate());
      setSecondaryAdd(device.getSecondaryAddress());
      
      if (device.getAddressMode().equals(BMbusAddressing.primary))
      {
        setAField(device.getPrimaryAddress());
      }
      else
      {
        // address used for a secondary addressed device
        setAField(253);
      }
      
      // The toggle comes after the state has been read, so this request carries the old value.
      device.setFcBitState(!(device.getFcBitState()));
    }
  }

  /**
   * Message addressed by primary address only
   */
  public MbusReqUd2Message(int primaryAddress)
  {
    super();
    setCFieldNoFcb(0x5B);
    // The FCB is in use, but its state keeps the default false.
    setFcBitInUse(true);
    setAField(primaryAddress);
  }
  
  /**
   * This Constructor sets the primary address and takes the
   * frame count bit from the network search state. 
   *
   */
  public MbusReqUd2Message(int primaryAddress, BAbstractMbusNetwork network)
  {
    super();
    setCFieldNoFcb(0x5B);
    
    setAField(primaryAddress);

    // Without a network, or with search FCB off, no FCV or FCB bits are sent; otherwise the search
    // state is used and then toggled.
    if (network != null && network.getSearchFcBitInUse())
    {
      setFcBitInUse(true);
      setFcBitState(network.getSearchFcBitState());
      network.setSearchFcBitState(!(network.getSearchFcBitState()));
    }
  }
}
