package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementSInt is a ManuSpec signed Int element.
 *
 */
@NiagaraType
public final class BManuSpecDefElementSInt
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementSInt.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  /////////////// Other methods ////////////////////////////////// 
  ////////////////////////////////////////////////////////////////
  
  public BStatusValue getValue(int[] inputArray)
  {
    if (inputArray == null)
    {
      return null;
    }
    else
    {
      long signMask = 0xffffffffffffffffL;
      long result = 0;
      int signHold = inputArray[getOffset() + getLength() - 1];
      for (int i=0; i<getLength(); i++)
      {
        result = (result << 8) | inputArray[getOffset() + getLength() - i - 1];
        signMask = signMask << 8;
      }
      // sign-extend when the most significant byte is negative
      if (signHold > 0x7f)
      {
        result = ((result | signMask));
      }
      return new BStatusNumeric(result, BStatus.ok);
    }
  }

}
