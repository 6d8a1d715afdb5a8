package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementReal is a ManuSpec Real value element
 *
 */
@NiagaraType
public final class BManuSpecDefElementReal 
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementReal.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/


////////////////////////////////////////////////////////////////
/// Other methods
////////////////////////////////////////////////////////////////
  public BStatusValue getValue(int[] inputArray) 
  {
    double result = 0;

    if (inputArray == null)
    {
      return null;
    }
    else
    {
      // 4 bytes: single precision, 8 bytes: double precision
      if (getLength() == 4)
      {
        int hold = 0;
        for (int i=0; i<getLength(); i++)
        {
          hold = (hold << 8) | (inputArray[getOffset() + getLength() - i - 1]);
        }
        result = Float.intBitsToFloat(hold);
      }
      else if (getLength() == 8)
      {
        long hold = 0;
        for (int i=0; i<getLength(); i++)
        {
          hold = (hold << 8) | (inputArray[getOffset() + getLength() - i - 1]);
        }
        result = Double.longBitsToDouble(hold);
      }
      return new BStatusNumeric(result, BStatus.ok);
    }
  }

}
