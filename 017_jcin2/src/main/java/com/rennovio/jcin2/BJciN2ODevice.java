/*
 * Handles one N2 device's ping cycle. If the device needs identifying, an identify request
 * replaces the ping; otherwise a ping is sent carrying the change-of-state flag from the previous
 * reply. A change-of-state reply lists objects whose values are written into the matching proxy
 * points. A good ping also triggers a time sync when none has succeeded in the last day. A reset
 * error code or a missing reply marks the device as needing identification, so the next cycle
 * identifies it again.
 */
package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.JciN2InputStream;
import com.rennovio.jcin2.messages.JciN2OResponse;
import com.rennovio.jcin2.messages.N2OIdentifyMessage;
import com.rennovio.jcin2.messages.N2OIdentifyResponse;
import com.rennovio.jcin2.messages.N2OPingMessage;
import com.rennovio.jcin2.messages.N2OPingResponse;
import com.rennovio.jcin2.messages.N2OTimeSynchMessage;
import com.rennovio.jcin2.point.BJciN2OPointDeviceExt;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * see BJciN2Device for Attribute descriptions
 */ 

@NiagaraType
@NiagaraProperty
(
    name = "points",
    type = "BJciN2PointDeviceExt",
    defaultValue = "new BJciN2OPointDeviceExt()"
)
public class BJciN2ODevice extends BJciN2Device
{
   public BJciN2PointDeviceExt getPoints() { return (BJciN2PointDeviceExt)get(points); }
   public void setPoints(BJciN2PointDeviceExt v) { set(points, v, null); }

  // The default point container is the N2O variant, so point lookups in doPing go through
  // BJciN2OPointDeviceExt.
  public static final Property points = newProperty(0, new BJciN2OPointDeviceExt(), null);  
  
    public static final Type TYPE = Sys.loadType(BJciN2ODevice.class);

    public Type getType() { return TYPE; }

    // This holds whether the last good ping reply carried change-of-state data. It is sent with
    // the next ping and cleared when a reply has none.
    private boolean cos = false;
    

    /*****************************************************************
    * doPing
    *****************************************************************/
    public void doPing()
        throws Exception
    {

        boolean trace = getN2Log().isLoggable( Level.FINE );

        // Identification takes the place of the ping for this cycle, and the ping resumes on the
        // next call once needsId is cleared.
        if ( needsId() )
        {
            identify();
            return;
        }
       
        N2OPingResponse rsp = (N2OPingResponse)getN2Network().sendSync(new N2OPingMessage(getAddress(), cos),
                                                                       getN2Network().getResponseTimeout(),
                                                                       getN2Network().getRetryCount());
        if (rsp != null)
        {
            if (!rsp.isError())
            {
                setFaultCause( "" );
                
                if ( rsp.isCOS() )
                {    
                    JciN2InputStream in = rsp.getIn();
                    // Each entry is an object type byte, an object number byte, then that object's
                    // value. The loop continues until the stream is exhausted.
                    while (in.available() > 0)
                    {
                        int objectType = in.readByte();
                        int objectNumber = in.readByte();
                       
                        // the wire numbers objects from 0 (as N2OWriteMessage sends them), points from 1
                        BJciN2ProxyExt[] pts = getPoints().getN2Points(objectType, objectNumber + 1);

                        // The mark is set just past the two header bytes, so each reset returns to
                        // the start of the value.
                        in.mark(in.available());
                    
                        for (int i = 0; i < pts.length; i++)
                        {
                            if (trace) getN2Log().fine("COS in " + this + ": ptType:"+ objectType + ", ptNum:" + objectNumber + " Niagara point:" + pts[i]);
                            // Each point rereads the value bytes from the mark.
                            in.reset();
                            pts[i].setValue(rsp);
                        }
                        // the value of an object without a point is read past
                        if (pts.length == 0) rsp.skipValue(objectType);
                    }
                    cos = true;

                }
                else
                {
                    cos = false;
                }
                BAbsTime now = BAbsTime.make();
                
                // A sync is due if none has succeeded, or if the last one is more than a day old.
                // For example, a sync at 08:00 one day is repeated by a ping after 08:00 the next
                // day.
                if ( ( lastTimeSync == null ) || ( lastTimeSync.add(BRelTime.DAY).isBefore( now ) ) )
                {
                    timeSync();
                }
                
                // This is reached only for a non-error reply, after any change-of-state values and
                // time sync are handled.
                pingOk();
            }
            else
            {
                // error code 0: idle (reset) device
                if (rsp.getErrorCode() == 0)
                {
                    if (trace) getN2Log().fine("doPing Error: N2O_ERR_IDLE_DEVICE on: " + this);
                    pingFail("Device Reset");
                    setFaultCause( "Device has Reset" );
                    setNeedsId( true );
                }
                else if (trace)
                {
                    getN2Log().fine("doPing ErrorCode = " + rsp.getErrorCode()+ " on: " + this);
                }
            }
        }
        else
        {
            if (trace) getN2Log().fine("doPing Null Response on: " + this);
            pingFail( "Null Response" );
            setFaultCause( "Null Response to Ping" );
            // A missing reply forces a full identify on the next ping.
            setNeedsId( true );
        }
    }

    /**
     * Overridden to synchronize the device's time when it comes online.
     */
    protected void transitionToOnline()
    {
        timeSync();
    }

    /**
     * Send a time synch message to the device.
     */
    protected void timeSync()
    {    
        boolean trace = getN2Log().isLoggable(Level.FINE);

        if (trace) getN2Log().fine("Synch Time on " + this);
    
        // This uses the network's timeout and retry count, so the resend loop in the network's
        // sendSync applies.
        JciN2OResponse rsp = (JciN2OResponse)getN2Network().sendSync(new N2OTimeSynchMessage(getAddress()),
                                                                     getN2Network().getResponseTimeout(),
                                                                     getN2Network().getRetryCount());
        if (rsp != null)
        {
            if (rsp.isError())
            {
                getN2Log().fine("Sync Response is Error! " + rsp.getError());
                // As in doPing, code 0 means the device has reset, so the device is failed and
                // will be identified again.
                if (rsp.getErrorCode() == 0)
                {
                    pingFail( "Device has Reset" );
                    setNeedsId( true );     
                }
            } else
            {
                // Only a successful sync updates the time, so a failed one is tried again on the
                // next good ping.
                lastTimeSync = BAbsTime.make();
            }
        
        }
        else 
        {
            pingFail( "Null Response to Time Synch" );
            setNeedsId( true );
        }
    }
    
    /***********************************************************
     * toString
     ***********************************************************/     
    public String toString(Context cx)
    {
        return new StringBuffer("JciN2ODevice:").append( getName() ).append(" addr:").append(getAddress()).toString();
    }  
                  
    
    protected void identify()
    {
        boolean trace = getN2Log().isLoggable(Level.FINE);

        N2OIdentifyResponse rsp = (N2OIdentifyResponse)getN2Network().sendSync(new N2OIdentifyMessage(getAddress()),
                                                                               getN2Network().getResponseTimeout(),0);
        if ( rsp != null )
        {
            if ( !rsp.isError() )
            {
                // The first byte of a good reply is the device code. It is stored and used to look
                // up the firmware version.
                int code = rsp.getIn().readByte();
                if (trace) getN2Log().fine("Identify on " + this + ": Device Code = 0x" + 
                                      Integer.toHexString(code));
                setDeviceCode(code);
                setFirmwareVersion( getDeviceFirmwareVersion(getN2Network(),getAddress(),code) );
                setNeedsId( false );
            }
            else
            {
                if (trace) getN2Log().fine("Identify on " + this + ": Error: " + rsp.getError());
            }
        
            // Any reply, even an error, marks the ping good. After an error, needsId stays set, so
            // identify runs again on the next ping.
            pingOk();
        }
        else
        {
            pingFail( "Null Response to Identify" );
        }
    }    
    
    public boolean isDeviceCodeValid()
    {
        // Only the nine listed codes are accepted, and any other value, including 0, returns
        // false.
        switch (getDeviceCode())
        {
            case 5:
            case 16:
            case 113:
            case 114:
            case 115:
            case 116:
            case 193:
            case 194:
            case 195:
                return true;
            default:
                break;
        }
        return false;
    }
}
