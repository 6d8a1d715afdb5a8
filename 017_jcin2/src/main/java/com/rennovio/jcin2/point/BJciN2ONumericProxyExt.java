package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2InputStream;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2OReadMessage;
import com.rennovio.jcin2.messages.N2OReadResponse;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2ONumericProxyExt is used on BNumericPoints and represent a single N2Open Analog/Binary Object Point.
 */
@NiagaraType
public class BJciN2ONumericProxyExt
    extends BJciN2OProxyExt
{

/*
  class BJciN2ONumericProxyExt
  {
    properties
    {
    }
    actions
    {
    }
    topics
    {
    }
  }
*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.rennovio.jcin2.point.BJciN2ONumericProxyExt(316490919)1.0$ @*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2ONumericProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent c) { return c instanceof BNumericPoint; }

 /**
  * BJciN2ONumericProxyExt:  poll the  point in this device...
  */
  public void poll()
  {

     // point type 2 is read here with a direct read message

     if (getNetworkPointType().getOrdinal() == 2)
     {

        // An invalid point is never sent on the wire.
        if (!isValid()) { return; }
        // The last argument, 4, is passed through to the read message unchanged.
        N2OReadMessage msg = new N2OReadMessage( getN2Device().getAddress(), getNetworkPointType().getOrdinal(), getNetworkPointAddress(), 4 );
        N2OReadResponse rsp = (N2OReadResponse)getN2Network().sendSync(msg, getN2Network().getResponseTimeout(), getN2Network().getRetryCount());
        if (rsp != null)
        {
           if (!rsp.isError())
           {
              // A good response also shows the device is reachable, so the device ping state is
              // refreshed before the value is decoded.
              getN2Device().pingOk();
              setValue(rsp);           // update the point from the response
           }
           else  // read error
           {
              getN2Log().fine("Read Response is Error! BI msg = "+msg);
              // Error code 0 marks the device as needing identification and pings it again, and
              // the read still fails.
              if (rsp.getErrorCode() == 0) { getN2Device().setNeedsId(true); getN2Device().ping(); } // error code 0: re-identify the device
              readFail(rsp.getError());
           }
        }
        else
        {
           getN2Log().fine("Read Failed - null response!");
           readFail("Null Response");
           // A null response counts against the device as well as the point, since no reply came
           // back at all.
           getN2Device().pingFail("null response to point poll of " + this);
        }
     }

     // call super to poll other point types this ext is applied to

     else
     {
        super.poll();
     }

  }

     // handle BI/BO and AI/AO point types

     public void setValue(JciN2Response resp)
     {

        try
        {
           // Work on a copy so the point changes only when readOk is reached.
           BStatusNumeric sv = (BStatusNumeric)getReadValue().newCopy();
           JciN2InputStream in = resp.getIn();

           // The status byte always comes first and its bits are shared by the analog and binary
           // cases.
           int status = in.readByte();

           // these bits are common to BI, BO, AI, AO

           boolean unreliable = (status & 0x01) == 0x01;
           if (getN2Network().getUseMessageOverrideFlag()) { sv.setStatusOverridden((status & 0x02) == 0x02); }
           // The override bit is stored whether or not the network option copies it into the
           // status.
           overridden = ( (status & 0x02) == 0x02);

           // these vary for each type of network point...

           double pointValue = 0;
           boolean overrangeSensor = false, underrangeSensor = false, inAlarm = false; // range flags are for analog objects

           switch (getNetworkPointType().getOrdinal())
           {
              case 1: // analog input

                 overrangeSensor = (status & 0x04) == 0x04;
                 underrangeSensor = (status & 0x08) == 0x08;
                 pointValue = in.readFloat();
                 // NaN is only logged; readOk still runs, so the previous number is reported
                 // again.
                 if (Double.isNaN(pointValue))
                 {
                    // Possible to get NaN value back from AI.
                    getN2Log().fine("N2ONumeric SetValue for AI is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   sv.setValue(pointValue);
                   sv.setStatusFault(unreliable || overrangeSensor || underrangeSensor);
                   sv.setStatusInAlarm(aiInAlarm(status));
                 }

                 break;

              // Type 2 responses carry one extra byte after the status; it is skipped and the
              // integer after it is the value. Fault and alarm are always cleared.
              case 2:

                 // skip one byte, the value follows as an integer
                 in.readByte();
                 sv.setValue(in.readInt());
                 sv.setStatusFault(false);
                 sv.setStatusInAlarm(false);
                 break;

              case 3: // analog output

                 overrangeSensor = (status & 0x04) == 0x04;
                 underrangeSensor = (status & 0x08) == 0x08;
                 pointValue = in.readFloat();
                 if (Double.isNaN(pointValue))
                 {
                    // Possible to get NaN value back from AO.
                    getN2Log().fine("N2ONumeric SetValue for AO is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   sv.setValue(pointValue);
                   sv.setStatusFault(unreliable || overrangeSensor || underrangeSensor);
                 }

                 break;

              // The numeric value comes from the off-normal bit as 1.0 or 0.0; the trouble bit
              // 0x20 sets the alarm.
              case 4:

                 inAlarm = false;
                 boolean trouble = (status & 0x20) == 0x20;
                 boolean offNormal = (status & 0x40) == 0x40;

                 sv.setValue(offNormal ? 1.0 : 0.0);
                 sv.setStatusFault(unreliable);
                 sv.setStatusInAlarm(inAlarm | trouble);
                 break;

              case 5: // analog data file

                 pointValue = in.readFloat();
                 if (Double.isNaN(pointValue))
                 {
                   // Possible to get NaN value back from ADF.
                   getN2Log().fine("N2ONumeric SetValue for ADF is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   sv.setValue(pointValue);
                   sv.setStatusFault(unreliable);
                 }
                 break;

              case 6:

                 // data value
                 sv.setValue(in.readInt());
                 sv.setStatusFault(unreliable);
                 break;

              case 7:

                 // The single status-following byte is stored as the numeric value.
                 sv.setValue(in.readByte());
                 sv.setStatusFault(unreliable);
                 break;

              default:
                 // An unknown ordinal throws and is reported through readFail.
                 throw new RuntimeException ("setValue on unconfigured point!");

           }

           readOk(sv);

        }

        catch (Exception e)
        {
           // Decode failures, including a short stream, are reported as a failed read with the
           // exception text.
           readFail(e.toString());
        }

     }

}
