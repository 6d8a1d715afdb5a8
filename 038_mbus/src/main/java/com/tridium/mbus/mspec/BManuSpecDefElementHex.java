package com.tridium.mbus.mspec;

import com.tridium.mbus.utils.MbusTextUtil;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementHex is a ManuSpec hex element.
 *
 */
@NiagaraType
public final class BManuSpecDefElementHex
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementHex.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  ///////////////   Other methods ////////////////////////////////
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
      for (int i=0; i<getLength(); i++)
      {
        int intHold = inputArray[getOffset() + getLength() - i - 1];
        int lowDigit = intHold & 0x0f;
        int highDigit = (intHold >> 4) & 0x0f;
        
        result = result * 16 + highDigit;
        result = result * 16 + lowDigit;
      }
      return new BStatusNumeric(result, BStatus.ok);
    }
  }  
  
}
