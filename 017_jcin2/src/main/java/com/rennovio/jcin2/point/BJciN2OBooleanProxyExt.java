package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2InputStream;
import com.rennovio.jcin2.messages.JciN2Response;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2OBooleanProxyExt is used on BBooleanPoints and represent a single N2Open Analog/Binary Object Point.
 */
@NiagaraType
public class BJciN2OBooleanProxyExt
    extends BJciN2OProxyExt
{

/*-
  class BJciN2OBooleanProxyExt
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
-*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.rennovio.jcin2.point.BJciN2OBooleanProxyExt(316490919)1.0$ @*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2OBooleanProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent c) { return c instanceof BBooleanPoint; }

  /**
  *  setValue
  * 
  *  Process a read response and set the BStatusValue if successful.
  *  Any failure while decoding is reported through readFail.
  * 
  */
  public void setValue(JciN2Response resp)
  {

    try
    {
      // Work on a copy of the current read value so the point only changes through readOk; any
      // exception below leaves it untouched.
      BStatusBoolean sv = (BStatusBoolean)getReadValue().newCopy();
      JciN2InputStream in = resp.getIn();

      // The first byte of every response is the status flag byte and must be consumed before the
      // value, whatever the point type.
      int status = in.readByte();

      // these bits are common to BI, BO, AI, AO

      boolean unreliable = (status & 0x01) == 0x01;
      if (getN2Network().getUseMessageOverrideFlag()) { sv.setStatusOverridden((status & 0x02) == 0x02); }
      // The override bit is always recorded in the field, even when the network option keeps it
      // out of the status.
      overridden = ( (status & 0x02) == 0x02);

      // these vary for each type of network point...

      double pointValue = 0;
      boolean overrangeSensor = false, underrangeSensor = false, inAlarm = false; // range flags are for analog objects

      // The ordinal selects both the response layout and how status bits map; an unknown ordinal
      // throws and ends in readFail.
      switch (getNetworkPointType().getOrdinal())
      {
        case 1: // analog input

          // Over- and under-range bits only apply to analog objects, so they are decoded only in
          // the analog cases.
          overrangeSensor = (status & 0x04) == 0x04;
          underrangeSensor = (status & 0x08) == 0x08;
          pointValue = in.readFloat();
          // A NaN reading is logged and skipped, but readOk still runs, so the previous value is
          // reported again as a good read.
          if (Double.isNaN(pointValue))
          {
            // Possible to get NaN value back from AI.
            getN2Log().fine("N2OBool SetValue for AI is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
          }
          else
          {
            // Any non-zero analog value reads as true; for example 0.5 gives true and 0.0 gives
            // false.
            sv.setValue(!BDouble.equals(0, pointValue));
            sv.setStatusFault(unreliable || overrangeSensor || underrangeSensor);
            sv.setStatusInAlarm(aiInAlarm(status));
          }

          break;

        // No value follows the status byte here; the boolean comes from the off-normal bit 0x40,
        // and the trouble bit 0x20 raises the alarm.
        case 2:

          inAlarm = false;
          boolean trouble = (status & 0x20) == 0x20;
          boolean offNormal = (status & 0x40) == 0x40;

          sv.setValue(offNormal);
          sv.setStatusFault(unreliable);
          sv.setStatusInAlarm(inAlarm | trouble);
          break;

        case 3: // analog output

          overrangeSensor = (status & 0x04) == 0x04;
          underrangeSensor = (status & 0x08) == 0x08;
          pointValue = in.readFloat();
          if (Double.isNaN(pointValue))
          {
            // Possible to get NaN value back from AO.
            getN2Log().fine("N2OBool SetValue for AO is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
          }
          else
          {
            sv.setValue(!BDouble.equals(0, pointValue));
            sv.setStatusFault(unreliable || overrangeSensor || underrangeSensor);
          }

          break;

        case 4:

          inAlarm = false;
          trouble = (status & 0x20) == 0x20;
          offNormal = (status & 0x40) == 0x40;

          sv.setValue(offNormal);
          sv.setStatusFault(unreliable);
          sv.setStatusInAlarm(inAlarm | trouble);
          break;

        case 5: // analog data file

          pointValue = in.readFloat();
          if (Double.isNaN(pointValue))
          {
            // Possible to get NaN value back from ADF.
            getN2Log().fine("N2OBool SetValue for ADF is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
          }
          else
          {
            sv.setValue(!BDouble.equals(0, pointValue));
            sv.setStatusFault(unreliable);
          }
          break;

        // The value is a 4-byte integer; any non-zero value reads as true.
        case 6:

          // data value
          boolean nonZero = in.readInt() == 0 ? false : true;
          sv.setValue(nonZero);
          sv.setStatusFault(unreliable);
          break;

        // The value is a single byte; any non-zero value reads as true.
        case 7:

          nonZero = in.readByte() == 0 ? false : true;
          sv.setValue(nonZero);
          sv.setStatusFault(unreliable);
          break;

        default:
          throw new RuntimeException ("setValue on unconfigured point!");

      }

      readOk(sv);

    }
    catch (Exception e)
    {
      // Decoding errors, including a short response or an unconfigured type, are reported as a
      // failed read with the exception text.
      readFail(e.toString());
    }

  }

}
