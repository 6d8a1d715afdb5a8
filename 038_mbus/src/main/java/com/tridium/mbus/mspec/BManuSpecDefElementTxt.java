package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementTxt is a ManuSpec string element.
 *
 */
@NiagaraType
public final class BManuSpecDefElementTxt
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
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementTxt.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  ///////////////////   other methods ////////////////////////////
  ////////////////////////////////////////////////////////////////

  public BStatusValue getValue(int[] inputArray)
  {
    if (inputArray == null)
    {
      return null;
    }
    else
    {
      char[] charHold = new char[getLength()];
      String result = "";

      for (int i=0; i<getLength(); i++)
      {
        charHold[i] = (char)inputArray[getOffset() + getLength() - i - 1];
      }
      
      result = new String(charHold);
      return new BStatusString(result, BStatus.ok);
    }
  }

}
