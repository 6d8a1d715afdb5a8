/*
 * Decodes an N2Open read response into a BStatusEnum for an enum point: it copies the current read
 * value, takes the status byte, whose low bits mark unreliable and overridden, then reads a value
 * whose format depends on the network point type ordinal and maps it to an entry of the enum's own
 * range. The new value goes to readOk. Any exception while decoding, including an unconfigured
 * point type, goes to readFail instead.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2InputStream;
import com.rennovio.jcin2.messages.JciN2Response;

import javax.baja.control.BEnumPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2OEnumProxyExt is used on BEnumPoints and represent a single N2Open Analog/Binary Object Point.
 */
@NiagaraType
public class BJciN2OEnumProxyExt
    extends BJciN2OProxyExt
{

/*
 class BJciN2OEnumProxyExt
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
/*@ $com.rennovio.jcin2.point.BJciN2OEnumProxyExt(316490919)1.0$ @*/

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2OEnumProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent c) { return (c instanceof BEnumPoint); }

     // handle BI/BO and AI/AO point types

     public void setValue(JciN2Response resp)
     {

        try
        {
           // Working on a copy leaves the stored read value untouched unless readOk is reached.
           BStatusEnum sv = (BStatusEnum)getReadValue().newCopy();
           // The range carried by the current value turns raw numbers into enum entries, so
           // results depend on how that range is set up.
           BDynamicEnum en = sv.getValue();
           JciN2InputStream in = resp.getIn();

           int status = in.readByte();

           // these bits are common to BI, BO, AI, AO

           boolean unreliable = (status & 0x01) == 0x01;
           if (getN2Network().getUseMessageOverrideFlag()) { sv.setStatusOverridden((status & 0x02) == 0x02); }
           // The overridden field tracks bit 0x02 on every decoded response, even when the network
           // setting leaves the value's overridden status alone.
           overridden = ( (status & 0x02) == 0x02);

           // these vary for each type of network point...

           double pointValue = 0;
           boolean overRange = false, underRange = false, inAlarm = false;
           BEnumRange range;

           // Ordinals 1 to 7 are handled, and each one reads a different payload after the status
           // byte.
           switch (getNetworkPointType().getOrdinal())
           {
              case 1: // analog input

                 overRange = (status & 0x04) == 0x04;
                 underRange = (status & 0x08) == 0x08;
                 pointValue = in.readFloat();
                 // On NaN only a log line is written, but readOk still runs, so the value and
                 // fault flag keep whatever the copy held.
                 if (Double.isNaN(pointValue))
                 {
                   // Possible to get NaN value back from AI.
                   getN2Log().fine("N2OEnum SetValue for AI is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   range = en.getRange();
                   // The int cast truncates toward zero, so 2.7 maps to ordinal 2 and -0.5 maps to
                   // ordinal 0.
                   sv.setValue(range.get((int)pointValue));
                   // Fault is set when any of bits 0x01, 0x04 or 0x08 is set.
                   sv.setStatusFault(unreliable || overRange || underRange);
                   sv.setStatusInAlarm(aiInAlarm(status));
                 }
                 break;

              case 2:

                 inAlarm = false;
                 boolean trouble = (status & 0x20) == 0x20;
                 boolean offNormal = (status & 0x40) == 0x40;

                 range = en.getRange();
                 // Binary types use offNormal (bit 0x40) as the ordinal: off-normal gives 1 and
                 // normal gives 0.
                 sv.setValue(range.get(offNormal ? 1 : 0));
                 sv.setStatusFault(unreliable);
                 // inAlarm is always false here, so the alarm status follows only the trouble bit
                 // 0x20.
                 sv.setStatusInAlarm(inAlarm | trouble);
                 break;

              case 3: // analog output

                 overRange = (status & 0x04) == 0x04;
                 underRange = (status & 0x08) == 0x08;
                 pointValue = in.readFloat();
                 if (Double.isNaN(pointValue))
                 {
                   // Possible to get NaN value back from AO.
                   getN2Log().fine("N2OEnum SetValue for AO is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   range = en.getRange();
                   sv.setValue(range.get((int)pointValue));
                   // Unlike the analog input case, the alarm status is left as copied.
                   sv.setStatusFault(unreliable || overRange || underRange);
                 }
                 break;

              case 4:

                 inAlarm = false;
                 trouble = (status & 0x20) == 0x20;
                 offNormal = (status & 0x40) == 0x40;

                 range = en.getRange();
                 sv.setValue(range.get(offNormal ? 1 : 0));
                 sv.setStatusFault(unreliable);
                 sv.setStatusInAlarm(inAlarm | trouble);
                 break;

              case 5: // analog data file

                 pointValue = in.readFloat();
                 if (Double.isNaN(pointValue))
                 {
                   // Possible to get NaN value back from ADF.
                   getN2Log().fine("N2OEnum SetValue for ADF is NaN! Dev/Pt = "+getN2Device().getName()+"/"+getName());
                 }
                 else
                 {
                   range = en.getRange();
                   sv.setValue(range.get((int)pointValue));
                   sv.setStatusFault(unreliable);
                 }
                 break;

              case 6:

                 // data value
                 range = en.getRange();
                 // The integer read from the response is used directly as the ordinal.
                 sv.setValue(range.get(in.readInt()));
                 sv.setStatusFault(unreliable);
                 break;

              case 7:

                 range = en.getRange();
                 sv.setValue(range.get(in.readByte()));
                 sv.setStatusFault(unreliable);
                 break;

              default:
                 // Caught below, so an unknown type is reported through readFail rather than
                 // escaping.
                 throw new RuntimeException ("setValue on unconfigured point!");

           }

           readOk(sv);

        }

        catch (Exception e)
        {
           // The exception text becomes the failure reason.
           readFail(e.toString());
        }

     }

}
