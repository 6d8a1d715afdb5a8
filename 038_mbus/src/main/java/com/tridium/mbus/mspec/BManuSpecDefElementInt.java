package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementInt is a ManuSpec Int element.
 *
 */
@NiagaraType
public final class BManuSpecDefElementInt 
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementInt.class);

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
      long result = 0;
      for (int i=0; i<getLength(); i++)
      {
        int intHold = inputArray[getOffset() + getLength() - i - 1];
        result = (result << 8) | intHold;
      }
      return new BStatusNumeric(result, BStatus.ok);
    }
  } 
  
  
}
