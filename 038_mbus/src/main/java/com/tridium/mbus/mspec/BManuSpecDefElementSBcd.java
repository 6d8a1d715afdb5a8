package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementSBcd is a ManuSpec special BCD value.
 *
 */
@NiagaraType
public final class BManuSpecDefElementSBcd 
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementSBcd.class);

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
      for (int i=0; i<getLength(); i++)
      {
        int intHold = inputArray[getOffset() + getLength() - i - 1];

        int lowDigit = intHold & 0x0f;
        int highDigit = (intHold >> 4) & 0x0f;
        // a high nibble of 0xf in the most significant byte is the minus sign
        if (i == 0)
        {
          if (highDigit == 0xf)
          {
            multiplier = -1;
            highDigit = 0;
          }
        }
        
        result = result * 10 + highDigit;
        result = result * 10 + lowDigit;
      }
      
      return new BStatusNumeric(result * multiplier, BStatus.ok);
    }
  }
}
