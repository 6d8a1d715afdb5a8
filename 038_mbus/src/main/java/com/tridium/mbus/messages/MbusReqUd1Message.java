/*
 * Builds a short frame whose control field is 0x4A, addressed to a device or, without one, to the
 * network's current search address. Any frame count bit in use is copied into the message, and the
 * stored bit is then inverted so that successive requests alternate it.
 */
package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;

/**
 * Requests class 1 user data (REQ_UD1) from a slave device.
 *
 */
public final class MbusReqUd1Message
  extends MbusMessage
{
  /**
   * Normal device message
   */
  public MbusReqUd1Message(BMbusDevice device, BAbstractMbusNetwork network)
  {
    super();
    setCFieldNoFcb(0x4A);
    setFcBitInUse(false);
    setFcBitState(false);

    if (device != null)
    {
      if (device.getFcBitInUse())
      {
        setFcBitInUse(true);
        setFcBitState(device.getFcBitState());
        // For example, a stored false gives control byte 0x5A now and 0x7A on the next request.
        device.setFcBitState(!(device.getFcBitState()));
      }

      if (device.getAddressMode().equals(BMbusAddressing.primary))
      {
        setAField(device.getPrimaryAddress());
      }
      else
      {
        // address used for a secondary addressed device
        setAField(253);
      }
    }
    else if (network != null)
    {
      // Used only when no device is given, so that a search request follows the network's own bit.
      setAField(network.getPrimarySearchAddress());

      if (network.getSearchFcBitInUse())
      {
        setFcBitInUse(true);
        setFcBitState(network.getSearchFcBitState());
        network.setSearchFcBitState(!(network.getSearchFcBitState()));
      }
    }
  }
  
  /**
   * Message addressed by primary address only
   */
  public MbusReqUd1Message(int primaryAddress)
  {
    super();
    setCFieldNoFcb(0x4A);
    // The state stays false, so the control byte written is 0x4A | 0x10 = 0x5A.
    setFcBitInUse(true);
    setAField(primaryAddress);
  }

}
