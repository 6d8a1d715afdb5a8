/*
 * Builds SND_UD frames (C field 0x43, or 0x53 in the raw-payload constructor) addressed to one
 * device or to the network's primary search address. Secondary-addressed frames use long format
 * (start 0x68, frame 2) to address 0xFD with CI 0x52 and carry the address bytes as payload. When
 * the frame count bit is in use, each constructor copies the current state from the device or
 * network into the message and stores its inverse there, so consecutive sends alternate the bit.
 */
package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.utils.MbusTextUtil;

/**
 * The SND_UD message.
 *
 */
public final class MbusSndUdMessage
  extends MbusMessage
{
  
  public MbusSndUdMessage(BMbusDevice device, BAbstractMbusNetwork network)
  {
    setCFieldNoFcb((byte)0x43);
    setFcBitInUse(false);
    setFcBitState(false);

    if (device != null)
    {
      if (!device.getAddressMode().equals(BMbusAddressing.primary))
      {
        setStartCode(0x68);
        setFrame(2);
        setAField(0xFD);
        setCiField(0x52);

        String secondaryAddress = device.getSecondaryAddress().trim();
        if (device.getAddressMode().equals(BMbusAddressing.secondaryExtended))
        {
          // Extended mode adds six bytes, so a 16-digit address becomes a 14-byte payload whose
          // last four bytes are replaced below.
          secondaryAddress = secondaryAddress + "0C7800000000";
        }
        
        // the first four bytes (identification number) are sent in reverse order
        byte[] output = new byte[secondaryAddress.length()/2];
        for (int i=0; i<output.length; ++i)
        {
          // Each pair of hex digits forms one byte; for leading digits 12345678 the first four
          // bytes land as 0x78, 0x56, 0x34, 0x12.
          if (i > 3) output[i] = (byte)((MbusTextUtil.hexCharToInt(secondaryAddress.charAt(i*2)) << 4) | MbusTextUtil.hexCharToInt(secondaryAddress.charAt(i*2+1)));
          else       output[3-i] = (byte)((MbusTextUtil.hexCharToInt(secondaryAddress.charAt(i*2)) << 4) | MbusTextUtil.hexCharToInt(secondaryAddress.charAt(i*2+1)));
        }
        
        if (device.getAddressMode().equals(BMbusAddressing.secondaryExtended))
        {
          String deviceFabricationNumberHold = device.getFabricationNumber();
          for (int j=0; j<4; ++j)
          {
            // Fabrication digits go in reverse: the first pair fills the last byte, so AABBCCDD
            // ends the payload as DD CC BB AA.
            output[output.length-j-1] = (byte)((MbusTextUtil.hexCharToInt(deviceFabricationNumberHold.charAt(j*2)) <<4) | MbusTextUtil.hexCharToInt(deviceFabricationNumberHold.charAt(j*2+1)));
          }
        }
        setBytes(output);

        if (device.getFcBitInUse())
        {
          setFcBitInUse(true);
          setFcBitState(device.getFcBitState());
          // Here the network's search bit, not the device's, receives the inverse of the device
          // bit.
          network.setSearchFcBitState(!device.getFcBitState());
        }
      }
    }
    else
    {
      if (network != null)
      {
        setAField(network.getPrimarySearchAddress());
        
        if (network.getSearchFcBitInUse())
        {
          setFcBitInUse(true);
          setFcBitState(network.getSearchFcBitState());
          network.setSearchFcBitState(!network.getSearchFcBitState());
        }
      }
    }
  }


  public MbusSndUdMessage(BMbusDevice device, BAbstractMbusNetwork network, byte[] inputData)
  {
    setCFieldNoFcb((byte)0x43);
    setFcBitInUse(false);
    setFcBitState(false);
    
    if (device != null)
    {
      if (device.getFcBitInUse())
      {
        setFcBitInUse(true);
        setFcBitState(device.getFcBitState());
        device.setFcBitState(!device.getFcBitState());
      }

      if (device.getAddressMode().equals(BMbusAddressing.primary))
      {
        setAField(device.getPrimaryAddress());
      }
      else
      {
        setAField(0xFD);
      }
      
      if (inputData != null)
      {
        setBytes(inputData);
        setFrame(2);
      }
    }
    else
    {
      if (network != null)
      {
        setAField(network.getPrimarySearchAddress());
        if (network.getSearchFcBitInUse())
        {
          setFcBitInUse(true);
          setFcBitState(network.getSearchFcBitState());
          network.setSearchFcBitState(!network.getSearchFcBitState());
        }
      }
    }
  }


  /**
   * Sends a caller-built payload as a long frame to 0xFD with CI 0x52; the frame count bit is left
   * untouched.
   */
  public MbusSndUdMessage(byte[] outputData)
  {
    setCFieldNoFcb((byte)0x53);
    setStartCode(0x68);
    setFrame(2);

    setAField(0xFD);
    setCiField(0x52);
    setBytes(outputData);
  }

}
