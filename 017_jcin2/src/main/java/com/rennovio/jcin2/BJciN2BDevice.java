/*
 * Models an N2B device on top of the N2O device class: polling uses a ping that carries a
 * change-of-state (COS) flag, and coming online sends a clean command. doPing first routes an
 * unidentified device to identify(); otherwise it sends the COS ping. A ping response with values
 * is walked point by point into the matching proxy extensions and then acknowledged. A plain ack
 * means nothing changed. The cos field links successive doPing calls, since each reply decides the
 * flag sent next, and n2spy reports it. Error code 0 or a null reply marks the device as needing
 * identification.
 */
package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2BCOSAckMessage;
import com.rennovio.jcin2.messages.N2BCleanMessage;
import com.rennovio.jcin2.messages.N2BPingMessage;
import com.rennovio.jcin2.messages.N2BPingResponse;
import com.rennovio.jcin2.point.BJciN2BPointDeviceExt;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Standard Building Network Device. An N2O device with a modified Ping
 * command (change of state reporting) and a "clean" command.
 */

@NiagaraType
public class BJciN2BDevice
        extends BJciN2ODevice
{
    /**
     * The points child defaults to a new BJciN2BPointDeviceExt, with no flags or facets.
     */
    public static final Property points = newProperty(0, new BJciN2BPointDeviceExt(), null);
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciN2BDevice.class);
    
    @Override
    public void started()
        throws Exception
    {
        // The parent's startup runs first; transitionToOnline returns at once while needsId() is
        // true, which is the field's starting value, so the clean is only sent here if the device
        // is already identified.
        super.started();

        transitionToOnline();
    }

    @Override
    public void doPing()
        throws Exception
    {
        JciN2Response rsp;
        final boolean trace = getN2Log().isLoggable(Level.FINE);
        
        // Until the address is identified, the ping cycle spends its turn on identify() instead of
        // the COS ping.
        if (needsId())
        {
            identify();
            return;
        }

        // Both the ping and its ack wait four times the network's response timeout, for example
        // 500 ms becomes 2000 ms, with the network's retry count.
        BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

        // The current cos flag goes into the ping: true after the last ping returned values, false
        // after a plain ack or at start.
        rsp = (JciN2Response) getN2Network().sendSync(new N2BPingMessage(getAddress(), cos),
            timeout, getN2Network().getRetryCount());

        if (rsp != null)
        {
            if (!rsp.isError())
            {
                if (rsp instanceof N2BPingResponse)
                {
                    cos = true;
                    N2BPingResponse pr = (N2BPingResponse) rsp;
                    pr.getN2BIn();

                    //loop over all present values for this device:
                    while (pr.next())
                    {
                        // Each next() step exposes one reported point's type and address;
                        // getN2Points returns every proxy mapped to that pair, possibly none, and
                        // each proxy is handed the whole response rather than a decoded value.
                        int npt         = pr.getNetworkPointType();
                        int npa         = pr.getNetworkPointAddress();
                        BJciN2ProxyExt[] pts = getPoints().getN2Points(npt, npa);

                        for (int i = 0; i < pts.length; i++)
                        {
                            if (trace)
                            {                           
                                getN2Log().fine("COS in " + this + 
                                    ": ptType:" + npt + 
                                    ", ptNum:" + npa + 
                                    " Niagara point:" + pts[i]);
                            }
                            
                            pts[i].setValue(rsp);
                        }
                    }
                    
                    //OK, send Ack:
                    cos = true;
                    // The ack echoes the invoke id of the ping response it answers; an error or
                    // null reply to the ack is only logged at FINE and changes neither the online
                    // state nor cos.
                    int originalInvokeId = pr.getInvokeId();
                    rsp = (JciN2Response) getN2Network().sendSync(new N2BCOSAckMessage(getAddress(), originalInvokeId),
                        timeout, getN2Network().getRetryCount());
                    
                    if (rsp != null)
                    {
                        if (!rsp.isError())
                        {
                            if (trace)
                            {
                                getN2Log().fine("COS successfully acked on " + this);
                            }
                        }
                        else
                        {
                            if (trace)
                            {
                                getN2Log().fine("COS Ack on " + this + " received an error:" + rsp.getError());
                            }
                        }
                    }
                    else
                    {
                        if (trace)
                        {
                            getN2Log().fine("COS Ack on " + this + " received NULL response!");
                        }
                    }
                }
                else //response is just a plain ack, meaning nothing to read.
                {
                    // A successful reply that is not a ping response carries no values, so the
                    // next ping is sent with cos false.
                    cos = false;
                }
                
                //device is online!
                pingOk();
                setFaultCause("");
            }
            else //response was an error!
            {
                if (trace)
                {
                    getN2Log().fine("COS Ping Response on " + this + 
                                ":COS is Error! " + rsp.getError());
                }
                
                // Only error code 0 fails the ping and forces re-identification; any other error
                // code leaves the status alone and just records the fault cause.
                if (rsp.getErrorCode() == 0)
                {
                    //error code 0 is treated as the device having reset
                    pingFail("Device has Reset");
                    setNeedsId(true);
                }

                setFaultCause("Ping response error: " + rsp.getError());
            }
        }
        else //null response!
        {
            // A null reply fails the ping and sets needsId, so the next doPing calls identify()
            // instead.
            pingFail("Null Response");
            setFaultCause("Null Response to Ping");

            if (trace)
            {
                getN2Log().fine("pingFail for: " + this);
            }
            
            //try a cold ping on the next cycle:
            setNeedsId(true);
        }
    }

    @Override
    protected void timeSync()
    {
        // Nothing is sent to the device; only the current time is recorded, which the base spy
        // page shows and clockChanged may clear.
        lastTimeSync = BAbsTime.make(); //make BAbs for now.
    }

    @Override
    protected void transitionToOnline()
    {
        final boolean trace = getN2Log().isLoggable(Level.FINE);
        
        if (trace) 
        {
            getN2Log().fine("N2B transitionToOnline, doClean() on " + this);
        }
        
        // The clean is addressed to the device, so it is skipped until identification has
        // happened.
        if (needsId()) return;  //can't do this without id
        
        JciN2Response rsp;
        BRelTime timeout = BRelTime.make(getN2Network().getResponseTimeout().getMillis() * 4);

        rsp = (JciN2Response) getN2Network().sendSync(new N2BCleanMessage(getAddress()),
            timeout, getN2Network().getRetryCount());

        if (rsp != null)
        {
            if (rsp.isError())
            {
                if (trace)
                {
                    getN2Log().fine("MO Clean Response on " + this + 
                                ": Error!");
                }

                // Error code 0 forces re-identification and requests a ping; while needsId is
                // true, doPing routes that ping to identify(). Other error codes are only logged.
                if (rsp.getErrorCode() == 0)
                {
                    setNeedsId(true);
                    ping(); //0 error means didn't ack COS, maybe addr moved to new device.
                }
            }
        }
        else
        {
            // Same handling as a null ping reply: fail and re-identify on the next cycle.
            pingFail("Null Response");

            //try a cold ping on the next cycle:
            setNeedsId(true);
        }
    }

    @Override
    public boolean isDeviceCodeValid()
    {
        // Only device code 0x77 is accepted for this class; every other code returns false.
        switch(getDeviceCode())
        {
            case 0x77:
                return true;
            default:
                return false;
        }
    }

    //--------------------------------------------------------------------------
    // Debug
    //--------------------------------------------------------------------------
    @Override
    public String toString(Context cx)
    {
        // For example a device named Ahu1 at address 12 gives "JciN2BDevice:Ahu1 addr:12".
        return new StringBuffer("JciN2BDevice:")
            .append( getName() )
            .append(" addr:")
            .append( getAddress() )
            .toString();
    }
    
    @Override
    public void n2spy(SpyWriter out)
            throws Exception
    {
        // The base spy writes needsId and lastTimeSync and calls this inside the same property
        // table.
        out.prop("cos", cos);
    }    

    /**
     * Set true after any ping response with values and false after a plain ack; error and null
     * replies leave it unchanged.
     */
    private boolean cos = false;
}
