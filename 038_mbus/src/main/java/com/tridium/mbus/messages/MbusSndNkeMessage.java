/*
 * Builds a link-reset message (C field 0x40, frame 0, frame count bit off) addressed to the
 * device's primary address, to 0xFD for a secondary-addressed device, or to the given primary
 * address when device is null.
 */
package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;

/**
 * The SND_NKE message.
 */
public final class MbusSndNkeMessage
  extends MbusMessage
{
  
  
  public MbusSndNkeMessage(BMbusDevice device, BAbstractMbusNetwork network, int primaryAddress)
  {
    setCFieldNoFcb((byte)0x40);
    setFcBitInUse(false);
    setFcBitState(false);
    setFrame(0);

    // Both branches set the network's search bit to true, so network must be non-null.
    if (device != null)
    {
      device.setFcBitState(true);
      setMessageBaudRate(device.getBaudRate());
      setAField(device.getPrimaryAddress());

      if (device.getAddressMode().equals(BMbusAddressing.primary))
        setAField(device.getPrimaryAddress());
      else
        setAField(0xfd);

      network.setSearchFcBitState(true);
    }
    else
    {
      setAField(primaryAddress);
      network.setSearchFcBitState(true);
    }
  }
  
  
}
