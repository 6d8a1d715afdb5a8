/*
 * Turns an N2B read response into the read value of a Boolean point, which is why the only legal
 * parent is a BBooleanPoint. setValue works on a copy of the current read value and sets its fault
 * flag from the response's reliability. It then decodes the reading according to the network point
 * type and hands the result to readOk. Any exception on the way, including a failed cast of the
 * response, is turned into readFail.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2BReadResponse;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2BBooleanProxyExt
 *
 */
@NiagaraType
public class BJciN2BBooleanProxyExt
  extends BJciN2BProxyExt
{
  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

//////////////////////////////////////////////////////////////////
// Type 
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2BBooleanProxyExt.class);
  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/

  public boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BBooleanPoint);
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
      // A copy is used so the live read value changes only through readOk or readFail.
      BStatusBoolean sv = (BStatusBoolean)getReadValue().newCopy();

      // Called before isReliable and the reads; its return value is discarded.
      rr.getN2BIn();
      boolean reliable = rr.isReliable();
      sv.setStatusFault(!reliable);

      // cases are network point type ordinals
      switch(getNetworkPointType().getOrdinal())
      {
        // A float reading is true whenever it is non-zero, e.g. 0.0 gives false and 0.5 gives
        // true.
        case 1:
        case 3:
        case 5:
          sv.setValue(!BDouble.equals(0.0, rr.readFloat()));
          break;
        // An enum reading is true for any non-zero ordinal.
        case 2:
        case 4:
          sv.setValue(rr.readEnum() != 0);
          break;

        case 6:
          sv.setValue(rr.readEnum() != 0);
          break;

        case 7:
          sv.setValue(rr.readBoolean());
          break;

        // Ordinal 0 and any ordinal above 7 land here. The catch below turns this exception into
        // readFail with its text.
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

} // class BJciN2BBooleanProxyExt
