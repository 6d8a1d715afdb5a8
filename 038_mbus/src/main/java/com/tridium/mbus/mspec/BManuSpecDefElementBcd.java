package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementBcd is a ManuSpec BCD element.
 *
 */
@NiagaraType
public final class BManuSpecDefElementBcd 
  extends BManuSpecDefElement
{
////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementBcd.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/
  
////////////////////////////////////////////////////////////////
/// Other methods
////////////////////////////////////////////////////////////////
  public BStatusValue getValue(int[] inputArray)
  {
    if (inputArray == null)
    {
      return null;
    }
    else
    {
      double result = 0;
      double multiplier = 1;
      int intHold = 0;
      int lowDigit = 0;
      int highDigit = 0;
      
      // a high nibble of 0xf in the most significant byte marks a negative value
      if (getLength() > 1)
      {
        if ((inputArray[getOffset() + getLength() - 1] & 0xf0) == 0xf0) multiplier = -1;
      }
      
      for (int i=0; i<getLength(); i++)
      {
        intHold = inputArray[getOffset() + getLength() - i - 1];
        lowDigit = intHold & 0x0f;
        highDigit = (intHold >> 4) & 0x0f;
        if (i == 0 && multiplier < 0) highDigit = 0;
        result = result * 10 + highDigit;
        result = result * 10 + lowDigit;
      }
      
      return new BStatusNumeric(result * multiplier, BStatus.ok);
    }
  }
}
