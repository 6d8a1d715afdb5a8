/*
 * Turns an N2B read response into the read value of a numeric point, so the only legal parent is a
 * BNumericPoint. It copies the current read value and sets its fault flag from the response's
 * reliability. It then stores the reading as a double, whatever its wire form, and reports the
 * result through readOk. Any exception becomes readFail after its stack trace is printed.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2BReadResponse;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2BNumericProxyExt
 *
 */
@NiagaraType
public class BJciN2BNumericProxyExt
  extends BJciN2BProxyExt
{
  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

//////////////////////////////////////////////////////////////////
// Type 
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2BNumericProxyExt.class);
  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/
  
  public boolean isParentLegal(BComponent parent)
  {
	  return (parent instanceof BNumericPoint);
  }

  
  /////////////////////////////////////////////////////////////////////////////
  //  Poll
  /////////////////////////////////////////////////////////////////////////////

  @Override
  public void setValue(JciN2Response rsp)
  {
    try
    {
      N2BReadResponse rr = (N2BReadResponse)rsp;
      BStatusNumeric sv = (BStatusNumeric)getReadValue().newCopy();

      rr.getN2BIn();
      boolean reliable = rr.isReliable();
      sv.setStatusFault(!reliable);

      // cases are network point type ordinals
      switch(getNetworkPointType().getOrdinal())
      {
        case 1:
        case 3:
        case 5:
          // Float readings are stored as they arrive.
          sv.setValue(rr.readFloat());
          break;
        case 2:
        case 4:
          // Enum readings are stored as their ordinal, e.g. 3 becomes 3.0.
          sv.setValue(rr.readEnum());
          break;
          
          
        case 6:
          sv.setValue(rr.readEnum());
          break;
          
          
          
        case 7:
          // Boolean readings become 1.0 for true and 0.0 for false.
          sv.setValue(rr.readBoolean() ? 1.0 : 0.0);
          break;
          
        default:
          // Ordinal 0 and any ordinal above 7 land here, and the catch below reports it.
          throw new RuntimeException("setValue on unconfigured point!");
      }

      readOk(sv);
    }
    catch(Exception e)
    {
      // Unlike the Boolean and enum extensions, this one prints the stack trace before readFail.
      e.printStackTrace();
      readFail(e.toString());
    }
  }

} // class BJciN2BNumericProxyExt
