/*
 * Turns an N2B read response into the read value of an enum point, so the only legal parent is a
 * BEnumPoint. It copies the current read value and sets its fault flag from the response's
 * reliability. The raw reading becomes an ordinal, which is looked up in the range of the point's
 * existing enum value, and the result goes to readOk. Any exception, from a bad cast or from the
 * lookup, becomes readFail.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2BReadResponse;

import javax.baja.control.BEnumPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2BEnumProxyExt
 *
 */
@NiagaraType
public class BJciN2BEnumProxyExt
  extends BJciN2BProxyExt
{
  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

//////////////////////////////////////////////////////////////////
// Type 
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2BEnumProxyExt.class);
  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/
  
  public boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BEnumPoint);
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
      BStatusEnum sv = (BStatusEnum)getReadValue().newCopy();
      // Taken before any change, so the lookup below uses the range the point already carries.
      BDynamicEnum en = sv.getValue();

      rr.getN2BIn();
      boolean reliable = rr.isReliable();
      sv.setStatusFault(!reliable);

      // cases are network point type ordinals
      switch(getNetworkPointType().getOrdinal())
      {
        case 1:
        case 3:
        case 5:
          // The cast truncates the float, so 2.9 selects ordinal 2 and -0.5 selects ordinal 0.
          sv.setValue(en.getRange().get((int)rr.readFloat())); 
          break;
          
          
        case 2:
        case 4:
          // The enum reading is narrowed to int before the range lookup.
          sv.setValue(en.getRange().get((int)rr.readEnum()));
          break;

        case 6:
          sv.setValue(en.getRange().get((int)rr.readEnum()));
          break;
        case 7:
          
          // A boolean reading selects ordinal 1 for true and ordinal 0 for false.
          sv.setValue(en.getRange().get(rr.readBoolean()?1:0));
          
          
          break;
          
        // Ordinal 0 and any ordinal above 7 land here. The catch below turns this into readFail.
        default:
          throw new RuntimeException("setValue on unconfigured point!");
      }

      readOk(sv);
    }
    catch(Exception e)
    {
      readFail(e.toString());
    }
  }

} // class BJciN2BEnumProxyExt
